package com.android.hshopdata.firebase.entities;

/**
 * One product of a web page report's "products" array. No field of it is read by the app, so it
 * declares none.
 */
public class WapReportProduct {
}
