package com.dorbebex.global.common.entities;

/**
 * Sticky event posted by the home screen once the tab pages are built, asking the pages to load
 * their data; native tells whether the site is a native one.
 */
public class RefreshAllPageDataEntity {
    private boolean success;
    private boolean isNative;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean isNative) {
        this.isNative = isNative;
    }
}
