/*
 * Outer response for the review list: a UserCommentProductResp payload and a result code,
 * parcelable directly. Here data is written before resultCode, the reverse of NoCommentsDataResp,
 * and the Parcel constructor mirrors that order.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取评价列表的 数据实体类
 */

public class UserCommentProductdataResp implements Parcelable {
    /**
     * No setters exist, so in the shown code these are filled only by the Parcel constructor.
     */
    private UserCommentProductResp data;
    private String resultCode;


    public UserCommentProductResp getData() {
        return data;
    }

    public String getResultCode() {
        return resultCode;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.resultCode);
    }

    public UserCommentProductdataResp() {
    }

    protected UserCommentProductdataResp(Parcel in) {
        // The payload's class loader lets its CREATOR rebuild the inner response; a null payload
        // reads back as null.
        this.data = in.readParcelable(UserCommentProductResp.class.getClassLoader());
        this.resultCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserCommentProductdataResp> CREATOR = new Parcelable.Creator<UserCommentProductdataResp>() {
        @Override
        public UserCommentProductdataResp createFromParcel(Parcel source) {
            return new UserCommentProductdataResp(source);
        }

        @Override
        public UserCommentProductdataResp[] newArray(int size) {
            return new UserCommentProductdataResp[size];
        }
    };
}
