/*
 * Holds one server message and, through addMsgToMap, copies its fields into a key-value map used
 * for display, adding starting values for per-row view state. The class is Serializable with a
 * fixed serialVersionUID. Its map holds only strings, numbers and booleans from addMsgToMap unless
 * setmMsgMap supplies others.
 */
package com.android.hshopdata.bean.uikit;

import android.text.TextUtils;

import com.android.logmaker.LogMaker;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Function: 用于存放服务端返回的消息需要具备的属性
 */
public class MsgModelWithStyle extends BaseUIData implements Serializable {
    private static final long serialVersionUID = 2168456085652247515L;
    private String id;
    private String code;
    private String title;
    private String content;
    private String status;
    private String sendTimeStr;
    private String msgStyle;
    private String picUrl;
    private String url;
    private String ineffectTimeStr;
    private String msgType;
    private String serviceType;   //服务类型
    /**
     * Kept as raw JSON text and put into the map unparsed under "extendparam".
     */
    private String extendparam;  //扩展参数。JsonObject
    private HashMap<String,Object> mMsgMap;


    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getExtendparam() {
        return extendparam;
    }

    public void setExtendparam(String extendparam) {
        this.extendparam = extendparam;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public String getMsgStyle() {
        return msgStyle;
    }

    public void setMsgStyle(String msgStyle) {
        this.msgStyle = msgStyle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIneffectTimeStr() {
        return ineffectTimeStr;
    }

    public void setIneffectTimeStr(String ineffectTimeStr) {
        this.ineffectTimeStr = ineffectTimeStr;
    }

    public HashMap<String, Object> getmMsgMap() {
        return mMsgMap;
    }

    public void setmMsgMap(HashMap<String, Object> mMsgMap) {
        this.mMsgMap = mMsgMap;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Fills the given map in place and then keeps it as mMsgMap. The keys "isexpanded", "lines",
     * "message_height", "position" and "arrow" always start at false, -1, 0, 0 and false, whatever
     * the message holds.
     */
    public void addMsgToMap(HashMap<String, Object> mMsgMap) {
        if (mMsgMap != null) {
            mMsgMap.put("content", getContent());
            mMsgMap.put("date", getSendTimeStr());
            mMsgMap.put("isexpanded", false);
            mMsgMap.put("title", getTitle());
            mMsgMap.put("lines", -1);
            mMsgMap.put("message_height", 0);
            mMsgMap.put("position",0);
            // The "id" key is filled from code, not from the id field.
            mMsgMap.put("id",getCode());
            mMsgMap.put("arrow",false);
            mMsgMap.put("picurl",getPicUrl());
            mMsgMap.put("jumpurl",getUrl());
            mMsgMap.put("ineffectTimeStr",getIneffectTimeStr());
            mMsgMap.put("interact_msg_type",getInteractType());
            mMsgMap.put("serviceType",getServiceType());
            mMsgMap.put("extendparam",getExtendparam());

            // Both parses share one try, so a bad status skips "type" as well. Example: status "2"
            // gives isreaded true and "0" gives false; an empty msgStyle gives type 4 and "3"
            // gives 3. A null status throws NumberFormatException and leaves both keys out, while
            // a bad msgStyle after a good status keeps isreaded but not type.
            try {
                mMsgMap.put("isreaded", Integer.parseInt(getStatus()) >= 1 ? true : false);
                mMsgMap.put("type",TextUtils.isEmpty(getMsgStyle()) ? 4 : Integer.parseInt(getMsgStyle()));
            } catch (NumberFormatException e) {
                LogMaker.Companion.e("MsgModelWithStyle","addMsgToMap.NumberFormatException"+e.toString());
            }
        }
        // Runs even when the argument is null, so passing null clears a map stored earlier.
        this.mMsgMap = mMsgMap;
    }

    public int getInteractType() {
        return interact_type;
    }

    public void setInteractType(int interact_type) {
        this.interact_type = interact_type;
    }
    /**
     * Declared after its accessors; an unset value reads as 0 and goes into the map as
     * "interact_msg_type".
     */
    private int interact_type;    //交互类型

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
