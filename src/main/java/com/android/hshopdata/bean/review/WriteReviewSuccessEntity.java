package com.android.hshopdata.bean.review;

/**
 * Posted after a review was saved: the product's SKU code and whether an existing review was
 * changed.
 */
public class WriteReviewSuccessEntity {
    private boolean success;
    private String skuCode;
    private boolean modify;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public boolean isModify() {
        return modify;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }
}
