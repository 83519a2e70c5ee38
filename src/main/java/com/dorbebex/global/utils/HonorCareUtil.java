/*
 * Builds and opens the web order-confirmation page for a care plan bought for one device.
 * buyNowLogin checks login status and either continues to toBuyNow or starts login instead.
 * toBuyNow validates its inputs and packs the selected plan into a one-item order.
 * jumpToHonorCareOrder serialises that order to JSON, appends it URL-encoded to the country site
 * prefix from getCountryDomainUrl, and routes to an in-app subpage that carries the URL in its
 * bundle. No state is kept between calls.
 */
package com.dorbebex.global.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.utils.CommonUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.entities.order.OrderReqArgsCare;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.personalcenter.coupons.entities.TcsExtendInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * honor care相关工具
 * 包括H5页面的获取，跳转，以及相关方法
 */
public class HonorCareUtil {

    private static final String TAG = "HonorCareUtil";

    /**
     * 获取当前国家的域名
     *
     * @return 当前国家的域名
     */
    public static String getCountryDomainUrl() {
        // Stays empty when the stored country code maps to no country or when the country URL does
        // not start with the pattern below, and callers take empty to mean there is no page to
        // open.
        String querySite = "";
        SharedPerformanceManager mSP = SharedPerformanceManager.newInstance();
        CountryInfo currentCountryInfo = CommonUtils.getCountryInfoByBeCode(mSP.getString("CURRENT_COUNTRY_CODE", ""));
        if (null != currentCountryInfo) {
            String website = currentCountryInfo.getCountry_url();
            Pattern pattern = Pattern.compile("^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)+[a-zA-Z]{2,61}(/)");
            Matcher matcher = pattern.matcher(website);
            // Because the pattern is anchored with ^, find() can succeed at most once, so the loop
            // stores the prefix only if the URL starts with it.
            while (matcher.find()) {
                querySite = matcher.group();
            }
        }

        return querySite;
    }

    /**
     * 跳转到honor care 购买的h5页面
     *
     * @param context 上下文
     * @param args    下单所需参数
     */
    public static void jumpToHonorCareOrder(Context context, OrderReqArgsCare args) {
        String currentEmuiWebUrl = getCountryDomainUrl();
        // Without a site prefix no order URL can be built, so nothing is opened.
        if (TextUtils.isEmpty(currentEmuiWebUrl)) {
            return;
        }
        SafeGsonUtils util = new SafeGsonUtils();
        String orderJson = util.toJson(args);
        try {
            // The whole order JSON travels as one query parameter, URL-encoded as UTF-8 so its
            // braces, quotes and ampersands stay inside it; for example, a prefix ending in /fr/
            // gives .../fr/order/v2/tcs/confirm?orderJson=%7B... .
            String jumpUrl = currentEmuiWebUrl + "order/v2/tcs/confirm" + "?orderJson=" + URLEncoder.encode(orderJson, "UTF-8");
            // The subpage route receives a marker and the full order URL as string extras in the
            // postcard bundle.
            VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
            postcard.mBundle.putString("mark", "honor_care");
            postcard.mBundle.putString("honor_care_url", jumpUrl);
            VMRouter.navigation(context, postcard);
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch only logs.
            LogMaker.Companion.e(TAG, "UnsupportedEncodingException");
        }
    }

    /**
     * Buy it Now:立即购买，首先判断是否登陆
     *
     * @param context     上下文
     * @param imei        选择查看的imei码
     * @param extendList  套餐列表
     * @param sbomCodeStr 下单参数
     */
    public static void buyNowLogin(Context context, String imei, ArrayList<TcsExtendInfo> extendList, String sbomCodeStr) {
        // A null context returns silently, neither ordering nor prompting login.
        if (context == null) {
            return;
        }

        AccountManager manager = AccountManager.Companion.getINSTANCE();
        if (manager.isLogin()) {
            toBuyNow(context, imei, extendList, sbomCodeStr);
        } else {
            // When not logged in, no purchase happens in this call; login is started with this
            // source tag instead.
            NewLoginManager.Companion.getINSTANCE().startLogin(context, "HonorCareActivity", true);
        }
    }

    /**
     * 立即购买 去下单
     *
     * @param context     上下文
     * @param imei        选择查看的imei码
     * @param extendList  套餐列表
     * @param sbomCodeStr 下单套餐的参数
     */
    public static void toBuyNow(Context context, String imei, ArrayList<TcsExtendInfo> extendList, String sbomCodeStr) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(imei)) {
            return;
        }

        if (BaseUtils.isListEmpty(extendList)) {
            return;
        }

        // The order always holds exactly one item with quantity 1.
        ArrayList<OrderItemReqArgg> tmpList = new ArrayList<>();
        OrderItemReqArgg orderItemReqArgg = new OrderItemReqArgg();
        orderItemReqArgg.setQty(1);
        // Only the first selected plan is used; if none is selected, the item id keeps its default
        // value.
        for (TcsExtendInfo extend : extendList) {
            if (extend.isSelected()) {
                orderItemReqArgg.setItemId(extend.getSbomCode());
                break;
            }
        }
        // The caller's sbomCodeStr goes into the item type field, not the item id.
        orderItemReqArgg.setItemType(sbomCodeStr);
        tmpList.add(orderItemReqArgg);

        OrderReqArgsCare orderReqArgsCare = new OrderReqArgsCare();
        orderReqArgsCare.setOrderItemReqArgs(tmpList);
        // The IMEI is set on the order itself, tying the plan to that single device.
        orderReqArgsCare.setImeiCode(imei);

        jumpToHonorCareOrder(context, orderReqArgsCare);
    }
}
