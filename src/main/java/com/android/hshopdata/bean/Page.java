/*
 * Parcelable wrapper of one int: writeToParcel writes totalPage and the Parcel constructor reads
 * it back, so a Page can be passed between components.
 */
package com.android.hshopdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paging information of a list answer; totalPage is the number of pages available.
 */
public class Page implements Parcelable {

    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public Page() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, so a new field must be added to both at
     * the same position.
     */
    protected Page(Parcel in) {
        this.totalPage = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalPage);
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
