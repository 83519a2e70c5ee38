package com.android.hshopdata.bean.review;

/**
 * A picture of a review: its server id (null for a picture not uploaded with the review yet) and
 * the small and large picture addresses.
 */
public class ImagesEntity {

    private String id;
    private String small;
    private String large;

    public ImagesEntity(String id, String small, String large) {
        this.id = id;
        this.small = small;
        this.large = large;
    }

    public String getId() {
        return id;
    }

    public String getSmall() {
        return small;
    }
}
