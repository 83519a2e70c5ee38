/*
 * Holds one process-wide euid in a static field, empty until setEuid and empty again after
 * clearEuid.
 */
package com.ixlavik.framework.base;

public class EuidManager {
    private static String euid = "";

    public static void setEuid(String euid) {
        EuidManager.euid = euid;
    }

    public static String getEuid() {
        return euid;
    }

    public static void clearEuid() {
        EuidManager.euid = "";
    }
}
