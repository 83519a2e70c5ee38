/*
 * Holds a product id with a picture path and name, and moves them through a Parcel. writeToParcel
 * writes the id first, then the path, then the name, and the Parcel constructor reads them back in
 * that same order.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The tag picture of one product (queryTagPhoto): the product id and the picture's path and name.
 */
public class TagPhoto implements Parcelable {
    private long id;
    private String path;
    private String name;

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public TagPhoto() {
    }

    /**
     * Reads must mirror writeToParcel exactly, a long and then two strings; reordering either side
     * would put the path into name or misread the long.
     */
    protected TagPhoto(Parcel in) {
        this.id = in.readLong();
        this.path = in.readString();
        this.name = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeString(this.name);
    }

    public static final Creator<TagPhoto> CREATOR = new Creator<TagPhoto>() {
        @Override
        public TagPhoto createFromParcel(Parcel source) {
            return new TagPhoto(source);
        }

        @Override
        public TagPhoto[] newArray(int size) {
            return new TagPhoto[size];
        }
    };
}
