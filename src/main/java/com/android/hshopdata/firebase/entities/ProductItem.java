/*
 * Holds one product's analytics fields as strings and can be passed across bundles and processes
 * as a Parcelable. An instance is filled field by field through the setters, built from a
 * GAProduct with its price formatted by FireBaseManager, or rebuilt from a Parcel through CREATOR.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, because
 * a Parcel stores values by position with no keys.
 */
package com.android.hshopdata.firebase.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.report.GAProduct;
import com.android.hshopdata.firebase.manager.FireBaseManager;

public class ProductItem implements Parcelable {
    /**
     * Every field is a string, including price, index and quantity, so numbers arrive already
     * formatted and an unset field stays null.
     */
    private String item_id;
    private String item_name;
    private String item_category;
    private String item_variant;
    private String item_brand;
    private String item_price;
    private String item_currency;
    private String item_index;
    private String item_quantity;
    private String item_coupon;
    private String item_owner;

    public String getItem_owner() {
        return item_owner;
    }

    public void setItem_owner(String item_owner) {
        this.item_owner = item_owner;
    }

    /**
     * Reads in the same order writeToParcel writes, where owner comes before coupon, unlike the
     * field declarations; swapping either side would put the coupon into item_owner and the owner
     * into item_coupon.
     */
    private ProductItem(Parcel parcel) {
        this.item_id = parcel.readString();
        this.item_name = parcel.readString();
        this.item_category = parcel.readString();
        this.item_variant = parcel.readString();
        this.item_brand = parcel.readString();
        this.item_price = parcel.readString();
        this.item_currency = parcel.readString();
        this.item_index = parcel.readString();
        this.item_quantity = parcel.readString();
        this.item_owner = parcel.readString();
        this.item_coupon = parcel.readString();
    }

    public ProductItem() {
    }

    /**
     * Currency, quantity, coupon and owner are left null here for the caller to set.
     */
    public ProductItem(GAProduct product, String category, String index) {
        setItem_id(product.getSkuCode());
        setItem_name(product.getSbomName());
        setItem_category(category);
        // Variant and brand are fixed to the literal "undefined" rather than left null.
        setItem_variant("undefined");
        setItem_brand("undefined");
        // Only the current price reaches the result: with priceMode 1 and a current price of 99.9
        // the string is "99.9", any other mode gives "undefined", and a null current price becomes
        // NaN and then "undefined".
        setItem_price(FireBaseManager.getInstance().dealWithPrice(product.getPriceMode(), product.getOriginPrice(), product.getCurrentPrice()));
        setItem_index(index);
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

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public String getItem_variant() {
        return item_variant;
    }

    public void setItem_variant(String item_variant) {
        this.item_variant = item_variant;
    }

    public String getItem_brand() {
        return item_brand;
    }

    public void setItem_brand(String item_brand) {
        this.item_brand = item_brand;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getItem_currency() {
        return item_currency;
    }

    public void setItem_currency(String item_currency) {
        this.item_currency = item_currency;
    }

    public String getItem_index() {
        return item_index;
    }

    public void setItem_index(String item_index) {
        this.item_index = item_index;
    }

    public String getItem_quantity() {
        return item_quantity;
    }

    public void setItem_quantity(String item_quantity) {
        this.item_quantity = item_quantity;
    }

    public String getItem_coupon() {
        return item_coupon;
    }

    public void setItem_coupon(String item_coupon) {
        this.item_coupon = item_coupon;
    }

    /**
     * Writes all eleven fields in a fixed order that the private Parcel constructor mirrors, so a
     * new field has to go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.item_id);
        parcel.writeString(this.item_name);
        parcel.writeString(this.item_category);
        parcel.writeString(this.item_variant);
        parcel.writeString(this.item_brand);
        parcel.writeString(this.item_price);
        parcel.writeString(this.item_currency);
        parcel.writeString(this.item_index);
        parcel.writeString(this.item_quantity);
        parcel.writeString(this.item_owner);
        parcel.writeString(this.item_coupon);
    }


    /**
     * Used by Android to recreate single instances and arrays of them when unparceling.
     */
    public static final Creator<ProductItem> CREATOR = new Creator<ProductItem>() {

        @Override
        public ProductItem createFromParcel(Parcel parcel) {
            return new ProductItem(parcel);
        }

        @Override
        public ProductItem[] newArray(int i) {
            return new ProductItem[i];
        }
    };

    /**
     * Zero because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
