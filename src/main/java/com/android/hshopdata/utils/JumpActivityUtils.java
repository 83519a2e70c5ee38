/*
 * Builds router postcards for the shop's screens and hands them to VMRouter, so callers open
 * product details, web pages, tabs of the main page, search, cart, policy, review, checkout and
 * chat screens by path instead of by class. The URL entry points check connectivity, and when
 * offline they post a toast event and return. Those that look for a product id decode HTML
 * entities, then choose product detail when an id or product path is found, and the explore tab or
 * a web page otherwise. startActivityByIntent and the three-argument startActivityByPrdId share
 * the static preTimeStamp, so a jump through either suppresses another within 800 ms.
 */
package com.android.hshopdata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.android.hshopdata.bean.ShowToastEventEntity;
import com.android.hshopdata.bean.TabInfoValues;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转工具类，跳转通过路由调用
 */

public class JumpActivityUtils {
    public static final String TAG = "JumpActivityUtils";
    public static final String SEARCH_KEY_WORD = "search_key_word";
    public static final String SEARCH_TYPE = "search_type";
    private static final String PRIVACY_TERMS = "privacy_terms";
    private static final String USER_TERMS = "user_terms";
    /**
     * Debounce window in milliseconds, shared by startActivityByIntent and the three-argument
     * startActivityByPrdId.
     */
    private static final long HAPPEN_TIME = 800;
    /**
     * Time of the last debounced call; -1 lets the very first call through. A rejected call also
     * updates it, so taps at 0, 500 and 1000 ms open one screen: 500 is dropped and moves the
     * stamp to 500, and 1000 is then only 500 ms later and is dropped too.
     */
    private static long preTimeStamp = -1;

