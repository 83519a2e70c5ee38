/*
 * Read-only review bean that can travel in a Parcel. writeToParcel and the Parcel constructor
 * carry ten scalar fields in one fixed order, mixing longs, strings and ints. After unparcelling,
 * getImages and getReplies return null, because the constructor never sets them.
 */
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
    /**
     * This id is a long and goes through writeLong and readLong, unlike the string ids beside it.
     */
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

    public String getProductId() {
        return productId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getType() {
        return type;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved, so the order here must match the constructor exactly.
        // Swapping type and skuName, for example, would make every later read wrong.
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

    /**
     * The images and replies fields are left untouched here, so they stay null in the copy.
     */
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

    /**
     * Parcel finds this public static CREATOR by reflection when it recreates a Comment.
     */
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
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
