/*
 * Page of products awaiting a review, with paging info and a login-failure flag, layered on
 * BaseHttpResp. Parceling writes base fields, the flag, page, then the product list, and the
 * Parcel constructor reads in that exact order, so a new field must be added to both ends in step.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.bean.Page;
import com.android.hshopdata.bean.review.CommentProduct;

import java.util.List;

/**
 * 未评论响应结果
 */

public class NoCommentsResp extends BaseHttpResp {

    private Page page;
    private List<CommentProduct> commentProducts;
    private boolean isLoginError;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<CommentProduct> getCommentProducts() {
        return commentProducts;
    }

    public void setCommentProducts(List<CommentProduct> commentProducts) {
        this.commentProducts = commentProducts;
    }

    public boolean isLoginError() {
        return isLoginError;
    }

    public void setLoginError(boolean loginError) {
        isLoginError = loginError;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.isLoginError ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.page, flags);
        // writeTypedList stores no class names, which is why reading needs CommentProduct.CREATOR.
        dest.writeTypedList(this.commentProducts);
    }

    public NoCommentsResp() {
    }

    protected NoCommentsResp(Parcel in) {
        super(in);
        this.isLoginError = in.readByte() != 0;
        this.page = in.readParcelable(Page.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so callers must handle
        // null as well as empty.
        this.commentProducts = in.createTypedArrayList(CommentProduct.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NoCommentsResp> CREATOR = new Parcelable.Creator<NoCommentsResp>() {
        @Override
        public NoCommentsResp createFromParcel(Parcel source) {
            return new NoCommentsResp(source);
        }

        @Override
        public NoCommentsResp[] newArray(int size) {
            return new NoCommentsResp[size];
        }
    };
}
