/*
 * Holds the layout settings of one card: its id, layout type, title, more-link, paging and icon
 * size, plus a raw style object. originalLayout keeps the first layout type seen. Its getter fills
 * it lazily from layoutType, and its setter only writes while it is still null, so later changes
 * to layoutType leave it alone.
 */
package com.android.hshopdata.bean.uikit;

import com.google.gson.JsonObject;

public class LayoutInfo {
    private long layoutId;//布局ID,唯一索引
    private String layoutType;//布点布局类型,对应本地控件idkey
    private String originalLayout; //原始layoutType
    private String cardTitle;//卡片标题
    private boolean titleShow;//是否显示标题
    private int more;//是否有更多
    private int rowsPerScreen;//每屏数量
    private int moreUrlType;//1.前进 2.跟随
    private String moreActionUrl;//点击更多,跳转路由
    private int pageSize;//分页大小
    private int iconSize;//支持iconSeq中的index. 0,1,2,3

    private JsonObject style;

    public int getRowsPerScreen() {
        return rowsPerScreen;
    }

    public void setRowsPerScreen(int rowsPerScreen) {
        this.rowsPerScreen = rowsPerScreen;
    }

    public long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(long layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * Example: layoutType is "A" and no original was set, so this call stores and returns "A";
     * after setLayoutType("B") it still returns "A". If layoutType changes before the first call,
     * the later value is captured, and while both are null it stays null and tries again next
     * time.
     */
    public String getOriginalLayout() {
        // 未设置时以当前layoutType作为原始布局
        if(originalLayout == null) this.originalLayout = layoutType;
        return originalLayout;
    }

    /**
     * Passing null while unset keeps it unset, so a later call can still record a value.
     */
    public void setOriginalLayout(String originalLayout) {
        // 只记录第一次设置的值
        if(this.originalLayout == null) this.originalLayout = originalLayout;
    }

    public boolean isShowTitle() {
        return titleShow;
    }

    public void setShowTitle(boolean titleShow) {
        this.titleShow = titleShow;
    }

    public String getTitle() {
        return cardTitle;
    }

    public void setTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public String getMoreActionUrl() {
        return moreActionUrl;
    }

    public void setMoreActionUrl(String moreActionUrl) {
        this.moreActionUrl = moreActionUrl;
    }

    public JsonObject getStyle() {
        return style;
    }

    public void setStyle(JsonObject style) {
        this.style = style;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public int getMoreUrlType() {
        return moreUrlType;
    }

    public void setMoreUrlType(int moreUrlType) {
        this.moreUrlType = moreUrlType;
    }


}
