package com.android.hshopdata.bean.localAlbum;

/**
 * Result of a review picture upload: the server result code and the uploaded picture as JSON
 * (voJson), or exception when the upload failed; position is the picture's place in the list.
 */
public class UploadEntity {
    private int resultCode;
    private String voJson;
    private boolean exception;
    private int position;

    public int getResultCode() {
        return resultCode;
    }

    public String getVoJson() {
        return voJson;
    }

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
