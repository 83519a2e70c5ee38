/*
 * Response of the address suggestion call, holding a success flag, status code, message, a list of
 * PlaceVO entries and a session token, and able to travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: success,
 * code, msg, data, sessionToken.
 */
package com.ixlavik.framework.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 联想地址api返回的数据结构
 */
public class AddressSearchResp implements Parcelable {
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 状态码
     */
    private String code;
    /**
     * 信息提示
     */
    private String msg;
    /**
     * 地址列表
     */
    private List<PlaceVO> data;
    /**
     * 会话串
     */
    private String sessionToken;

    public String getSessionToken() {
        return sessionToken;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<PlaceVO> getData() {
        return data;
    }

    public void setData(List<PlaceVO> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 or 0; the constructor reads any non-zero byte back
        // as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeList(this.data);
        dest.writeString(this.sessionToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AddressSearchResp() {
    }

    protected AddressSearchResp(Parcel in) {
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.msg = in.readString();
        // The list is created before readList fills it, so a null data list written by
        // writeToParcel comes back as an empty list rather than null.
        this.data = new ArrayList<PlaceVO>();
        in.readList(this.data, PlaceVO.class.getClassLoader());
        this.sessionToken = in.readString();
    }

    public static final Parcelable.Creator<AddressSearchResp> CREATOR = new Parcelable.Creator<AddressSearchResp>() {
        @Override
        public AddressSearchResp createFromParcel(Parcel source) {
            return new AddressSearchResp(source);
        }

        @Override
        public AddressSearchResp[] newArray(int size) {
            return new AddressSearchResp[size];
        }
    };
}
