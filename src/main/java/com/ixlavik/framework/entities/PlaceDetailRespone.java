/*
 * Response of the place detail call, with a success flag, a status code and one PlaceDetailVO that
 * getPlaceDetail returns. Parcelable support writes data first, then success as a byte, then code,
 * and reads them back in that same order.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 详细地址api返回的数据结构
 */
public class PlaceDetailRespone implements Parcelable {
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 状态码
     */
    private String code;
    /**
     * 地址详细数据
     */
    private PlaceDetailVO data;

    public PlaceDetailVO getPlaceDetail() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public PlaceDetailRespone() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the PlaceDetailVO class name and accepts null, and the
        // constructor's readParcelable uses PlaceDetailVO's class loader to rebuild it, so a null
        // detail comes back as null.
        dest.writeParcelable(this.data, flags);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
    }

    protected PlaceDetailRespone(Parcel in) {
        this.data = in.readParcelable(PlaceDetailVO.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
    }

    public static final Parcelable.Creator<PlaceDetailRespone> CREATOR = new Parcelable.Creator<PlaceDetailRespone>() {
        @Override
        public PlaceDetailRespone createFromParcel(Parcel source) {
            return new PlaceDetailRespone(source);
        }

        @Override
        public PlaceDetailRespone[] newArray(int size) {
            return new PlaceDetailRespone[size];
        }
    };
}
