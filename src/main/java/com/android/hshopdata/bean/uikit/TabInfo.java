package com.android.hshopdata.bean.uikit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.hshopdata.manager.CartNumberManager;

/**
 * One tab of the bottom bar, from the app template. A tab's id is its TabInfoValues ordinal plus
 * one. The icons are given as a URL or as base64 text; the bitmaps and the drawable built from
 * them are screen state and are not serialized.
 */
public class TabInfo {
    private long tabId;
    private String tabName;
    private String tabType;
    private String relatedPage;
    private String defaultIcon;
    private String selectedIcon;

    private transient Bitmap defaultBitmap;
    private transient Bitmap selectedBitmap;
    private transient Drawable drawable;

    /**
     * A tab without an id (such as the local Mine tab) reads as 0.
     */
    public Long getTabId() {
        return tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * The name shown under the tab icon; it is the template's name as given.
     */
    public String getTabNameWithContext(Context context) {
        return tabName;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getRelatedPage() {
        return relatedPage;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    public void setDefaultBitmap(Bitmap defaultBitmap) {
        this.defaultBitmap = defaultBitmap;
    }

    public Bitmap getSelectedBitmap() {
        return selectedBitmap;
    }

    public void setSelectedBitmap(Bitmap selectedBitmap) {
        this.selectedBitmap = selectedBitmap;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * True while the tab still shows the local selector, that is until both icon bitmaps have
     * been loaded.
     */
    public boolean isDefaultDrawable() {
        return defaultBitmap == null || selectedBitmap == null;
    }

    /**
     * Whether an icon string is a web address to download; any other icon string is base64 image
     * data.
     */
    public boolean dataIsUri(String data) {
        return data != null && (data.startsWith("http://") || data.startsWith("https://"));
    }

    /**
     * The Mine tab (personal_center) shows a red dot while the user has an unread message.
     */
    public boolean showRedDot() {
        return "personal_center".equals(tabType) && CartNumberManager.getInstance().hasMsg();
    }
}
