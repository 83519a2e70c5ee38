/*
 * Declares page navigation by string type: a caller passes a Context, one of the TYPE_ values
 * naming the target page, and a Bundle whose extras use the KEY_ names. Order-list pages also take
 * a sub-type from the TYPE_ORDER_LIST_ values, placed under KEY_TYPE_ORDER_LIST.
 */
package com.dorbebex.global.offer.interfaces;

import android.content.Context;
import android.os.Bundle;

/**
 * class for Page switching
 */
public interface IJumpManager {
    String TYPE_MAIN = "main";
    String TYPE_MESSAGE = "message";
    String TYPE_PROFILE = "profile";
    String TYPE_MINE = "mine";
    String TYPE_CART = "cart";
    String TYPE_ADDRESS = "address";
    String TYPE_COUPON = "coupon";
    String TYPE_POINT = "point";
    String TYPE_SITE_SELECTOR = "siteSelector";
    String TYPE_REVIEW = "review";
    String TYPE_SHARE = "share";
    String TYPE_ORDER_DETAIL = "orderDetail";
    String TYPE_ORDER_LIST = "orderList";
    String TYPE_PAY = "payment";
    String TYPE_CATEGORY = "category";
    String TYPE_SETTING = "setting";
    String TYPE_LIVE_CHAT = "liveChat";
    /**
     * Bundle key rather than a page type; it sits next to TYPE_LIVE_CHAT but is passed inside the
     * Bundle.
     */
    String KEY_LIVE_CHAT_URL = "liveChatUrl";
    String TYPE_SUBSCRIPTION = "subscription";
    String TYPE_PRIORITY = "priority";

    public static final String KEY_INTENT = "intent";
    public static final String KEY_ORDER_CODE = "orderCode";
    public static final String KEY_PRD_ID = "prdId";
    public static final String KEY_SKU_CODE = "skuCode";
    public static final String KEY_PRD_URL = "prdUrl";
    public static final String KEY_SHARE_TITLE = "shareTitle";
    public static final String KEY_SHARE_CONTENT = "shareContent";
    public static final String KEY_SHARE_URL = "shareUrl";

    /**
     * Bundle key whose value is meant to be one of the TYPE_ORDER_LIST_ strings below.
     */
    String KEY_TYPE_ORDER_LIST = "orderListType";
    String TYPE_PRODUCT = "product";

    public static final String TYPE_ORDER_LIST_ALL = "all";
    public static final String TYPE_ORDER_LIST_UNPAID = "unpaid";
    public static final String TYPE_ORDER_LIST_SHIPPING = "shipping";
    public static final String TYPE_ORDER_LIST_RETURN = "return";


    /**
     * The type picks the page and the bundle carries its extras; how each type is handled is left
     * to the implementation.
     */
    public void jump(Context context, String type, Bundle bundle);

}
