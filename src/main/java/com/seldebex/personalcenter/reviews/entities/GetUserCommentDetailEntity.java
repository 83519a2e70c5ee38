/*
 * Response holding one Comment as its data, built on BaseHttpResp. Parceling writes the base
 * fields first and then the comment, and the Parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

public class GetUserCommentDetailEntity extends BaseHttpResp {
    /*
    * 评价实体类数据
    * */
    private Comment data;

    public Comment getComment() {
        return data;
    }

    public void setComment(Comment data) {
        this.data = data;
    }

    public GetUserCommentDetailEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name with the value, so a null comment is allowed and
        // reads back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected GetUserCommentDetailEntity(Parcel in) {
        super(in);
        // Comment's class loader is needed to resolve the class name stored with the comment.
        this.data = in.readParcelable(Comment.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetUserCommentDetailEntity> CREATOR = new Parcelable.Creator<GetUserCommentDetailEntity>() {
        @Override
        public GetUserCommentDetailEntity createFromParcel(Parcel source) {
            return new GetUserCommentDetailEntity(source);
        }

        @Override
        public GetUserCommentDetailEntity[] newArray(int size) {
            return new GetUserCommentDetailEntity[size];
        }
    };
}
