/*
 * Describes one feedback image: the feedback id it belongs to, a name, a file path and the
 * original file path. The public constructor fills the name and both paths and leaves feedbackId
 * null until setFeedbackId is called. It is Parcelable so it can travel inside CustFeedback and
 * FeedbackReq parcels.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 反馈图片请求参数
 */
public class FeedbackPhoto implements Parcelable {

    /**
     * 反馈id
     */
    private Long feedbackId;

    /**
     * 反馈图片名称
     */
    private String photoName;

    /**
     * 反馈图片文件路径
     */
    private String photoPath;

    /**
     * 反馈图片原文件路径
     */
    private String originPath;

    public FeedbackPhoto(String originPath, String photoName, String photoPath) {
        this.originPath = originPath;
        this.photoName = photoName;
        this.photoPath = photoPath;
    }

    public void setFeedbackId(Long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }


    public Long getFeedbackId() {
        return feedbackId;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as feedbackId, photoName, photoPath, originPath; the id goes through writeValue
        // so a null id stays null, and the Parcel constructor must read back in this same order.
        dest.writeValue(this.feedbackId);
        dest.writeString(this.photoName);
        dest.writeString(this.photoPath);
        dest.writeString(this.originPath);
    }

    protected FeedbackPhoto(Parcel in) {
        this.feedbackId = (Long) in.readValue(Long.class.getClassLoader());
        this.photoName = in.readString();
        this.photoPath = in.readString();
        this.originPath = in.readString();
    }

    /**
     * Rebuilds photos read from a parcel, including each entry of FeedbackReq's typed list.
     */
    public static final Parcelable.Creator<FeedbackPhoto> CREATOR = new Parcelable.Creator<FeedbackPhoto>() {
        @Override
        public FeedbackPhoto createFromParcel(Parcel source) {
            return new FeedbackPhoto(source);
        }

        @Override
        public FeedbackPhoto[] newArray(int size) {
            return new FeedbackPhoto[size];
        }
    };
}
