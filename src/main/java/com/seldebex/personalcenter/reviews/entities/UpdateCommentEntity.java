/*
 * Result of updating a review, holding nothing beyond BaseHttpResp; its parceling simply delegates
 * to the base.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

public class UpdateCommentEntity extends BaseHttpResp {

    public UpdateCommentEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads only what the base wrote, matching writeToParcel; any field added here must be written
     * and read in the same order.
     */
    protected UpdateCommentEntity(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UpdateCommentEntity> CREATOR = new Parcelable.Creator<UpdateCommentEntity>() {
        @Override
        public UpdateCommentEntity createFromParcel(Parcel source) {
            return new UpdateCommentEntity(source);
        }

        @Override
        public UpdateCommentEntity[] newArray(int size) {
            return new UpdateCommentEntity[size];
        }
    };
}
