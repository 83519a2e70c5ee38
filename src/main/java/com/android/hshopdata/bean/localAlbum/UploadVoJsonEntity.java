package com.android.hshopdata.bean.localAlbum;

/**
 * The uploaded picture described in UploadEntity.voJson; data.small is the address to send with
 * the review.
 */
public class UploadVoJsonEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Addresses of the uploaded picture.
     */
    public static class Data {

        private String small;

        public String getSmall() {
            return small;
        }
    }
}
