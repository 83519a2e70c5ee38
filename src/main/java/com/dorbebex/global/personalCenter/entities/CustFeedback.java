/*
 * Carries one customer feedback entry: what the user entered (text, contact, app version, type,
 * channel), plus customer id, status, reply fields and attached photos. Setters and getters hold
 * the values. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.dorbebex.global.personalCenter.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CustFeedback implements Parcelable{

    /**
     * 反馈内容
     */
    private String content;
    /**
     * 反馈联系方式
     */
    private String contact;
    /**
     * APP版本号
     */
    private String version;

    /**
     * 反馈类型
     */
    private String feedBackType;

    /**
     * 反馈渠道
     */
    private int feedbackChannel;

    /**
     * Boxed Long so it can stay null when no customer id is set, which is why it is parceled with
     * writeValue.
     */
    private Long custId;

    private String status;

    private String reply;

    private String replyBy;

    private String replyDate;

    /**
     * Attached photos; each element is parceled as a FeedbackPhoto, so that class's parcel code
     * must stay in step.
     */
    private List<FeedbackPhoto> photoData;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }

    public void setFeedbackChannel(int feedbackChannel) {
        this.feedbackChannel = feedbackChannel;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyBy(String replyBy) {
        this.replyBy = replyBy;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public void setPhotoData(List<FeedbackPhoto> photoData) {
        this.photoData = photoData;
    }

    public String getContent() {
        return content;
    }

    public String getContact() {
        return contact;
    }

    public String getVersion() {
        return version;
    }

    public String getFeedBackType() {
        return feedBackType;
    }

    public int getFeedbackChannel() {
        return feedbackChannel;
    }

    public Long getCustId() {
        return custId;
    }

    public String getStatus() {
        return status;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyBy() {
        return replyBy;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public List<FeedbackPhoto> getPhotoData() {
        return photoData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in one fixed order; the Parcel constructor must read them in exactly
        // this order with matching types, or every later field is read as the wrong one.
        dest.writeString(this.content);
        dest.writeString(this.contact);
        dest.writeString(this.version);
        dest.writeString(this.feedBackType);
        dest.writeInt(this.feedbackChannel);
        // writeValue stores a type tag with the value, so a null custId survives, and the reader
        // casts the result back to Long.
        dest.writeValue(this.custId);
        dest.writeString(this.status);
        dest.writeString(this.reply);
        dest.writeString(this.replyBy);
        dest.writeString(this.replyDate);
        // writeList tags each element with its type, so the reading side needs FeedbackPhoto's
        // class loader to rebuild them.
        dest.writeList(this.photoData);
    }

    public CustFeedback() {
    }

    protected CustFeedback(Parcel in) {
        this.content = in.readString();
        this.contact = in.readString();
        this.version = in.readString();
        this.feedBackType = in.readString();
        this.feedbackChannel = in.readInt();
        this.custId = (Long) in.readValue(Long.class.getClassLoader());
        this.status = in.readString();
        this.reply = in.readString();
        this.replyBy = in.readString();
        this.replyDate = in.readString();
        // A fresh list is made before readList fills it, so a restored object never has a null
        // photoData.
        this.photoData = new ArrayList<>();
        in.readList(this.photoData, FeedbackPhoto.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild instances and arrays when unparceling; it hands the
     * parcel to the protected constructor.
     */
    public static final Creator<CustFeedback> CREATOR = new Creator<CustFeedback>() {
        @Override
        public CustFeedback createFromParcel(Parcel source) {
            return new CustFeedback(source);
        }

        @Override
        public CustFeedback[] newArray(int size) {
            return new CustFeedback[size];
        }
    };
}
