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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdActionUrl() {
        return adActionUrl;
    }

    public void setAdActionUrl(String adActionUrl) {
        this.adActionUrl = adActionUrl;
    }

    public String getActonUrl() {
        return actonUrl;
    }

    public void setActonUrl(String actonUrl) {
        this.actonUrl = actonUrl;
    }

    public String getxRatio() {
        return xRatio;
    }

    public void setxRatio(String xRatio) {
        this.xRatio = xRatio;
    }

    public String getyRatio() {
        return yRatio;
    }

    public void setyRatio(String yRatio) {
        this.yRatio = yRatio;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
