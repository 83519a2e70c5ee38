package com.dorbebex.global.personalCenter.constants;

public class FeedbackConstants {
    /**
     * The success code is a string, while upload errors are ints in a separate range of 1 to 3.
     */
    public static final String SUCCESS_CODE = "0";
    public static final int UPLOAD_ERR_LARGE = 1;//Picture size exceeds the limit.
    public static final int UPLOAD_ERR_FORMAT = 2;//Picture type is not supported.
    public static final int UPLOAD_ERR_NET = 3;//You are uploading the picture. Please try again later.
    public static final String UNLOGIN = "login";
}
