/*
 * Extends the HTTP response base with a list of tag photos and makes it Parcelable. writeToParcel
 * writes the base fields first and the list after them. The Parcel constructor, used by CREATOR,
 * reads in the same order, going through super(in) before it reads the list.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

public class TagPhotoEntity extends BaseHttpResp {
    private List<TagPhoto> photoList;

    public List<TagPhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<TagPhoto> photoList) {
        this.photoList = photoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must go first, since the Parcel constructor reads them through super(in)
        // before the list; swapping the order would misread both.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.photoList);
    }

    public TagPhotoEntity() {
    }

    protected TagPhotoEntity(Parcel in) {
        super(in);
        // Rebuilds the list with TagPhoto.CREATOR; a null list written by writeTypedList reads
        // back as null.
        this.photoList = in.createTypedArrayList(TagPhoto.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TagPhotoEntity> CREATOR = new Parcelable.Creator<TagPhotoEntity>() {
        @Override
        public TagPhotoEntity createFromParcel(Parcel source) {
            return new TagPhotoEntity(source);
        }

        @Override
        public TagPhotoEntity[] newArray(int size) {
            return new TagPhotoEntity[size];
        }
    };
}
