/*
 * Holds the list of feedback photos for a request and lets a caller drop one by its original path.
 * The list is parceled as a typed list of FeedbackPhoto.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public class FeedbackReq implements Parcelable {

    List<FeedbackPhoto> fbPhotoList;

    public void setFbPhotoList(List<FeedbackPhoto> fbPhotoList) {
        this.fbPhotoList = fbPhotoList;
    }

    public List<FeedbackPhoto> getFbPhotoList() {
        return fbPhotoList;
    }



    /**
     * Removes only the first photo whose originPath equals path; nothing changes when BaseUtils
     * reports the list empty or no photo matches.
     */
    public void removeUrl(String path) {

        if(BaseUtils.isListEmpty(fbPhotoList)) {
            return;
        }

        for (FeedbackPhoto feedbackPhoto :fbPhotoList) {
            if(feedbackPhoto.getOriginPath().equals(path)){
                fbPhotoList.remove(feedbackPhoto);
                // Stopping right after the removal is required: continuing the for-each loop over
                // the changed list would throw ConcurrentModificationException.
                break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.fbPhotoList);
    }

    public FeedbackReq() {
    }

    protected FeedbackReq(Parcel in) {
        this.fbPhotoList = in.createTypedArrayList(FeedbackPhoto.CREATOR);
    }

    public static final Parcelable.Creator<FeedbackReq> CREATOR = new Parcelable.Creator<FeedbackReq>() {
        @Override
        public FeedbackReq createFromParcel(Parcel source) {
            return new FeedbackReq(source);
        }

        @Override
        public FeedbackReq[] newArray(int size) {
            return new FeedbackReq[size];
        }
    };
}
