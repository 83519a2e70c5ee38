package com.android.hshopdata.bean.uikit;

/**
 * An image cell (picView): the image, its click targets, its x:y ratio and its corner radius.
 */
public class PicViewData extends BaseUIData {
    private String imgUrl;
    private String adImgUrl;
    private String adActionUrl;
    private String actonUrl;
    private String xRatio;
    private String yRatio;
    private int cornerRadius;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setxRatio(String xRatio) {
        this.xRatio = xRatio;
    }

    public void setyRatio(String yRatio) {
        this.yRatio = yRatio;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
