/*
 * Row data for one icon text list entry: an image with its click target, a title and subtitle, int
 * display flags and the paddings around the row; this class sets only the flags and the bottom
 * padding, and never reads its own fields.
 */
package com.android.hshopdata.bean.uikit;

/**
 * A row of an icon text list (icon_text_list). The int flags use 1 for hidden and 0 for shown.
 */
public class PicAndDoubleTextData extends BaseUIData {
    private String imgUrl;
    private String actionUrl;
    private String title;
    private String subTitle;
    private int icon_type;
    /**
     * Flags never set keep Java's default of 0, which under the class rule means shown: subtitle,
     * icon and line all show by default.
     */
    private int isSubtitleShow;
    private int isIconShow;
    private int isShowLine;
    /**
     * Has no setter here, so it stays 0 unless filled elsewhere.
     */
    private int layoutTopPadding;
    private int layoutButtomPaddding;

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public void setIsSubtitleShow(int isSubtitleShow) {
        this.isSubtitleShow = isSubtitleShow;
    }

    public void setIsIconShow(int isIconShow) {
        this.isIconShow = isIconShow;
    }

    public void setIsShowLine(int isShowLine) {
        this.isShowLine = isShowLine;
    }

    public void setLayoutButtomPaddding(int layoutButtomPaddding) {
        this.layoutButtomPaddding = layoutButtomPaddding;
    }
}
