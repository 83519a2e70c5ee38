/*
 * Carries the page paths of the current site as plain strings with getters only, so the parsed
 * JSON is its only source of values. The class applies no defaults itself: a path missing from the
 * JSON comes back as null and an empty one as an empty string, and the fallback to a default lives
 * with the caller.
 */
package com.android.hshopdata.bean;

/**
 * Page paths of the current site, read from the stored "NewSiteLinkPath" JSON; an empty path
 * means the caller keeps its default.
 */
public class NewSitLinkPath {
    private String cartPath;
    /**
     * Kept apart from cartPath, so the add-to-cart call and the cart page can point at different
     * paths.
     */
    private String addToCartPath;
    private String orderConfirmPath;
    private String paySuccessPath;
    private String memberOrderPath;
    private String memberOrderDetailPath;
    private String collectionPath;
    private String addressPath;
    private String rmaListPath;
    private String pointPath;
    private String priorityPath;
    private String trackOrderPath;

    public String getCartPath() {
        return cartPath;
    }

    public String getAddToCartPath() {
        return addToCartPath;
    }

    public String getOrderConfirmPath() {
        return orderConfirmPath;
    }

    public String getPaySuccessPath() {
        return paySuccessPath;
    }

    public String getMemberOrderPath() {
        return memberOrderPath;
    }

    public String getMemberOrderDetailPath() {
        return memberOrderDetailPath;
    }

    public String getCollectionPath() {
        return collectionPath;
    }

    public String getAddressPath() {
        return addressPath;
    }

    public String getRmaListPath() {
        return rmaListPath;
    }

    public String getPointPath() {
        return pointPath;
    }

    public String getPriorityPath() {
        return priorityPath;
    }

    public String getTrackOrderPath() {
        return trackOrderPath;
    }
}
