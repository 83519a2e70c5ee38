package com.android.hshopdata.bean.cart;

import android.annotation.SuppressLint;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Answer of moving the guest cart into the signed-in user's cart; posted so the cart page can
 * reload.
 */
@SuppressLint("ParcelCreator")
public class GuestToCart extends BaseHttpResp {
}
