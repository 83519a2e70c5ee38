package com.android.hshopdata.bean;

/**
 * One template of the template query; content is the template text.
 */
public class TemplateInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
