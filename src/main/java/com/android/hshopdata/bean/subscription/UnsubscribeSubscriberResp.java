package com.android.hshopdata.bean.subscription;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Answer of cancelling newsletter subscriptions; its code tells the outcome.
 */
@SuppressLint("ParcelCreator")
public class UnsubscribeSubscriberResp extends BaseHttpResp {
}
