package com.android.hshopdata.bean.uikit;

/**
 * The item of an add-to-cart request: the SKU code, its item type and the quantity.
 */
public class CartItem {
    private String itemCode;
    private String itemType;
    private int qty;

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
