package com.ixlavik.framework.entities;

/**
 * The result part of the site list response.
 */
public class QuerySiteResult {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
