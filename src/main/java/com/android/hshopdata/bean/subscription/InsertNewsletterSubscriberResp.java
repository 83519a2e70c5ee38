package com.android.hshopdata.bean.subscription;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Answer of a newsletter subscription; where is the screen that asked (see
 * AddEmailSubscribeRunnable).
 */
@SuppressLint("ParcelCreator")
public class InsertNewsletterSubscriberResp extends BaseHttpResp {
    private int where;

    public void setWhere(int where) {
        this.where = where;
    }
}
