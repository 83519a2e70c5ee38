package com.android.hshopdata.bean.order;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Answer of building an order; only its result code is read.
 */
@SuppressLint("ParcelCreator")
public class BuildOrderInfo extends BaseHttpResp {
}
