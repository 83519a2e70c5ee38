/*
 * Carries a server error code and message and lets them be passed between Android components as a
 * Parcelable. writeToParcel writes the code and then the message, and the Parcel constructor reads
 * them back in that same order, so the two must stay matched.
 */
package com.dorbebex.global.common.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息抽象类
 */


public class AbstractMessageEntity implements Parcelable {

    /**
     * 错误码
     */
    protected int errCode;

    /**
     * 错误信息
     */
    protected String errMsg;

    public AbstractMessageEntity() {
    }

    /**
     * Subclasses that add fields should call this first and then read their own fields in the
     * order they write them.
     */
    protected AbstractMessageEntity(Parcel in) {
        errCode = in.readInt();
        errMsg = in.readString();
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(errMsg);
    }

    /**
     * CREATOR always builds the base type, so a subclass needs its own CREATOR to come back from a
     * Parcel as that subclass.
     */
    public static final Creator<AbstractMessageEntity> CREATOR = new Creator<AbstractMessageEntity>() {
        @Override
        public AbstractMessageEntity createFromParcel(Parcel in) {
            return new AbstractMessageEntity(in);
        }

        @Override
        public AbstractMessageEntity[] newArray(int size) {
            return new AbstractMessageEntity[size];
        }
    };
}
