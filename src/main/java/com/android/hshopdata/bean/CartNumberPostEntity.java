/*
 * Parcelable carrier of three values: an int what, a success flag and an int num, all set by the
 * public constructor and read back unchanged.
 */
package com.android.hshopdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CartNumberPostEntity implements Parcelable {
    private int what;
    private boolean success;
    private int num;
    public CartNumberPostEntity(int what, boolean success, int num) {
        this.what = what;
        this.success = success;
        this.num = num;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public static final Creator<CartNumberPostEntity> CREATOR = new Creator<CartNumberPostEntity>() {
        @Override
        public CartNumberPostEntity createFromParcel(Parcel in) {
            return new CartNumberPostEntity(in);
        }

        @Override
        public CartNumberPostEntity[] newArray(int size) {
            return new CartNumberPostEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, byte, int, and the Parcel constructor reads in the same order. The
        // flag goes out as 1 or 0, and any non-zero byte reads back as true.
        dest.writeInt(this.what);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.num);
    }

    /**
     * Protected, so outside the package and subclasses, instances come only from CREATOR or the
     * public constructor.
     */
    protected CartNumberPostEntity(Parcel in) {
        this.what = in.readInt();
        this.success = in.readByte() != 0;
        this.num = in.readInt();
    }
}
