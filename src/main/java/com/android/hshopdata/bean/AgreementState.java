/*
 * Parcelable record of a user's agreement status for one country. It holds signing, upload and
 * notification flags, whether the user and privacy agreements are new, each one's version number,
 * and when the version was last checked. The public constructor sets only the country. The
 * protected Parcel constructor and writeToParcel move every field in one fixed order, and Android
 * rebuilds instances from a Parcel through CREATOR.
 */
package com.android.hshopdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AgreementState implements Parcelable {
    private String country;
    private boolean hasSignedAgreement;
    private boolean needReceivingNotification;
    private boolean hasUploadedAgreement;
    /**
     * Starts as an empty string only for objects built from a country. The Parcel constructor
     * overwrites it with whatever was written, which can be null.
     */
    private String lastCheckArgVersionTime = "";
    private boolean isUserAgrNew; // 用户使用协议是否是新协议
    private boolean isPolicyAgrNew; // 隐私策略是否是新协议
    private boolean canBackFromServer; // 是否可以返回,从服务器的状态中获取到了
    private long versionUserAgr; // 此阶段的用户协议版本
    private long versionPolicyAgr; // 此阶段的隐私政策版本

    /**
     * Reads must mirror writeToParcel exactly: country, three flag bytes, the check time, three
     * more flag bytes, then the two version longs. Adding or reordering a field on one side only
     * shifts every later read.
     */
    protected AgreementState(Parcel in) {
        country = in.readString();
        // Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        hasSignedAgreement = in.readByte() != 0;
        needReceivingNotification = in.readByte() != 0;
        hasUploadedAgreement = in.readByte() != 0;
        lastCheckArgVersionTime = in.readString();
        isUserAgrNew = in.readByte() != 0;
        isPolicyAgrNew = in.readByte() != 0;
        canBackFromServer = in.readByte() != 0;
        versionUserAgr = in.readLong();
        versionPolicyAgr = in.readLong();
    }

    /**
     * Every other field keeps its default: false for the flags, 0 for both versions, and an empty
     * check time.
     */
    public AgreementState(String country) {
        this.country = country;
    }

    public boolean isUserAgrNew() {
        return isUserAgrNew;
    }

    public void setUserAgrNew(boolean userAgrNew) {
        isUserAgrNew = userAgrNew;
    }

    public boolean isPolicyAgrNew() {
        return isPolicyAgrNew;
    }

    public void setPolicyAgrNew(boolean policyAgrNew) {
        isPolicyAgrNew = policyAgrNew;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isHasSignedAgreement() {
        return hasSignedAgreement;
    }

    public void setHasSignedAgreement(boolean hasSignedAgreement) {
        this.hasSignedAgreement = hasSignedAgreement;
    }

    public boolean isNeedReceivingNotification() {
        return needReceivingNotification;
    }

    public void setNeedReceivingNotification(boolean needReceivingNotification) {
        this.needReceivingNotification = needReceivingNotification;
    }

    public boolean isHasUploadedAgreement() {
        return hasUploadedAgreement;
    }

    public void setHasUploadedAgreement(boolean hasUploadedAgreement) {
        this.hasUploadedAgreement = hasUploadedAgreement;
    }

    public String getLastCheckArgVersionTime() {
        return lastCheckArgVersionTime;
    }

    public void setLastCheckArgVersionTime(String lastCheckArgVersionTime) {
        this.lastCheckArgVersionTime = lastCheckArgVersionTime;
    }

    public boolean isCanBackFromServer() {
        return canBackFromServer;
    }

    public void setCanBackFromServer(boolean canBackFromServer) {
        this.canBackFromServer = canBackFromServer;
    }

    public long getVersionUserAgr() {
        return versionUserAgr;
    }

    public void setVersionUserAgr(long versionUserAgr) {
        this.versionUserAgr = versionUserAgr;
    }

    public long getVersionPolicyAgr() {
        return versionPolicyAgr;
    }

    public void setVersionPolicyAgr(long versionPolicyAgr) {
        this.versionPolicyAgr = versionPolicyAgr;
    }

    public static final Creator<AgreementState> CREATOR = new Creator<AgreementState>() {
        @Override
        public AgreementState createFromParcel(Parcel in) {
            return new AgreementState(in);
        }

        @Override
        public AgreementState[] newArray(int size) {
            return new AgreementState[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeByte((byte) (hasSignedAgreement ? 1 : 0));
        dest.writeByte((byte) (needReceivingNotification ? 1 : 0));
        dest.writeByte((byte) (hasUploadedAgreement ? 1 : 0));
        dest.writeString(lastCheckArgVersionTime);
        dest.writeByte((byte) (isUserAgrNew ? 1 : 0));
        dest.writeByte((byte) (isPolicyAgrNew ? 1 : 0));
        dest.writeByte((byte) (canBackFromServer ? 1 : 0));
        dest.writeLong(versionUserAgr);
        dest.writeLong(versionPolicyAgr);
    }
}
