/*
 * Keeps three process-wide strings, cid, wi and country, in static fields that start empty.
 * Setters store the given value as is, null included, so a getter can return null after a null
 * set; each clear method resets its field to empty, and clearAll resets all three.
 */
package com.ixlavik.framework.base;

public class CidAWiManager {
    private static String cid = "";
    private static String wi = "";

    private static String country = "";

    public static String getWi() { return CidAWiManager.wi; }

    public static void setWi(String wi) { CidAWiManager.wi = wi; }

    public static String getCid() { return CidAWiManager.cid; }

    public static void setCid(String cid) {
        CidAWiManager.cid = cid;
    }

    public static void clearWi() { CidAWiManager.wi = ""; }

    public static void clearCid() {
        CidAWiManager.cid = "";
    }

    public static String getCountry() {
        return country;
    }

    public static void clearCountry() {
        CidAWiManager.country = "";
    }

    public static void clearAll() {
        clearCountry();
        clearCid();
        clearWi();
    }

    public static void setCountry(String country) {
        CidAWiManager.country = country;
    }
}
