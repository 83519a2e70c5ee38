/*
 * Carries the response for a user's points balance: the balance, an exact BigDecimal amount, the
 * next value due to expire and its time, a status, two paging counts and a list of history
 * records. QueryUserPointBalanceDetailRunnable fills it either from Gson or through error
 * handling, then posts it on the EventBus. In the Parcel, the base class fields come first,
 * followed by this class's fields in a fixed order that the Parcel constructor reads back.
 */
package com.dorbebex.global.points.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.hshopdata.bean.BaseHttpResp;

import java.math.BigDecimal;
import java.util.List;

public class UserPointBalanceDetailEntity extends BaseHttpResp {
    private long pointBlance;
    /**
     * BigDecimal keeps the exact digits of a decimal amount from the response, instead of passing
     * them through a double.
     */
    private BigDecimal pointAmount;
    private long lastExpirePointValue;
    private String lastExpireTime;
    private String status;
    private int count;
    private int pageCount;
    private List< PointHisDetail > pointHisDetail;


    public long getPointBlance() {
        return pointBlance;
    }

    public void setPointBlance(long pointBlance) {
        this.pointBlance = pointBlance;
    }

    public BigDecimal getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public long getLastExpirePointValue() {
        return lastExpirePointValue;
    }

    public void setLastExpirePointValue(long lastExpirePointValue) {
        this.lastExpirePointValue = lastExpirePointValue;
    }

    public String getLastExpireTime() {
        return lastExpireTime;
    }

    public void setLastExpireTime(String lastExpireTime) {
        this.lastExpireTime = lastExpireTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first, because the Parcel constructor calls super(in)
        // before it reads anything of its own. Without this call, every later read would shift.
        super.writeToParcel(dest,flags);
        dest.writeLong(this.pointBlance);
        // BigDecimal is not Parcelable, so it is written as a Serializable. A null amount is
        // written as null and read back as null.
        dest.writeSerializable(this.pointAmount);
        dest.writeLong(this.lastExpirePointValue);
        dest.writeString(this.lastExpireTime);
        dest.writeString(this.status);
        dest.writeInt(this.count);
        dest.writeInt(this.pageCount);
        // A null list is written as a marker that createTypedArrayList turns back into null. An
        // empty list comes back empty, so a missing history and an empty one stay distinct.
        dest.writeTypedList(this.pointHisDetail);
    }

    public UserPointBalanceDetailEntity() {
    }

    protected UserPointBalanceDetailEntity(Parcel in) {
        super(in);
        // The reads mirror writeToParcel one for one, starting only after super(in) has consumed
        // the base fields.
        this.pointBlance = in.readLong();
        this.pointAmount = (BigDecimal) in.readSerializable();
        this.lastExpirePointValue = in.readLong();
        this.lastExpireTime = in.readString();
        this.status = in.readString();
        this.count = in.readInt();
        this.pageCount = in.readInt();
        this.pointHisDetail = in.createTypedArrayList(PointHisDetail.CREATOR);
    }

    /**
     * Android uses this creator to rebuild the response, including its history list, from a
     * Parcel.
     */
    public static final Parcelable.Creator<UserPointBalanceDetailEntity> CREATOR = new Parcelable.Creator< UserPointBalanceDetailEntity >() {
        @Override
        public UserPointBalanceDetailEntity createFromParcel(Parcel source) {
            return new UserPointBalanceDetailEntity(source);
        }

        @Override
        public UserPointBalanceDetailEntity[] newArray(int size) {
            return new UserPointBalanceDetailEntity[size];
        }
    };
}
