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

    public void setSubTitleShow(boolean subTitleShow) {
        this.subTitleShow = subTitleShow;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }
}
