package com.dorbebex.global.splash.entities;

/**
 * Event from the cookie settings opened out of the terms screen; code 1000 closes the terms
 * screen.
 */
public class TermsEntity {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
