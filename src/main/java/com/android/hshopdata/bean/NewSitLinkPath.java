package com.android.hshopdata.bean;

/**
 * Page paths of the current site, read from the stored "NewSiteLinkPath" JSON; an empty path
 * means the caller keeps its default.
 */
public class NewSitLinkPath {
    private String cartPath;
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

    public void setCartPath(String cartPath) {
        this.cartPath = cartPath;
    }

    public String getAddToCartPath() {
        return addToCartPath;
    }

    public void setAddToCartPath(String addToCartPath) {
        this.addToCartPath = addToCartPath;
    }

    public String getOrderConfirmPath() {
        return orderConfirmPath;
    }

    public void setOrderConfirmPath(String orderConfirmPath) {
        this.orderConfirmPath = orderConfirmPath;
    }

    public String getPaySuccessPath() {
        return paySuccessPath;
    }

    public void setPaySuccessPath(String paySuccessPath) {
        this.paySuccessPath = paySuccessPath;
    }

    public String getMemberOrderPath() {
        return memberOrderPath;
    }

    public void setMemberOrderPath(String memberOrderPath) {
        this.memberOrderPath = memberOrderPath;
    }

    public String getMemberOrderDetailPath() {
        return memberOrderDetailPath;
    }

    public void setMemberOrderDetailPath(String memberOrderDetailPath) {
        this.memberOrderDetailPath = memberOrderDetailPath;
    }

    public String getCollectionPath() {
        return collectionPath;
    }

    public void setCollectionPath(String collectionPath) {
        this.collectionPath = collectionPath;
    }

    public String getAddressPath() {
        return addressPath;
    }

    public void setAddressPath(String addressPath) {
        this.addressPath = addressPath;
    }

    public String getRmaListPath() {
        return rmaListPath;
    }

    public void setRmaListPath(String rmaListPath) {
        this.rmaListPath = rmaListPath;
    }

    public String getPointPath() {
        return pointPath;
    }

    public void setPointPath(String pointPath) {
        this.pointPath = pointPath;
    }

    public String getPriorityPath() {
        return priorityPath;
    }

    public void setPriorityPath(String priorityPath) {
        this.priorityPath = priorityPath;
    }

    public String getTrackOrderPath() {
        return trackOrderPath;
    }

    public void setTrackOrderPath(String trackOrderPath) {
        this.trackOrderPath = trackOrderPath;
    }
}
