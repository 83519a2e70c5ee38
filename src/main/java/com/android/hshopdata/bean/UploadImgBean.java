package com.android.hshopdata.bean;

/**
 * Result of an image upload: the upload position and local path, plus the file name and server
 * path returned for the picture.
 */
public class UploadImgBean extends BaseHttpResp {
    private String path;
    private int position;
    private String fileName;
    private String filePath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
