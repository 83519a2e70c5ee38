package com.android.hshopdata.bean;

/**
 * A picked image ready for upload: the local path, or an error type when the image can't be
 * used (an empty path).
 */
public class UploadImg {
    private String path;
    private int errType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getErrType() {
        return errType;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }
}
