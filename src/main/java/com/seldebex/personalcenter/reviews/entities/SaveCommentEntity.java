/*
 * Result of saving a review, carrying only the fields of BaseHttpResp. Its parceling adds nothing:
 * writeToParcel and the Parcel constructor pass straight through to the base, while CREATOR lets
 * the result be rebuilt as this type rather than as the base class.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

public class SaveCommentEntity extends BaseHttpResp {

    public SaveCommentEntity() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected SaveCommentEntity(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SaveCommentEntity> CREATOR = new Parcelable.Creator<SaveCommentEntity>() {
        @Override
        public SaveCommentEntity createFromParcel(Parcel source) {
            return new SaveCommentEntity(source);
        }

        @Override
        public SaveCommentEntity[] newArray(int size) {
            return new SaveCommentEntity[size];
        }
    };
}
