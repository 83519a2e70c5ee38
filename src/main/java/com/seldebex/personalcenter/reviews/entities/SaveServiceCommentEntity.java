/*
 * Result of saving a service review, holding nothing beyond BaseHttpResp; writeToParcel and the
 * Parcel constructor only delegate to the base.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

public class SaveServiceCommentEntity extends BaseHttpResp {

    public SaveServiceCommentEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected SaveServiceCommentEntity(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A CREATOR is required for this subtype; without it, reading the stored class name back from
     * a Parcel fails to find a creator.
     */
    public static final Parcelable.Creator<SaveServiceCommentEntity> CREATOR = new Parcelable.Creator<SaveServiceCommentEntity>() {
        @Override
        public SaveServiceCommentEntity createFromParcel(Parcel source) {
            return new SaveServiceCommentEntity(source);
        }

        @Override
        public SaveServiceCommentEntity[] newArray(int size) {
            return new SaveServiceCommentEntity[size];
        }
    };
}
