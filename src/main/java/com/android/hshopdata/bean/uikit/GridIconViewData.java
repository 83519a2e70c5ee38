package com.android.hshopdata.bean.uikit;

/**
 * An icon of an icon grid (gridIconView): image, title, subtitle and the icon size of its card.
 */
public class GridIconViewData extends BaseUIData {
    private String imgUrl;
    private String title;
    private String subTitle;
    private boolean subTitleShow;
    private String actionUrl;
    private String iconSize;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isSubTitleShow() {
        return subTitleShow;
    }

    public void setSubTitleShow(boolean subTitleShow) {
        this.subTitleShow = subTitleShow;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getIconSize() {
        return iconSize;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }
}
