/*
 * Result of an add action: a success flag that starts false, the toast text read through
 * obtainToastTxt, and the SKU code it refers to.
 */
package com.android.hshopdata.bean;

public class AddResultToast {
    private boolean success = false;
    private String toastTxt;
    private String skuCode;

    public String obtainToastTxt() {
        return toastTxt;
    }

    public void setToastTxt(String toastTxt) {
        this.toastTxt = toastTxt;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
