/*
 * Adds the parsed open-screen ad slots to the common fields of BaseHttpResp. OpenScreenRunnable
 * creates it from JSON and posts it on EventBus. Parceling goes through the superclass first, so
 * the subclass field always follows the base fields in the Parcel.
 */
package com.dorbebex.global.splash.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * opendscreeninfos
 */
public class OpenScreenInfosEntity extends BaseHttpResp {
    /**
     * When the request fails, OpenScreenRunnable posts an instance built with the no-argument
     * constructor, so this field can be null in what subscribers receive.
     */
    private OpenScreenInfos advertisementInfos;

    public OpenScreenInfos getAdvertisementInfos() {
        return advertisementInfos;
    }

    public void setAdvertisementInfos(OpenScreenInfos advertisementInfos) {
        this.advertisementInfos = advertisementInfos;
    }

    public OpenScreenInfosEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first so that super(in) in the Parcel constructor consumes
        // exactly them before this class reads its own field.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.advertisementInfos, flags);
    }

    protected OpenScreenInfosEntity(Parcel in) {
        super(in);
        // This must follow super(in) so the read position has already passed the base-class
        // fields.
        this.advertisementInfos = in.readParcelable(OpenScreenInfos.class.getClassLoader());
    }

    public static final Parcelable.Creator<OpenScreenInfosEntity> CREATOR = new Parcelable.Creator<OpenScreenInfosEntity>() {
        @Override
        public OpenScreenInfosEntity createFromParcel(Parcel source) {
            return new OpenScreenInfosEntity(source);
        }

        @Override
        public OpenScreenInfosEntity[] newArray(int size) {
            return new OpenScreenInfosEntity[size];
        }
    };
}
