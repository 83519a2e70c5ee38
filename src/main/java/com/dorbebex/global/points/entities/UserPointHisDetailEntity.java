/*
 * Carries one page of a user's points history: a page count, a total count and the list of
 * PointHisDetail records. QueryUserPointHisDetailRunnable fills it from the JSON body or through
 * error handling, then posts it on the EventBus. The Parcel holds the base fields first, then
 * code, pageCount, totalCnt and the list, and the constructor reads them back in that same order.
 */
package com.dorbebex.global.points.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * History response paged by pageCount, with totalCnt entries in all. code has no accessor and only
 * travels through the parcel; it is transient, so JSON's code goes to the base class.
 */
public class UserPointHisDetailEntity extends BaseHttpResp {
    private transient String code;
    private int pageCount;
    private int totalCnt;
    private List<PointHisDetail> pointHisDetail;

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<PointHisDetail> getPointHisDetail() {
        return pointHisDetail;
    }

    public void setPointHisDetail(List<PointHisDetail> pointHisDetail) {
        this.pointHisDetail = pointHisDetail;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // code is written even when it is null. This keeps the layout fixed, because the
        // constructor always expects a string here before pageCount.
        dest.writeString(this.code);
        dest.writeInt(this.pageCount);
        dest.writeInt(this.totalCnt);
        dest.writeTypedList(this.pointHisDetail);
    }

    public UserPointHisDetailEntity() {
    }

    protected UserPointHisDetailEntity(Parcel in) {
        super(in);
        // super(in) has already consumed the base fields, so these reads continue one for one with
        // the writes. A list written as null comes back as null.
        this.code = in.readString();
        this.pageCount = in.readInt();
        this.totalCnt = in.readInt();
        this.pointHisDetail = in.createTypedArrayList(PointHisDetail.CREATOR);
    }

    public static final Parcelable.Creator<UserPointHisDetailEntity> CREATOR = new Parcelable.Creator<UserPointHisDetailEntity>() {
        @Override
        public UserPointHisDetailEntity createFromParcel(Parcel source) {
            return new UserPointHisDetailEntity(source);
        }

        @Override
        public UserPointHisDetailEntity[] newArray(int size) {
            return new UserPointHisDetailEntity[size];
        }
    };

}
