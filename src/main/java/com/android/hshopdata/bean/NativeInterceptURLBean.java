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

    public String getINTERCEPT_HOME() {
        return INTERCEPT_HOME;
    }

    public void setINTERCEPT_HOME(String INTERCEPT_HOME) {
        this.INTERCEPT_HOME = INTERCEPT_HOME;
    }

    public String getINTERCEPT_CATEGORY() {
        return INTERCEPT_CATEGORY;
    }

    public void setINTERCEPT_CATEGORY(String INTERCEPT_CATEGORY) {
        this.INTERCEPT_CATEGORY = INTERCEPT_CATEGORY;
    }

    public String getINTERCEPT_EXPLORE() {
        return INTERCEPT_EXPLORE;
    }

    public void setINTERCEPT_EXPLORE(String INTERCEPT_EXPLORE) {
        this.INTERCEPT_EXPLORE = INTERCEPT_EXPLORE;
    }

    public String getINTERCEPT_SHOPPINGCART() {
        return INTERCEPT_SHOPPINGCART;
    }

    public void setINTERCEPT_SHOPPINGCART(String INTERCEPT_SHOPPINGCART) {
        this.INTERCEPT_SHOPPINGCART = INTERCEPT_SHOPPINGCART;
    }

    public String getINTERCEPT_PERSONAL() {
        return INTERCEPT_PERSONAL;
    }

    public void setINTERCEPT_PERSONAL(String INTERCEPT_PERSONAL) {
        this.INTERCEPT_PERSONAL = INTERCEPT_PERSONAL;
    }

    public String getINTERCEPT_INFORMATION() {
        return INTERCEPT_INFORMATION;
    }

    public void setINTERCEPT_INFORMATION(String INTERCEPT_INFORMATION) {
        this.INTERCEPT_INFORMATION = INTERCEPT_INFORMATION;
    }

    public String getINTERCEPT_COUPON() {
        return INTERCEPT_COUPON;
    }

    public void setINTERCEPT_COUPON(String INTERCEPT_COUPON) {
        this.INTERCEPT_COUPON = INTERCEPT_COUPON;
    }

    public String getINTERCEPT_REMARKS() {
        return INTERCEPT_REMARKS;
    }

    public void setINTERCEPT_REMARKS(String INTERCEPT_REMARKS) {
        this.INTERCEPT_REMARKS = INTERCEPT_REMARKS;
    }

    public String getINTERCEPT_SERVICE() {
        return INTERCEPT_SERVICE;
    }

    public void setINTERCEPT_SERVICE(String INTERCEPT_SERVICE) {
        this.INTERCEPT_SERVICE = INTERCEPT_SERVICE;
    }

    public String getINTERCEPT_SUBSCRIPTIONS() {
        return INTERCEPT_SUBSCRIPTIONS;
    }

    public void setINTERCEPT_SUBSCRIPTIONS(String INTERCEPT_SUBSCRIPTIONS) {
        this.INTERCEPT_SUBSCRIPTIONS = INTERCEPT_SUBSCRIPTIONS;
    }
}
