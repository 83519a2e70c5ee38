/*
 * Decides whether a URL a web view is about to load should open a native screen instead. Both
 * interceptor entry points run the URL through a fixed order of checks; on the first match they
 * start navigation and return true so the web view skips the load. The site WAP root (domain) and
 * a set of regexes parsed from the site's system config are loaded lazily by init(), which
 * getInstance() reruns until both are present. clearDomian() resets them so the next getInstance()
 * reloads them, and both entry points return false while domain is unset.
 */
package com.android.kit.common.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.android.hshopdata.bean.NativeInterceptURLBean;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.FilterUtil;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.kit.common.view.BaseWebViewActivity;
import com.android.kit.common.view.SearchBar;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonParseException;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 拦截WAP URL并跳转到对应的原生页面
 */
public enum LiteInterceptJumpManager implements BaseWorkWebViewClient.UrlInterceptor,
        BaseWorkWebViewClient.UrlCartInterceptor {
    /**
     * Single enum constant, so every web view client that uses this interceptor shares the same
     * domain, regexes and mShowWhich.
     */
    instance;

    private static final String TAG = "LiteInterceptJumpManager";

    /**
     * While null or empty, isIntercept and isCartIntercept return false for every URL.
     */
    private String domain; // 全球路由
    private String myProduct = "/product/"; // 包含此路径认为是商品详情页面
    private String myOrder = "order/v2"; // 包含此路径认为是订单页面
    private String myOrderV3 = "v3/order"; // 适配订单v3改版
    private String myProductOrd = "/product/ord-"; // 该路径包含myOrder和myProduct，不认为是商品详情页面
    private String myPayment = "/gotoPay"; // 包含此路径认为是支付页面，需要拦截到
    /**
     * Window handed to UIUtils.isFastClick in toProductDetail; a second product jump inside it is
     * dropped.
     */
    private static final int FAST_CLICK_TIME_FOR_URL_CLICK = 3000;
    /**
     * Holds the last FilterUtil.showInWhichActivity result and is overwritten on each
     * isProductDetailURL call.
     */
    private int mShowWhich;
    private String myGuest = "v3/guest"; // 适配订单v3改版
    /**
     * Regexes read from the "native_intercept_url" system config entry; null when that entry is
     * missing, empty or fails to parse, which makes every regex-based page check return false.
     */
    private NativeInterceptURLBean nativeInterceptURLBean;

    LiteInterceptJumpManager() {
        init();
    }

    public static synchronized LiteInterceptJumpManager getInstance() {
        return instance.init();
    }

    /**
     * Does nothing once both domain and the regexes are set; otherwise it retries the load, so a
     * failed load is repeated on every getInstance call.
     */
    private LiteInterceptJumpManager init() {
        if (TextUtils.isEmpty(domain) || nativeInterceptURLBean == null) {
            QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
            if (querySiteEntity == null) {
                // Site config not available yet: fields stay as they are and the next call tries
                // again.
                return this;
            }

            // The site is looked up by the current country code; if none is found, domain stays
            // unset and interception stays off.
            Site site = com.ixlavik.framework.utils.CommonUtils.getSiteInfoByBeCode(CommonUtils.getCountry());
            if (site != null) {
                domain = site.getWapUrl();
                String interceptJson = (String) querySiteEntity.getSystemConfig().get("native_intercept_url");
                if (!TextUtils.isEmpty(interceptJson)) {
                    try {
                        // On a JsonParseException only the regexes stay null; domain is already
                        // set, so the domain-based checks still work.
                        nativeInterceptURLBean = SafeGsonUtils.fromJson(interceptJson, NativeInterceptURLBean.class);
                    } catch (JsonParseException e) {
                        LogMaker.Companion.e(TAG, "全球路由webview拦截内容解析失败");
                    }
                }
            }
        }
        return this;
    }

    public String getDomain() {
        // Never returns null, so callers can concatenate the result directly.
        return domain == null ? "" : domain;
    }

    /**
     * Forces the next getInstance call to reload both the domain and the regexes, for example
     * after the site changes.
     */
    public void clearDomian() {
        domain = null;
        nativeInterceptURLBean = null;
    }

    @Override
    public boolean isIntercept(final Context context, final WebView view, final String url, final SearchBar mSearchBar, final boolean bCarHand, boolean orderFinish) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(url)) {
            return false;
        }

        LogMaker.Companion.d(TAG, "wmf, 拦截url = " + url);

        // Checked before any page rule, so a login URL is never routed by the page regexes below.
        if (isLoginUrl(context, view, url, false)) { // 自动登陆等操作
            return true;
        }

        if (isHomePage(url)) { // 首页
            JumpActivityUtils.jump2HomeFragment(context);
            return true;
        }
        // Covers product, category, explore, personal and cart pages; see isIntercept1 for its
        // flags.
        if (isIntercept1(context, url, bCarHand, orderFinish)) {
            return true;
        }

        if (isProfilePage(url)) { // 个人资料
            VMRouter.navigation(context, new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PROFILE_ACTIVITY.getRealPath()));
            return true;
        }

        if (isCouponListPage(url)) { // 优惠券列表
            VMRouter.navigation(context, new VMPostcard(ActivityPathTable.APath.SNAPSHOT_COUPONS_LIST.getRealPath()));
            return true;
        }

        if (isRemarksPage(url)) { // 评论
            VMRouter.navigation(context, new VMPostcard("/personal/reviewsactivity"));
            return true;
        }

        if (isServicePage(url)) { // 售后服务
            VMRouter.navigation(context, new VMPostcard("/page/careactivity"));
            return true;
        }

        if (isSubscribePage(url)) { // 我的订阅
            VMRouter.navigation(context, new VMPostcard("/personal/subscriptionsactivity"));
            return true;
        }

        // When the current context is already PaymentWapActivity this branch does not return, and
        // the URL falls through to the remaining checks.
        if (isPaymentPage(url)) {
            // 订单确认页中对应的支付界面
            // 点击次级订单的 Pay Now 进行支付
            if (!context.getClass().getSimpleName().equals("PaymentWapActivity")) {
                JumpActivityUtils.jumpWapPay(context, url);
                return true;
            }
        }


        // 返回到订单列表时刷新
        if (url.endsWith(NewSiteLinkPathManager.getInstance().getCurOrderListPath("/member/order")) && context instanceof BaseWebViewActivity) {
            ((BaseWebViewActivity) context).setPullDownRefresh(true);
        }

        // These three hosts are handed to CommonUtils.jump2SystemWebView. The order-list step
        // above only flags a pull-down refresh and never returns true, so those URLs still reach
        // this point.
        if (url.contains("finance-ap.vendor.example") || url.contains("finance-fr.vendor.example") || url.contains("finance-ru.vendor.example")) {
            CommonUtils.jump2SystemWebView(url, context);
            return true;
        }

        // No rule matched, so the web view loads the URL itself.
        return false;

    }

    /**
     * 支付页，点击立即支付
     */
    private boolean isPaymentPage(String url) {
        // Plain substring test, so "/gotoPay" anywhere in the URL, including the query, counts as
        // a payment page.
        return !BaseUtils.isEmpty(url) && url.contains(myPayment);
    }

    /**
     * Only when bCarHand is set does a product URL take the "/product/productdetail" route with
     * the URL as "prdUrl". When orderFinish is set, the FilterUtil-based product detail check is
     * skipped.
     */
    private boolean isIntercept1(final Context context, final String url, final boolean bCarHand, boolean orderFinish) {
        if (bCarHand && isProductWebPage(url)) {
            VMPostcard postcard = new VMPostcard("/product/productdetail");
            postcard.mBundle.putString("prdUrl", url);
            JumpActivityUtils.startActivityByIntent(context, postcard);
            return true;
        }

        // Returns true even when toProductDetail drops a repeated jump inside the fast-click
        // window, so the web view still skips the load.
        if (!orderFinish && isProductDetailURL(url)) {
            toProductDetail(url, context);
            return true;
        }

        if (isCategoryPage(url)) {
            JumpActivityUtils.jump2CategoryFragment(context);
            return true;
        }

        if (isExplorePage(url)) {
            JumpActivityUtils.jump2ContentFragment(context);
            return true;
        }

        if (isPersonalPage(url)) {
            JumpActivityUtils.jump2MineFragment(context);
            return true;
        }

        if (isShoppingCart(url)) {
            JumpActivityUtils.jump2WapCart(context, false);
            return true;
        }

        return false;
    }

    /**
     * 判断是否需要跳转到产品详情页
     */
    private boolean isProductDetailURL(String url) {
        // Has a side effect: it stores the FilterUtil result in mShowWhich before comparing it.
        mShowWhich = FilterUtil.showInWhichActivity(url);
        if (mShowWhich == FilterUtil.SHOW_IN_PRODUCT_DETAIL) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCartIntercept(Context context, WebView view, String url, SearchBar mSearchBar, boolean checkOut) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(url)) {
            return false;
        }

        // Passes true so the guest dialog knows it was raised from the cart flow.
        if (isLoginUrl(context, view, url, true)) { // 自动登陆等操作
            return true;
        }

        // Unlike isIntercept1, no bCarHand flag is needed here: any product web page opens
        // natively.
        if (isProductWebPage(url)) { // 判断是否需要原生
            VMPostcard postcard = new VMPostcard("/product/productdetail");
            postcard.mBundle.putString("prdUrl", url);
            JumpActivityUtils.startActivityByIntent(context, postcard);
            return true;
        }

        // When checkOut is set, checkout URLs are left to the web view; otherwise they open the
        // native cart with the URL as "orderUrl".
        if (isOrderCheckoutPage(url) && !checkOut) { // 结算页跳转到原生购物车页面处理
            VMPostcard postcard = new VMPostcard("/product/wapcart");
            postcard.mBundle.putString("orderUrl", url);
            postcard.mBundle.putBoolean("isFormModule", false);
            JumpActivityUtils.startActivityByIntent(context, postcard);
            return true;
        }

        if (isHomePage(url)) { // 首页
            JumpActivityUtils.jump2HomeFragment(context);
            return true;
        }

        if (isPaymentPage(url)) { // 支付页
            // Unlike isIntercept, there is no check for already being in PaymentWapActivity, and a
            // cart-count event with source "payment" follows every jump.
            JumpActivityUtils.jumpWapPay(context, url);
            // 通知首页刷新购物车
            ShopCartNumEventEntity cartNumEvent = new ShopCartNumEventEntity();
            cartNumEvent.setSource("payment");
            cartNumEvent.setCartnum(CartNumberManager.getInstance().getCartNum());
            EventBus.getDefault().post(cartNumEvent);
            return true;
        }

        return false;
    }

    /**
     * 是否是去结算页
     */
    private boolean isOrderCheckoutPage(String url) {
        // Substring tests, so a URL containing "order/v2", "v3/order" or "v3/guest" anywhere
        // counts as checkout.
        return url.contains(myOrder) || url.contains(myOrderV3) || url.contains(myGuest);
    }

    /**
     * 是商品web页面且需要拦截到原生的
     */
    private boolean isProductWebPage(String url) {
        // Example: ".../product/123.html" returns true, while ".../product/ord-9" contains
        // "/product/ord-" and returns false.
        return url.contains(myProduct) && url.indexOf(myProductOrd) == -1;
    }

    /**
     * 判断是否是登陆的URL
     */
    private boolean isLoginUrl(Context context, WebView webView, String url, boolean isCartLoadFlag) {
        // True for both login URL shapes, even when no forward URL could be resolved.
        boolean bAuto = false;
        String service = "";
        // 自动登录URL
        if (url.contains(domain + "/account/applogin") || url.contains(domain + "/CAS/mobile/standard/wapLogin.html")) {
            bAuto = true;
            // Blank when neither the URL nor its nested "service" URL has a "url" parameter; the
            // forward URL is then left unchanged and only the login starts.
            service = getForwardUrl(url);
            String decodeStr = toURLDecoder(service);
            if (!TextUtils.isEmpty(service)) {
                // The raw value is tried first, then its decoded form, and in both cases the raw
                // value is stored. Any other absolute URL is only logged, and a relative value is
                // joined to domain.
                if (isUnderDomain(service)) {
                    NewLoginManager.Companion.getINSTANCE().setForwardUrl(service);
                } else {
                    if (isUnderDomain(decodeStr)) {
                        NewLoginManager.Companion.getINSTANCE().setForwardUrl(service);
                    } else {
                        if (matchUrl(service)) {
                            LogMaker.Companion.i(TAG, "forward url is not under site domain");
                        } else {
                            // Example: with domain D, "/cart" becomes D + "/cart" and "cart"
                            // becomes D + "/" + "cart", so exactly one slash joins them.
                            if (service.startsWith("/")) {
                                NewLoginManager.Companion.getINSTANCE().setForwardUrl(domain + service);
                            } else {
                                NewLoginManager.Companion.getINSTANCE().setForwardUrl(domain + "/" + service);
                            }
                        }
                    }
                }
            }
            // Runs for every auto-login URL, whether or not a forward URL was set above.
            NewLoginManager.Companion.getINSTANCE().startLogin(context, "", true);

        } else if (url.contains(domain + "/account/appiframelogin")) {
            bAuto = true;
            // Everything after the first '&' is reused as the confirm-page query. Example:
            // "...appiframelogin?a=1&sku=5&qty=2" gives domain + "/order/confirm?sku=5&qty=2".
            // With no '&', service stays empty but the dialog is still shown.
            final int dest = url.indexOf('&');
            if (dest > -1) {
                String temp = url.substring(dest + 1);
                service = domain + "/order/confirm?" + temp;
            } else {
                LogMaker.Companion.i(TAG, "[doBuyFrame] url error!");
            }

            // 进行提示
            DialogUtils dialogUtils = new DialogUtils();
            // The context must be an Activity here, or the cast throws ClassCastException.
            dialogUtils.showGuestDialog((Activity) context, webView, url, service, isCartLoadFlag);

        }

        return bAuto;
    }

    /**
     * 判断URL是否属于当前站点域名
     */
    private boolean isUnderDomain(String url) {
        // A prefix match alone would accept domain + "x"; the following character must also end
        // the host or path.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(domain) || !url.startsWith(domain)) {
            return false;
        }
        // If domain already ends with '/', the prefix itself ends on a boundary.
        if (url.length() == domain.length() || domain.endsWith("/")) {
            return true;
        }
        // Example: with domain D, D + "/a", D + "?q" and D + "#f" pass, but D + "x" fails.
        char next = url.charAt(domain.length());
        return next == '/' || next == '?' || next == '#';
    }

    /**
     * 验证forwardUrl 是否是URL地址
     */
    private boolean matchUrl(String url) {
        // Requires a letter scheme, "://", and no whitespace in the whole string; relative paths
        // such as "/cart" do not match.
        String regex = "[a-zA-z]+://[^\\s]*";
        return Pattern.matches(regex, url);
    }

    /**
     * Returns "" for null or empty input, and also when decoding throws, for example on a broken
     * "%" sequence.
     */
    public static String toURLDecoder(String inputData) {
        if (inputData == null || inputData.equals("")) {
            return "";
        }
        String outStr = "";
        try {
            outStr = URLDecoder.decode(new String(inputData.getBytes("UTF-8"), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return outStr;
    }

    /**
     * When the URL has a "service" parameter, the "url" parameter is read from that nested URL
     * instead of the outer one. Any parse exception is logged and yields "".
     */
    private String getForwardUrl(String url) {
        String forwardUrl = "";
        try {
            Uri uri = SafeUriUtils.parse(url);
            String service = uri.getQueryParameter("service");
            if (!TextUtils.isEmpty(service)) {
                uri = SafeUriUtils.parse(service);
                forwardUrl = uri.getQueryParameter("url");
            } else {
                forwardUrl = uri.getQueryParameter("url");
            }
        } catch (UnsupportedOperationException e) {
            LogMaker.Companion.e(TAG, "UnsupportedOperationException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "Exception");
        }
        // Can be null when the chosen URL has no "url" parameter; callers handle that through
        // TextUtils.isEmpty and toURLDecoder.
        return forwardUrl;
    }

    /**
     * 判断是不是首页
     */
    private boolean isHomePage(String url) {
        // An exact match with domain, with or without one trailing '/', counts as home even when
        // no regexes are configured.
        if (TextUtils.equals(domain, url)) {
            return true;
        }

        if (TextUtils.equals(domain + "/", url)) {
            return true;
        }

        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_HOME();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                // The pattern is compiled on every call, and find() accepts a match anywhere in
                // the URL, not just a full match.
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    /**
     * This check and the page checks below it follow the same rule: false when there are no
     * regexes or this page's regex is empty, otherwise an unanchored find() on the URL.
     */
    private boolean isCategoryPage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_CATEGORY();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    private boolean isExplorePage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_EXPLORE();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    private boolean isShoppingCart(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_SHOPPINGCART();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    private boolean isPersonalPage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_PERSONAL();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    private boolean isProfilePage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_INFORMATION();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    private boolean isCouponListPage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_COUPON();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    private boolean isRemarksPage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_REMARKS();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    private boolean isServicePage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_SERVICE();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    /**
     * Same regex rule as the page checks above, using the subscriptions entry.
     */
    private boolean isSubscribePage(String url) {
        if (nativeInterceptURLBean != null) {
            String regString = nativeInterceptURLBean.getINTERCEPT_SUBSCRIPTIONS();
            if (!TextUtils.isEmpty(regString) && !TextUtils.isEmpty(url)) {
                Pattern pattern = Pattern.compile(regString);
                Matcher matcher = pattern.matcher(url);
                return matcher.find();
            }
        }
        return false;
    }

    /**
     * 判断强拦截的URL，跳转商详
     */
    private void toProductDetail(String url, Context context) {
        // A repeated call inside the window returns without navigating; callers have already
        // treated the URL as intercepted.
        if (UIUtils.isFastClick(FAST_CLICK_TIME_FOR_URL_CLICK)) {
            return;
        }

        if (!BaseUtils.isEmpty(url)) {
            try {
                Map<String, String> map = new HashMap<String, String>();
                Uri uri = SafeUriUtils.parse(url);
                // The encoded query is used, so a '&' or '=' that was percent-encoded inside a key
                // or value does not split it.
                String queryUri = uri.getEncodedQuery();
                if (!BaseUtils.isEmpty(queryUri)) {
                    // The encoded query is split first and each key and value is decoded on its
                    // own, so an encoded '&' or '=' inside a value stays part of that value.
                    String[] queryList = queryUri.split("&");
                    for (String tempStr : queryList) {
                        // A raw second '=' cuts the value: "a=b=c" keeps only "a" mapped to "b".
                        String[] tempList = tempStr.split("=");
                        // Pairs where safeSplit gives no key or no value, such as a bare "flag",
                        // are skipped.
                        if (StringSplitUtils.safeSplit(tempList, 1) == null || StringSplitUtils.safeSplit(tempList, 0) == null) {
                            continue;
                        } else {
                            map.put(URLDecoder.decode(StringSplitUtils.safeSplit(tempList, 0), "utf-8"),
                                    URLDecoder.decode(StringSplitUtils.safeSplit(tempList, 1), "utf-8"));
                        }
                    }
                } else {
                    // With no query, the whole URL is passed under "shopdcurl" instead of separate
                    // parameters.
                    map.put("shopdcurl", url);
                }

                // Later duplicate keys overwrite earlier ones in the map. An empty map is still
                // passed when no pair survives.
                JumpActivityUtils.startActivityByPrdId(context, map);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A decode failure on any pair drops the whole jump, not just that pair.
                LogMaker.Companion.e(TAG, "exception");
            }
        }

        return;
    }

}