    /**
     * Copies every map entry as a string extra and adds isFromSearch. Unlike the two-argument map
     * overload, this one checks connectivity and does not go through the debounce.
     */
    public static void startActivityByPrdId(Context context, Map<String, String> params, boolean isFormSearch) {
        if (!BaseUtils.isConnectionAvailable(context)) {
            // When offline, the toast event takes the place of navigation and no screen opens.
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }
        VMPostcard vmPostcard = new VMPostcard("/product/productdetail");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            vmPostcard.mBundle.putString(entry.getKey(), entry.getValue());
        }
        vmPostcard.mBundle.putBoolean("isFromSearch", isFormSearch);
        VMRouter.navigation(context, vmPostcard);
    }

    public static void startNativeActivityByUrl(Context context,String url){
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }

        // The prefix test runs on the raw string, so an address with HTML entities still goes
        // straight to the router if it starts with the prefix.
        if (url.startsWith("vmall://com." )) {
            VMRouter.navigation(context, url);
        }else{
            startActivityByUrl(context,url);
        }

    }

    /**
     * Resolves a web address to a screen: product detail when it contains "/product/", otherwise
     * the explore tab when FilterUtil classes it as content, otherwise a native web page through
     * startWebPageWithUrl.
     */
    public static void startActivityByUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }

        // 适配核心经常性不同的URL编码而做的处理
        Uri uri = SafeUriUtils.parse(Html.fromHtml(url).toString());
        // When parsing yields null the call ends with no navigation and no message.
        if (uri == null) {
            return;
        }

        String prdId = "";
        String skuCode = "";
        try {
            prdId = uri.getQueryParameter("prdId");
            skuCode = uri.getQueryParameter("skuCode");
        } catch (UnsupportedOperationException e) {
            LogMaker.Companion.e(TAG, "got UnsupportedOperationException error");
        }

        // The "/product/" test and the prdUrl extra use the raw url, not the entity-decoded one
        // parsed above.
        if (url.contains("/product/")) {
            VMPostcard vmPostcard = new VMPostcard("/product/productdetail");
            if (!TextUtils.isEmpty(prdId)) {
                vmPostcard.mBundle.putString("prdId", prdId);
                // skuCode may be null here when the query has no skuCode; it is stored as is.
                vmPostcard.mBundle.putString("skuCode", skuCode);
            } else {
                // Without a prdId the detail screen receives the whole raw address as prdUrl.
                vmPostcard.mBundle.putString("prdUrl", url);
            }
            VMRouter.navigation(context, vmPostcard);
        } else {
            // Non-product addresses never reach product detail here; FilterUtil only decides
            // between the explore tab and a web page.
            if (FilterUtil.showInWhichActivity(url) == FilterUtil.SHOW_IN_CONTENT) {
                jump2ContentFragment(context);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("url", url);
                startWebPageWithUrl(context, false, params);
            }
        }
    }

    /**
     * Decodes entities before the connectivity check. Only addresses FilterUtil assigns to product
     * detail are handled; any other address is ignored with no navigation or message.
     */
    public static void startActivityByPrdUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 适配核心经常性不同的URL编码而做的处理
        url = Html.fromHtml(url).toString();
        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }
        if (FilterUtil.showInWhichActivity(url) == FilterUtil.SHOW_IN_PRODUCT_DETAIL) {
            dealPrdParam(context, url);
        }
    }

    // 根据url的参数，判断是否携带prdid
    // 如果携带更好，不携带，就使用url去加载网页
    public static void dealPrdParam(Context context, String url) {
        // Parsing with java.net.URL means an address with no scheme, or one URL does not know,
        // raises MalformedURLException. That exception is only logged and nothing opens.
        URL mUrl = null;
        try {
            mUrl = new URL(url);
            String parameter = mUrl.getQuery();
            Map<String, String> prdParam = new HashMap<String, String>();
            // A missing or empty query leaves prdParam empty, so the jump below carries only
            // prdUrl.
            if (!"".equals(parameter) && parameter != null) {
                // Pairs are split on "&" then "=", and values are not URL-decoded. Example:
                // "?prdId=12&x=a=b" gives prdId→12 and x→a, because only index 1 is kept; a
                // repeated key keeps its last value.
                String[] parameters = parameter.split("&");

                for (String arameter : parameters) {
                    String[] keyValue = arameter.split("=");
                    if (StringSplitUtils.safeSplit(keyValue, 0) != null
                            && StringSplitUtils.safeSplit(keyValue, 1) != null) {
                        prdParam.put(StringSplitUtils.safeSplit(keyValue, 0), StringSplitUtils.safeSplit(keyValue, 1));
                    }
                }
            }
            // With no prdId, the full address is added as prdUrl next to whatever pairs were
            // parsed.
            if (!prdParam.containsKey("prdId")) {
                prdParam.put("prdUrl", url);
            }

            // Goes through the debounced map overload, so it is dropped within 800 ms of another
            // debounced jump.
            startActivityByPrdId(context, prdParam);
        } catch (MalformedURLException e) {
            LogMaker.Companion.e("product", "MalformedURLException");
        }
    }

    /**
     * 打开推送消息中的链接
     */
    public static void startActivityWithFcmUrl(Context context, String fcmUrl) {
        // Push-message addresses open as a non-lite web page whatever they point to; no product
        // detection happens here.
        if (TextUtils.isEmpty(fcmUrl)) {
            LogMaker.Companion.e(TAG, "got fcm url null");
            return;
        }

        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", fcmUrl);
        startWebPageWithUrl(context, false, params);
    }

    /**
     * Same as the two-argument overload, except that isLite picks the main page instead of
     * /page/shopdc.
     */
    public static void startActivityWithFcmUrl(Context context, String fcmUrl, boolean isLite) {
        if (TextUtils.isEmpty(fcmUrl)) {
            LogMaker.Companion.e(TAG, "got fcm url null");
            return;
        }

        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", fcmUrl);
        startWebPageWithUrl(context, isLite, params);
    }

    public static void startActivityWithFcmPrdUrl(Activity activity, String fcmUrl) {
        // A null or finishing activity is rejected before the other checks, so nothing is started
        // from a closing activity.
        if (activity == null || activity.isFinishing()) {
            LogMaker.Companion.d(TAG, "got activity is finishing, return");
            return;
        }
        if (TextUtils.isEmpty(fcmUrl)) {
            LogMaker.Companion.e(TAG, "got fcm url null");
            return;
        }

        if (!BaseUtils.isConnectionAvailable(activity)) {
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }
        dealPrdUrl(activity,fcmUrl);
    }

    /**
     * Decodes entities and then takes the product id and SKU from the address's shape rather than
     * its query. When the WAP_COUNTRY preference is true, the address opens as a web page instead.
     */
    public static void dealPrdUrl(Activity activity, String prdUrl) {
        // 适配核心经常性不同的URL编码而做的处理
        prdUrl = Html.fromHtml(prdUrl).toString();
        if(SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false)){
            Map<String, String> params = new HashMap<>();
            params.put("url",prdUrl);
            JumpActivityUtils.startWebPageWithUrl(activity,false,params);
        }else{
            int endIndex = prdUrl.lastIndexOf("#");
            String skuCode = "";
            if(endIndex > 0){
                skuCode = prdUrl.substring(endIndex + 1);
            }
            endIndex = prdUrl.lastIndexOf(".html");
            // Without ".html" no id can be found and the call ends silently.
            if(endIndex < 0){
                return;
            }
            String product = prdUrl.substring(0,endIndex);
            // Without a "/" before ".html" the call also ends silently.
            int startIndex = product.lastIndexOf("/");
            if(startIndex < 0){
                return;
            }
            String prdId = product.substring(startIndex + 1);
            // An address like ".../.html" yields an empty id and opens nothing. A found id is
            // routed through the debounce.
            if(!TextUtils.isEmpty(prdId)){
                VMPostcard vmPostcard = new VMPostcard("/product/productdetail");
                vmPostcard.mBundle.putString("prdId",prdId);
                vmPostcard.mBundle.putString("skuCode",skuCode);
                vmPostcard.mBundle.putString("url",prdUrl);
                JumpActivityUtils.startActivityByIntent(activity,vmPostcard);
            }
        }

    }

    /**
     * Adds fcm_type to the caller's map before routing, so the map must accept put. Lite addresses
     * open on the main page, others on /page/shopdc.
     */
    public static void startWebPageWithUrl(Context context, boolean isLite, Map<String, String> params) {
        if (isLite) {
            params.put("fcm_type", "fcm_type_lite");
            jump2WapWebActivity(context, params);
        } else {
            params.put("fcm_type", "fcm_type_native");
            jump2ShopDcOrBrowserByUrl(context, params);
        }
    }

    /**
     * Debounced product-detail jump; when it passes, it records the time and forwards with
     * isFromSearch false.
     */
    public static void startActivityByPrdId(Context context, String prdId, String skuCode) {
        if (System.currentTimeMillis() - preTimeStamp < HAPPEN_TIME) {
            preTimeStamp = System.currentTimeMillis();
            return;
        }
        preTimeStamp = System.currentTimeMillis();
        startActivityByPrdIdWithoutFClick(context, prdId, skuCode,false);
    }

    /**
     * Null ids are left out of the bundle rather than stored. This path checks connectivity and is
     * not debounced.
     */
    public static void startActivityByPrdIdWithoutFClick(Context context, String prdId, String skuCode,boolean isFormSearch) {
        if (!BaseUtils.isConnectionAvailable(context)) {
            new ShowToastEventEntity(28).sendToTarget();
            return;
        }
        VMPostcard vmPostcard = new VMPostcard("/product/productdetail");
        if (prdId != null) {
            vmPostcard.mBundle.putString("prdId", prdId);
        }
        if (skuCode != null) {
            vmPostcard.mBundle.putString("skuCode", skuCode);
        }
        vmPostcard.mBundle.putBoolean("isFromSearch", isFormSearch);
        VMRouter.navigation(context, vmPostcard);
    }

    /**
     * 进入WAP购物车页面
     */
    public static void jump2WapCart(Context context, boolean isFormModule) {
        VMPostcard vmPostcard = new VMPostcard("/product/wapcart");
        vmPostcard.mBundle.putBoolean("isFormModule", isFormModule);
        startActivityByIntent(context, vmPostcard);
    }

    public static void jumpWapPay(Context context, String url) {
        VMPostcard vmPostcard = new VMPostcard("/product/wappayment");
        vmPostcard.mBundle.putString("loadUrl", url);
        startActivityByIntent(context, vmPostcard);
    }

    /**
     * Targets /product/productdetailnative, unlike the other product-detail helpers, and is
     * debounced.
     */
    public static void startNativeActivityByPrdId(Context context, Map<String, String> params) {
        VMPostcard vmPostcard = new VMPostcard("/product/productdetailnative");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            vmPostcard.mBundle.putString(entry.getKey(), entry.getValue());
        }
        startActivityByIntent(context, vmPostcard);
    }

    public static void startActivityByPrdId(Context context, Map<String, String> params) {
        VMPostcard vmPostcard = new VMPostcard("/product/productdetail");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            vmPostcard.mBundle.putString(entry.getKey(), entry.getValue());
        }
        startActivityByIntent(context, vmPostcard);
    }

    /**
     * Every jump routed here shares one 800 ms window: a call inside it is dropped and also pushes
     * the window forward.
     */
    public static void startActivityByIntent(Context context, VMPostcard vmPostcard) {
        if (System.currentTimeMillis() - preTimeStamp < HAPPEN_TIME) {
            preTimeStamp = System.currentTimeMillis();
            return;
        }
        preTimeStamp = System.currentTimeMillis();
        VMRouter.navigation(context, vmPostcard);
    }

    public static void jump2HonorClub(Context context, String loadUrl) {
        VMPostcard vmPostcard = new VMPostcard("/page/honorclub");
        vmPostcard.mBundle.putString("honor_club_url", loadUrl);
        VMRouter.navigation(context, vmPostcard);
    }

    /**
     * 进入购物车页面
     */
    public static void jump2Cart(Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/cartactivity");
        VMRouter.navigation(context, vmPostcard);
    }

    /**
     * 购物车页面用fragment承载
     */
    public static void jump2CartWapFragment(Context context) {
        VMPostcard vmPostcard= new VMPostcard("/page/main");
        // The main page receives the tab as a TabInfoValues ordinal under JUMP_TAB_TYPE; the
        // sibling helpers pass Home, Category, Explore and Mine the same way.
        vmPostcard.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Car.ordinal());
        VMRouter.navigation(context, vmPostcard);
    }

    /**
     * 进入消息中心页面
     */
    public static void jump2Message(Context context) {
        VMPostcard vmPostcard1 = new VMPostcard("/message/messagecenter");
        VMRouter.navigation(context, vmPostcard1);
    }


    public static void jump2ChatLive(Context context) {
        VMPostcard vmPostcard1 = new VMPostcard("/page/chatlive");
        VMRouter.navigation(context, vmPostcard1);
    }

    public static void jump2HomeFragment(Context context) {
        VMPostcard vmPostcard1 = new VMPostcard("/page/main");
        vmPostcard1.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
        VMRouter.navigation(context, vmPostcard1);
    }

    public static void jump2HomeFragment(final Context context, final String fcmUrl) {
        VMPostcard vmPostcard = new VMPostcard("/page/main");
        vmPostcard.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
        // NEW_TASK with CLEAR_TASK replaces the whole task with a fresh main page. The push
        // address is added as fcm_url only when it is non-empty.
        vmPostcard.flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if (!TextUtils.isEmpty(fcmUrl)) {
            vmPostcard.mBundle.putString("fcm_url", fcmUrl);
        }
        VMRouter.navigation(context, vmPostcard);
    }

    public static void jump2HomeFragment(final Context context, boolean flag) {
        jump2HomeFragment(context, flag, false);
    }


    /**
     * Adds CLEAR_TOP to the caller's own intent, starts it, and then finishes the caller when it
     * is an Activity. A null context does nothing.
     */
    public static void backToHome(Context mCtx, Intent intent) {
        if (mCtx != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCtx.startActivity(intent);

            if (mCtx instanceof Activity) {
                ((Activity) mCtx).finish();
            }
        }
    }

    /**
     * CLEAR_TOP is set only when flag is true and the context is an Activity. finish is called
     * only after navigation has been issued, and only for an Activity.
     */
    public static void jump2HomeFragment(final Context context, boolean flag, boolean finish) {
        VMPostcard vmPostcard = new VMPostcard("/page/main");
        vmPostcard.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
        if (flag && context instanceof Activity) {
            vmPostcard.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        VMRouter.navigation(context, vmPostcard);

        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }



    /**
     * Same task reset as the push variant of jump2HomeFragment, but without an fcm_url extra.
     */
    public static void jump2HomeClearTask(Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/main");
        vmPostcard.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal());
        vmPostcard.flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        VMRouter.navigation(context, vmPostcard);
    }

    public static void jump2CategoryFragment(Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/main");
        vmPostcard.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Category.ordinal());
        VMRouter.navigation(context, vmPostcard);
    }


    /**
     * startActivityByUrl also sends here the addresses that FilterUtil classes as content.
     */
    public static void jump2ContentFragment(Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/main");
        vmPostcard.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Explore.ordinal());
        VMRouter.navigation(context, vmPostcard);
    }


    public static void jump2MineFragment(Context context) {
        VMPostcard vmPostcard = new VMPostcard("/page/main");
        vmPostcard.mBundle.putInt("JUMP_TAB_TYPE", TabInfoValues.Mine.ordinal());
        VMRouter.navigation(context, vmPostcard);
    }


    public static void jump2SearchPage(Context context) {
        VMRouter.navigation(context, new VMPostcard("/page/search"));
    }

    public static void jump2SearchResultPage(Context context, String searchKey) {
        VMPostcard vmPostcard = new VMPostcard("/page/searchresult");
        vmPostcard.mBundle.putString(SEARCH_KEY_WORD, searchKey);
        VMRouter.navigation(context, vmPostcard);
    }

    /**
     * Stores type under search_type next to the keyword; the one-argument overload leaves it out.
     */
    public static void jump2SearchResultPage(Context context, String searchKey, String type) {
        VMPostcard vmPostcard = new VMPostcard("/page/searchresult");
        vmPostcard.mBundle.putString(SEARCH_KEY_WORD, searchKey);
        vmPostcard.mBundle.putString(SEARCH_TYPE, type);
        VMRouter.navigation(context, vmPostcard);
    }

    /**
     * Every map entry becomes a string extra, including the url and fcm_type added by
     * startWebPageWithUrl.
     */
    public static void jump2ShopDcOrBrowserByUrl(Context context, Map<String, String> params) {
        VMPostcard vmPostcard = new VMPostcard("/page/shopdc");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            vmPostcard.mBundle.putString(entry.getKey(), entry.getValue());
        }
        VMRouter.navigation(context, vmPostcard);
    }

    /**
     * Routes to /page/main, not a dedicated web screen, and copies each map entry as a string
     * extra.
     */
    public static void jump2WapWebActivity(Context context, Map<String, String> params) {
        VMPostcard vmPostcard = new VMPostcard("/page/main");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            vmPostcard.mBundle.putString(entry.getKey(), entry.getValue());
        }
        VMRouter.navigation(context, vmPostcard);
    }

    public static void jump2Policy(Context context, String flag, String countryPolicyCode, String lang) {
        if (context == null) {
            return;
        }
        VMPostcard vmPostcard = new VMPostcard("/page/policy");
        // privacy_terms maps to flag 0 and user_terms to 2; any other value leaves flag unset. The
        // country and language extras are stored either way.
        if (TextUtils.equals(flag, PRIVACY_TERMS)) {
            vmPostcard.mBundle.putInt("flag", 0);
        } else if (TextUtils.equals(flag, USER_TERMS)) {
            vmPostcard.mBundle.putInt("flag", 2);
        }
        vmPostcard.mBundle.putString("country_code_selected", countryPolicyCode);
        vmPostcard.mBundle.putString("country_lang_selected", lang);

        VMRouter.navigation(context, vmPostcard);
    }

    public static void jump2FeedbackActivity(Context mContext) {
        VMPostcard vmPostcard = new VMPostcard("/page/feedbackactivity");
        VMRouter.navigation(mContext, vmPostcard);
    }


    public static void jump2CustomerLiveChatActivity(Context mContext) {
        VMPostcard vmPostcard = new VMPostcard("/page/chatlive");
        VMRouter.navigation(mContext, vmPostcard);
    }

    public static void jump2WriteReviews(Context mContext, Bundle mBundle) {
        VMPostcard vmPostcard = new VMPostcard("/page/writereviews");
        if (mBundle != null) {
            // The caller's bundle becomes the postcard's bundle itself, replacing the fresh one; a
            // null bundle keeps the empty one.
            vmPostcard.mBundle = mBundle;
        }
        VMRouter.navigation(mContext, vmPostcard);
    }

    public static void jump2OrderCheckOutActivity(Context mContext,Bundle mBundle) {
        VMPostcard vmPostcard = new VMPostcard("/order/ordercheckout");
        if(mBundle!=null){
            // As with reviews, a non-null bundle is used as is instead of being copied.
            vmPostcard.mBundle=mBundle;
        }
        VMRouter.navigation(mContext, vmPostcard);
    }

    public static void jump2LiveChatActivity(Context mContext,String pageUrl,String env,String fromPage) {
        VMPostcard vmPostcard = new VMPostcard("/home/honorservice");
        // 去掉页面地址中的查询参数
        int queryIndex = pageUrl.indexOf('?');
        if(queryIndex >= 0){
            pageUrl=pageUrl.substring(0, queryIndex);
        }
        vmPostcard.mBundle.putSerializable("pageUrl",pageUrl);
        vmPostcard.mBundle.putSerializable("env",env);
        vmPostcard.mBundle.putSerializable("fromPage",fromPage);
        VMRouter.navigation(mContext, vmPostcard);
    }

}
