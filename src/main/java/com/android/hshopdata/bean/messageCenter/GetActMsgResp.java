package com.android.hshopdata.bean.messageCenter;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.List;

/**
 * One page of activity messages and the total number of rows; from names the screen that
 * re-posted the answer.
 */
@SuppressLint("ParcelCreator")
public class GetActMsgResp extends BaseHttpResp {

    private List<ActMessage> activityMessageList;
    private int totalRow;
    private String from;

    public List<ActMessage> getActivityMessageList() {
        return activityMessageList;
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
