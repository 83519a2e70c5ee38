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
    private int isSubtitleShow;
    private int isIconShow;
    private int isShowLine;
    private int layoutTopPadding;
    private int layoutButtomPaddding;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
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

    public int getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public int getIsSubtitleShow() {
        return isSubtitleShow;
    }

    public void setIsSubtitleShow(int isSubtitleShow) {
        this.isSubtitleShow = isSubtitleShow;
    }

    public int getIsIconShow() {
        return isIconShow;
    }

    public void setIsIconShow(int isIconShow) {
        this.isIconShow = isIconShow;
    }

    public int getIsShowLine() {
        return isShowLine;
    }

    public void setIsShowLine(int isShowLine) {
        this.isShowLine = isShowLine;
    }

    public int getLayoutTopPadding() {
        return layoutTopPadding;
    }

    public void setLayoutTopPadding(int layoutTopPadding) {
        this.layoutTopPadding = layoutTopPadding;
    }

    public int getLayoutButtomPaddding() {
        return layoutButtomPaddding;
    }

    public void setLayoutButtomPaddding(int layoutButtomPaddding) {
        this.layoutButtomPaddding = layoutButtomPaddding;
    }
}
