package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.Reply;
import com.android.hshopdata.bean.review.ImagesEntity;

import java.util.List;

/**
 * One review of the user: product, order, stars, text, pictures, the shop's replies and the audit
 * status (1 approved). Type 0 is an order review, type 1 a review written without an order. The
 * parcel carries the plain fields; images and replies are not parcelled.
 */
public class Comment implements Parcelable {
    private long commentId;
    private String productId;
    private String skuCode;
    private String skuName;
    private String orderCode;
    private int type;
    private int auditStatus;
    private String creationTime;
    private int score;
    private String content;
    private List<ImagesEntity> images;
    private List<Reply> replies;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.commentId);
        dest.writeString(this.productId);
        dest.writeString(this.skuCode);
        dest.writeString(this.skuName);
        dest.writeString(this.orderCode);
        dest.writeInt(this.type);
        dest.writeInt(this.auditStatus);
        dest.writeString(this.creationTime);
        dest.writeInt(this.score);
        dest.writeString(this.content);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        this.commentId = in.readLong();
        this.productId = in.readString();
        this.skuCode = in.readString();
        this.skuName = in.readString();
        this.orderCode = in.readString();
        this.type = in.readInt();
        this.auditStatus = in.readInt();
        this.creationTime = in.readString();
        this.score = in.readInt();
        this.content = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
