/*
 * Common response fields shared by the HTTP response beans: message, success flag, code, info and
 * result code, all parcelled in that order. getMsg and getInfo swap in a localized busy message
 * when either code matches the RPC error value.
 */
package com.android.hshopdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.hshopdata.R;

import org.xutils.x;

public class BaseHttpResp implements Parcelable {

    private static final int RPC_ERROR = 200914;
    private String msg;
    private boolean success;

    private String code;
    private String info;
    private String resultCode;

    public String getInfo() {
        // If code or resultCode equals the string "200914", this returns the system_busy text
        // instead of info. Otherwise, including when both codes are null, it returns info
        // unchanged.
        return TextUtils.isEmpty(getErrorMsgId()) ? info : getErrorMsgId();
    }


    /**
     * 详细信息
     */
    public void setInfo(String info) {
        this.info = info;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return TextUtils.isEmpty(getErrorMsgId()) ? msg : getErrorMsgId();
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    private String getErrorMsgId() {
        // Compares strings, so a numeric code must arrive as exactly "200914" to match. The
        // resource is read through the xUtils x.app() context, which must be initialized first.
        if (String.valueOf(RPC_ERROR).equals(resultCode) || String.valueOf(RPC_ERROR).equals(code)) {
            return x.app().getApplicationContext().getString(R.string.system_busy);
        } else {
            return "";
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.info);
        dest.writeString(this.resultCode);
    }

    public BaseHttpResp() {
    }

    protected BaseHttpResp(Parcel in) {
        this.msg = in.readString();
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.info = in.readString();
        this.resultCode = in.readString();
    }

}
