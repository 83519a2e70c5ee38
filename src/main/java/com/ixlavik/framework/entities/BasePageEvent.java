/*
 * Carries a page load state as a type plus an optional title and current URL. Only the type can be
 * read back here.
 */
package com.ixlavik.framework.entities;

/**
 * 网页加载状态事件
 * eventType：1 收到标题，2 页面加载完成
 */
public class BasePageEvent {

    /**
     * 事件类型
     */
    private int eventType;

    /**
     * 页面标题
     */
    private String title;

    /**
     * 当前页面url
     */
    private String currentURL;

    /**
     * The type is fixed at construction; the title and URL are set afterwards with setters.
     */
    public BasePageEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrentURL(String currentURL) {
        this.currentURL = currentURL;
    }
}
