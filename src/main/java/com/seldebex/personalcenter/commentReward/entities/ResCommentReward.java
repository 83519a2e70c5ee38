package com.seldebex.personalcenter.commentReward.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Response of the review reward query: draws left (limit), the prize type (0 none, 1 coupon,
 * 2 other) and its tips; queryTag tells which query it answers (1 remaining draws, 2 draw, 0
 * failed).
 */
public class ResCommentReward extends BaseHttpResp {
    private int limit;
    private int type;
    private String appPrizeTip;
    private String appNotPrizeTip;
    private int queryTag;

    public int getLimit() {
        return limit;
    }

    public int getType() {
        return type;
    }

    public String getAppPrizeTip() {
        return appPrizeTip;
    }

    public String getAppNotPrizeTip() {
        return appNotPrizeTip;
    }

    public int getQueryTag() {
        return queryTag;
    }

    public void setQueryTag(int queryTag) {
        this.queryTag = queryTag;
    }
}
