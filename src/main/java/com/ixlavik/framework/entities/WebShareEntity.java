/*
 * Holds the share data an H5 page sends: the link to share and the name of the JS function to call
 * once sharing is done. WebShareParse fills both fields from JSON.
 */
package com.ixlavik.framework.entities;

/**
 * H5分享数据
 */
public class WebShareEntity {

    /**
     * 分享链接
     */
    private String url;

    /**
     * 分享后回调的js方法
     */
    private String callbackFunction;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCallbackFunction() {
        return callbackFunction;
    }

    public void setCallbackFunction(String callbackFunction) {
        this.callbackFunction = callbackFunction;
    }
}
