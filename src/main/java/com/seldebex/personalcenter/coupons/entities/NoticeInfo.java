package com.seldebex.personalcenter.coupons.entities;

/**
 * A notice of the shop: its HTML content, shown by the content detail screen.
 */
public class NoticeInfo {
    private String content;

    public String getContent() {
        return content;
    }
}
