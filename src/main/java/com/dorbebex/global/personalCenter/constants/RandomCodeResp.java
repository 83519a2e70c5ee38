package com.dorbebex.global.personalCenter.constants;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Response of the captcha request: the image bytes, or a JSON result code (for example "200916"
 * when login is needed).
 */
public class RandomCodeResp extends BaseHttpResp {
    private byte[] img;

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }
}
