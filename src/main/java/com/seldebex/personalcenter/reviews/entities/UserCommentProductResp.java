/*
 * One page of the user's own reviews: paging info and a list of Comment objects on top of
 * BaseHttpResp. Parceling writes base fields, page, then the list, and the Parcel constructor
 * reads them in that same order.
 */
package com.seldebex.personalcenter.reviews.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.bean.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取评价列表的 数据实体类
 */

public class UserCommentProductResp extends BaseHttpResp {
    /*
    * 分页dto
    * */
    private Page page;
    /*
    * 评论列表dto
    * */
    private List<Comment> commentList; //评论产品列表

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.page, flags);
        // writeList stores each element with its class, unlike a typed list, so no creator has to
        // be named when reading.
        dest.writeList(this.commentList);
    }

    public UserCommentProductResp() {
    }

    protected UserCommentProductResp(Parcel in) {
        super(in);
        this.page = in.readParcelable(Page.class.getClassLoader());
        // readList appends into an existing list, so one must be created first; a list written as
        // null therefore comes back empty here, not null.
        this.commentList = new ArrayList<Comment>();
        in.readList(this.commentList, Comment.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserCommentProductResp> CREATOR = new Parcelable.Creator<UserCommentProductResp>() {
        @Override
        public UserCommentProductResp createFromParcel(Parcel source) {
            return new UserCommentProductResp(source);
        }

        @Override
        public UserCommentProductResp[] newArray(int size) {
            return new UserCommentProductResp[size];
        }
    };
}
