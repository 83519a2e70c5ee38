/*
 * Lets a product that is waiting for a review travel between Android components as a Parcelable.
 * writeToParcel writes the eight string fields one after another, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.android.hshopdata.bean.review;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bought product still waiting for a review. Picture, colour and memory are filled in later
 * from the product look-up.
 */
public class CommentProduct implements Parcelable {

    private String orderCode;
    private String orderTime;
    private String skuCode;
    private String sbomName;
    /**
     * photoName, photoPath, color and memory are the fields with setters, so they can be changed
     * after the object is built or read from a Parcel.
     */
    private String photoName;
    private String photoPath;
    private String color;
    private String memory;

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSbomName() {
        return sbomName;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public CommentProduct() {
    }

    /**
     * Must read in the order writeToParcel writes.
     */
    protected CommentProduct(Parcel in) {
        // Parcel.readString gives back null for a string written as null, so unset fields stay
        // null after the round trip.
        this.orderCode = in.readString();
        this.orderTime = in.readString();
        this.skuCode = in.readString();
        this.sbomName = in.readString();
        this.photoName = in.readString();
        this.photoPath = in.readString();
        this.color = in.readString();
        this.memory = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because every field is a string and none holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: a new field needs a write here and a read at the same
        // place in the Parcel constructor, or e.g. the SKU code would be read into sbomName.
        dest.writeString(this.orderCode);
        dest.writeString(this.orderTime);
        dest.writeString(this.skuCode);
        dest.writeString(this.sbomName);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        dest.writeString(this.color);
        dest.writeString(this.memory);
    }

    public static final Creator<CommentProduct> CREATOR = new Creator<CommentProduct>() {
        @Override
        public CommentProduct createFromParcel(Parcel in) {
            return new CommentProduct(in);
        }

        @Override
        public CommentProduct[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel then fills.
            return new CommentProduct[size];
        }
    };
}
