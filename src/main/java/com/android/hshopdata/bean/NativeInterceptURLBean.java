/*
 * Holds one regular expression per native page as a plain string and exposes each only through its
 * getter. The class neither compiles nor matches the patterns, so callers do the matching. Nothing
 * here assigns the fields, so a page without an entry in the config reads as null.
 */
package com.android.hshopdata.bean;

/**
 * Regular expressions from the "native_intercept_url" system config; a web URL matching one of
 * them is opened in the matching native page instead.
 */
public class NativeInterceptURLBean {
    private String INTERCEPT_HOME;
    private String INTERCEPT_CATEGORY;
    private String INTERCEPT_EXPLORE;
    private String INTERCEPT_SHOPPINGCART;
    private String INTERCEPT_PERSONAL;
    private String INTERCEPT_INFORMATION;
    private String INTERCEPT_COUPON;
    private String INTERCEPT_REMARKS;
    private String INTERCEPT_SERVICE;
    private String INTERCEPT_SUBSCRIPTIONS;

    /**
     * Returns the pattern exactly as stored, which may be null or empty, so check it before
     * compiling it with Pattern.
     */
    public String getINTERCEPT_HOME() {
        return INTERCEPT_HOME;
    }

    public String getINTERCEPT_CATEGORY() {
        return INTERCEPT_CATEGORY;
    }

    public String getINTERCEPT_EXPLORE() {
        return INTERCEPT_EXPLORE;
    }

    public String getINTERCEPT_SHOPPINGCART() {
        return INTERCEPT_SHOPPINGCART;
    }

    public String getINTERCEPT_PERSONAL() {
        return INTERCEPT_PERSONAL;
    }

    public String getINTERCEPT_INFORMATION() {
        return INTERCEPT_INFORMATION;
    }

    public String getINTERCEPT_COUPON() {
        return INTERCEPT_COUPON;
    }

    public String getINTERCEPT_REMARKS() {
        return INTERCEPT_REMARKS;
    }

    public String getINTERCEPT_SERVICE() {
        return INTERCEPT_SERVICE;
    }

    public String getINTERCEPT_SUBSCRIPTIONS() {
        return INTERCEPT_SUBSCRIPTIONS;
    }
}
