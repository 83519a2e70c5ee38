/*
 * Response wrapping a single NoticeInfo over the BaseHttpResp fields; the lint suppression
 * silences the missing-CREATOR warning, since no Parcelable code is declared here.
 */
package com.seldebex.personalcenter.coupons.entities;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

@SuppressLint("ParcelCreator")
public class queryNoticeDetailResponse extends BaseHttpResp {

    NoticeInfo noticeInfo;

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }
}
