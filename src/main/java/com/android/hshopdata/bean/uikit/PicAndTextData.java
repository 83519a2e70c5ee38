package com.android.hshopdata.bean.uikit;

/**
 * An image with a title and subtitle (picAndTextView), opening actionUrl when clicked.
 */
public class PicAndTextData extends BaseUIData {
    private String title;
    private String subTitle;
    private String imgUrl;
    private String actionUrl;
}
