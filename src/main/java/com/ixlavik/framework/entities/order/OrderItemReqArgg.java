/*
 * Describes one item of an order request: its SKU code, quantity and item type. The fields are set
 * only through setters.
 */
package com.ixlavik.framework.entities.order;

/**
 * 下单商品参数
 */
public class OrderItemReqArgg {

    /**
     * 商品sku编码
     */
    private String itemId;

    /**
     * 商品数量
     */
    private int qty;

    /**
     * 商品类型
     */
    private String itemType;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Quantity is a primitive int, so it stays 0 if this setter is never called.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
