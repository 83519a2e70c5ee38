/*
 * Base result object for a network request, holding a response code, a request flag, a server code
 * and message, and a success flag. It is Parcelable so it can move between activities and
 * fragments.
 */
package com.ixlavik.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络请求返回的数据封装基础类
 * @Description 网络请求返回的数据封装的基础类，使用Parcelable保存数据，为了方便在activity、fragment间传递数据
 */

public class ResponseBean implements Parcelable {
    public static final int OK = 0; // 请求200 代表数据ok的自定义code
    public static final int SERVER_ERROR = 1; // 服务器错误 自定义code
    public static final int NETWORK_ERROR = 2; // 网络错误 自定义code

    /**
     * Starts as SERVER_ERROR, so a bean that is never filled in reads as a server failure rather
     * than OK.
     */
    public ResponseBean() {
        responseCode = SERVER_ERROR;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (responseCode, requestFlag,
     * code, msg, success); changing one order without the other corrupts every later field.
     */
    protected ResponseBean(Parcel in) {
        responseCode = in.readInt();
        requestFlag = in.readInt();
        code = in.readString();
        msg = in.readString();
        // The boolean travels as one byte written as 1 or 0, and any non-zero byte reads as true.
        success = in.readByte() != 0;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseCode);
        dest.writeInt(requestFlag);
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeByte((byte) (success ? 1 : 0));
    }

    public int getRequestFlag() {
        return requestFlag;
    }

    public void setRequestFlag(int requestFlag) {
        this.requestFlag = requestFlag;
    }

    // 网络返回的http code， 网络请求无法反回code时，使用自定义错误码进行替换
    private int responseCode;

    // 请求标识符，此标示主要用于防止activity rotate后请求valide错误
    private int requestFlag;

    private String msg;
    private String code;
    private boolean success;

    public static final Parcelable.Creator<ResponseBean> CREATOR = new Parcelable.Creator<ResponseBean>() {
        @Override
        public ResponseBean createFromParcel(Parcel source) {
            return new ResponseBean(source);
        }

        @Override
        public ResponseBean[] newArray(int size) {
            return new ResponseBean[size];
        }
    };
}
