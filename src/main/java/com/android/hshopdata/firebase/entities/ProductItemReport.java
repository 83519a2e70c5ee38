/*
 * Carries one product of an analytics item event as plain strings, with snake_case fields named
 * after the report's JSON keys. It is filled either through the four-argument constructor or field
 * by field, through the setters.
 */
package com.android.hshopdata.firebase.entities;

/**
 * A product of an item list or select-item analytics event, built by native lists or parsed from
 * the "items" of a web page report (field names are the JSON keys).
 */
public class ProductItemReport {

    private String item_id;
    private String item_name;
    private String item_brand;
    private String item_category1;
    private String item_category2;
    private String item_category3;
    private String item_list_name;
    /**
     * Price, quantity and discount are kept as text, so nothing is parsed or rounded here and any
     * number format passes through unchanged.
     */
    private String price;
    private String quantity;
    private String discount;

    /**
     * Leaves every field null until a setter fills it.
     */
    public ProductItemReport() {
    }

    /**
     * The parameter order is category, id, list name, then name, which is not the field order. All
     * four are String, so swapping two of them still compiles and silently mislabels the item.
     */
    public ProductItemReport(String itemCategory1, String itemId, String itemListName, String itemName) {
        this.item_category1 = itemCategory1;
        this.item_id = itemId;
        this.item_list_name = itemListName;
        this.item_name = itemName;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_brand() {
        return item_brand;
    }

    public void setItem_brand(String item_brand) {
        this.item_brand = item_brand;
    }

    public String getItem_category1() {
        return item_category1;
    }

    public void setItem_category1(String item_category1) {
        this.item_category1 = item_category1;
    }

    /**
     * Category 2 and 3, quantity and discount have getters but no setters, so only code that fills
     * the fields directly, such as JSON parsing, can set them.
     */
    public String getItem_category2() {
        return item_category2;
    }

    public String getItem_category3() {
        return item_category3;
    }

    public String getItem_list_name() {
        return item_list_name;
    }

    public void setItem_list_name(String item_list_name) {
        this.item_list_name = item_list_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getDiscount() {
        return discount;
    }
}
