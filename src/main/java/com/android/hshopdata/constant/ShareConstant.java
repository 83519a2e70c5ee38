/*
 * Builds the product share link prefix once, when the class is initialized, from
 * GlobalDomainManager's WAP address.
 */
package com.android.hshopdata.constant;

import com.android.hshopdata.manager.GlobalDomainManager;

/**
 * 分享类仅供逻辑层调用的常量标志类
 *
 */
public class ShareConstant {

    /**
     * 分享渠道
     */
    public static final int FACEBOOK = 1;
    public static final int TWITTER = 2;

    public static final String PRODUCT = "product/";

    /**
     * 需要添加的商品分享的url前缀
     */
    public static String productURL;

    static {
        String baseURL = GlobalDomainManager.getInstance().getWapUrl();
        // Adds a slash only when it is missing, so both "a/" and "a" give "a/product/".
        if (baseURL.endsWith("/")) {
            productURL = baseURL + PRODUCT;
        } else {
            productURL = baseURL + "/" + PRODUCT;
        }
    }
}
