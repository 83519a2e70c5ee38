package com.android.hshopdata.bean;

/**
 * Response of the cart total query: code "0" means success and num is the item count as text.
 */
public class CartNumber {
    private String code;
    private String num;

    public String getCode() {
        return code;
    }

    public String getNum() {
        return num;
    }
}
