package com.android.hshopdata.bean;

/**
 * Event carrying the current cart count, and optionally the page that changed it (for example
 * "payment"), so screens can refresh their cart badge.
 */
public class ShopCartNumEventEntity extends EventEntity {

    private int cartnum;
    private String source;

    public ShopCartNumEventEntity() {
    }

    public ShopCartNumEventEntity(int cartnum) {
        this.cartnum = cartnum;
    }

    public int obtainCartnum() {
        return cartnum;
    }

    public void setCartnum(int cartnum) {
        this.cartnum = cartnum;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
