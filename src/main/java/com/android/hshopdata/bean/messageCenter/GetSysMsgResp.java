package com.android.hshopdata.bean.messageCenter;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * One page of system messages and the total number of rows; from names the screen that re-posted
 * the answer.
 */
@SuppressLint("ParcelCreator")
public class GetSysMsgResp extends BaseHttpResp {

    private List<SysMessage> sysMessageList;
    private int totalRow;
    private String from;

    public List<SysMessage> getSysMessageList() {
        return sysMessageList;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
