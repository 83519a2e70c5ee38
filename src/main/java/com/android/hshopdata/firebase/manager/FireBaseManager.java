/*
 * Central entry point for Firebase Analytics reporting: a lazily created singleton that builds
 * event Bundles for screens, login, navigation, item lists, cart, checkout and install channel,
 * then sends them through postEvent. init must run first with a Context; until then postEvent and
 * eventUserProperty return without doing anything. Every posted event first refreshes user
 * properties such as days since the last open, notification status, user id and device. Reports
 * from web pages go through wapReport, which looks up a NativeReporter by event id in a map filled
 * once in the constructor and hands the parsed JSON to its IReporter. The dealWithPrice overloads
 * turn prices into strings.
 */
package com.android.hshopdata.firebase.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.hshopdata.firebase.entities.NativeReporter;
import com.android.hshopdata.firebase.entities.ProductItem;
import com.android.hshopdata.firebase.entities.ProductItemReport;
import com.android.hshopdata.firebase.reporters.AddCartReporter;
import com.android.hshopdata.firebase.reporters.BuyItemIntentReporter;
import com.android.hshopdata.firebase.reporters.CartReporter;
import com.android.hshopdata.firebase.reporters.CheckoutReporter;
import com.android.hshopdata.firebase.reporters.HonorServiceClickReporter;
import com.android.hshopdata.firebase.reporters.ProductExchangeCheckoutReporter;
import com.android.hshopdata.firebase.reporters.PurchaseCheckoutReporter;
import com.android.hshopdata.firebase.reporters.RefundCheckoutReporter;
import com.android.hshopdata.firebase.reporters.RemoveCartReporter;
import com.android.hshopdata.firebase.reporters.ScreenViewReporter;
import com.android.hshopdata.firebase.reporters.ViewItemReporter;
import com.android.hshopdata.firebase.utils.ReportUtils;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.android.logmaker.LogMaker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FireBaseManager {
    public static final String TAG = "FireBaseManager";

    /**
     * Null until init runs; postEvent and eventUserProperty both check it and drop their work
     * while it is null.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Sent as both the userId property and the Firebase user id with every event; it starts empty,
     * so events before setUserIdProperty carry an empty id.
     */
    public String userIdProperty = "";

    /**
     * Event id to reporter table for web reports, filled once in the constructor and only read by
     * wapReport afterwards.
     */
    private HashMap<String, NativeReporter> mReporterMap;

    /**
     * Holder idiom: the JVM creates the instance on first access to Holder, which is thread-safe
     * without explicit locking.
     */
    private static class Holder {
        private static FireBaseManager sFireBaseManager = new FireBaseManager();
    }

    /**
     * Private so getInstance is the only way to obtain the manager; the reporter map is ready even
     * before init is called.
     */
    private FireBaseManager() {
        initWapReporterMap();
    }

    public static FireBaseManager getInstance() {
        return Holder.sFireBaseManager;
    }

    /**
     * Must run before any event is posted; it also records the open interval, so a second call in
     * the same launch measures from the time the first call saved and normally stores 0.
     */
    public void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        getAppOpenInterval();
    }

    public void setUserIdProperty(String userId) {
        userIdProperty = userId;
    }

    /**
     * Returns nothing: it stores how many whole days passed since the previous call, then saves
     * the current time for the next one.
     */
    public void getAppOpenInterval() {
        // 86400000 毫秒, 24小时
        long nowTime = System.currentTimeMillis();
        // On the first run nothing is saved, so the default nowTime makes the interval 0.
        long lastTime = SharedPerformanceManager.newInstance().getLong("event_app_open_time", nowTime);
        // Integer division truncates: a gap of 3 days and 5 hours gives 3, and any gap under a day
        // gives 0.
        int interval = (int) ((nowTime - lastTime) / 86400000L);
        SharedPerformanceManager.newInstance().saveString("event_app_open_interval", String.valueOf(interval));
        // Saved after the interval is computed, so the next call measures from this launch.
        SharedPerformanceManager.newInstance().saveLong("event_app_open_time", nowTime);
    }

    /**
     * postEvent calls this before every event, so each event is logged right after the latest
     * property values are set.
     */
    public void eventUserProperty() {
        if (null == mFirebaseAnalytics) {
            return;
        }
        // 获取app打开日期间隔
        String interval = SharedPerformanceManager.newInstance().getString("event_app_open_interval", "0");
        // 获取通知授权状态
        boolean isOpen = AgreementStatePreserverWrapper.getInstance().isNotificationOpen(CommonUtils.getCountry());
        // The stored notification state for the current country is sent as "open" or "close".
        String notification = isOpen ? "open" : "close";
        mFirebaseAnalytics.setUserProperty("appOpenInterval", interval);
        mFirebaseAnalytics.setUserProperty("notificationStatus", notification);
        mFirebaseAnalytics.setUserProperty("userId", userIdProperty);
        // The custom userId property and the built-in Firebase user id come from the same field.
        mFirebaseAnalytics.setUserId(userIdProperty);
        // Brand and model are joined by a single space.
        mFirebaseAnalytics.setUserProperty("user_device", Utils.getPhoneBrand() + " " + Utils.getSystemModel());
        LogMaker.Companion.d(TAG, "wmf, appOpenInterval = " + interval + ", notificationStatus = " + isOpen + ", userId = " + userIdProperty);
    }

    /**
     * Differs from eventScreenViewWap only in user_env, "app_native" versus "app_webview", so both
     * kinds of screen share the screen_view event.
     */
    public void eventScreenView(String category1, String category2, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("page_category_1", category1);
        bundle.putString("page_category_2", category2);
        bundle.putString("user_env", "app_native");
        // 用户手机语言
        String language = CommonUtils.getLang();
        // 用户所在国家
        String country = CommonUtils.getCountry();
        bundle.putString("language", language);
        bundle.putString("country", country);
        postEvent("screen_view", bundle);
    }

    public void eventScreenViewWap(String category1, String category2, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("page_category_1", category1);
        bundle.putString("page_category_2", category2);
        bundle.putString("user_env", "app_webview");
        // 用户手机语言
        String language = CommonUtils.getLang();
        // 用户所在国家
        String country = CommonUtils.getCountry();
        bundle.putString("language", language);
        bundle.putString("country", country);
        postEvent("screen_view", bundle);
    }

    public void eventLoginClick() {
        // An empty Bundle is still sent, because postEvent drops only null bundles.
        postEvent("login_intent", new Bundle());
    }

    public void eventLoginSuccess(String method) {
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        postEvent("login_success", bundle);
    }

    public void eventChangeBottomTab(String buttonName) {
        Bundle bundle = new Bundle();
        bundle.putString("button_name", buttonName);
        postEvent("change_navigation_tab", bundle);
    }

    public void eventViewItemList(ArrayList<ProductItemReport> arrayList) {
        Bundle bundle = new Bundle();
        // ReportUtils converts the items using the list name "view_item_list"; the currency code
        // is added at event level.
        bundle.putParcelableArrayList("items", ReportUtils.product2BundleNew("view_item_list", arrayList));
        bundle.putString("currency", ReportUtils.getCurrencyCode());
        postEvent("view_item_list", bundle);
    }

    public void eventSelectItem(ArrayList<ProductItemReport> arrayList) {
        Bundle bundle = new Bundle();
        // Same conversion and list name as eventViewItemList; only the Firebase event name
        // differs.
        bundle.putParcelableArrayList("items", ReportUtils.product2BundleNew("view_item_list", arrayList));
        bundle.putString("currency", ReportUtils.getCurrencyCode());
        postEvent("select_item", bundle);
    }

    // 点击次数
    public void eventHonorServiceClick(String env, String page) {
        Bundle bundle = new Bundle();
        bundle.putString("env", env);
        bundle.putString("page", page);
        postEvent("honorServiceClick", bundle);
    }

    // 停留时间
    public void eventHonorServiceDuration(String env, String page, Long duration) {
        Bundle bundle = new Bundle();
        bundle.putString("env", env);
        bundle.putLong("duration", duration);
        bundle.putString("page", page);
        postEvent("honorServiceDuration", bundle);
    }

    public void eventPrivacyClick(String category1, String category2, String screenName, String action) {
        Bundle bundle = new Bundle();
        // These keys are camelCase, unlike the snake_case keys of the screen_view events.
        bundle.putString("pageCategory1", category1);
        bundle.putString("pageCategory2", category2);
        bundle.putString("screenName", screenName);
        bundle.putString("buttonName", action);
        postEvent("privacy_choose", bundle);
    }

    /**
     * Single sink for all native events: drops the event when init has not run or bundle is null,
     * otherwise refreshes user properties and then logs.
     */
    public void postEvent(@NonNull String event, @Nullable Bundle bundle) {
        if (null == mFirebaseAnalytics) {
            return;
        }
        if (null == bundle) {
            return;
        }
        eventUserProperty();
        mFirebaseAnalytics.logEvent(event, bundle);
        LogMaker.Companion.d(TAG, "wmf, event = " + event + ", bundle = " + bundle.toString());
    }

    /**
     * Returns zero for null so callers doing arithmetic never get null; non-null values pass
     * through unchanged.
     */
    public static BigDecimal getValidBigDecimal(BigDecimal value) {
        if (value == null) {
            return new BigDecimal(0);
        }
        return value;
    }

    /**
     * Null prices become NaN so the Double overload reports them as "undefined".
     */
    public String dealWithPrice(int priceMode, BigDecimal originP, BigDecimal currentP) {
        double origin = originP == null ? Double.NaN : originP.doubleValue();
        double current = currentP == null ? Double.NaN : currentP.doubleValue();
        return dealWithPrice(priceMode, origin, current);
    }

    public String dealWithPrice(BigDecimal value) {
        double bigDecimal = value == null ? Double.NaN : value.doubleValue();
        return dealWithPrice(bigDecimal);
    }

    /**
     * The returned string depends only on priceMode and currentP: priceMode 1 with currentP 120.5
     * returns "120.5"; any other mode, or a NaN current price, returns "undefined".
     */
    public String dealWithPrice(int priceMode, Double originP, Double currentP) {
        String originPriceStr = "undefined";
        String currentPriceStr = "undefined";
        if (priceMode == 1) {
            originPriceStr = !Double.isNaN(originP) ? String.valueOf(originP) : originPriceStr;
            currentPriceStr = !Double.isNaN(currentP) ? String.valueOf(currentP) : currentPriceStr;
        }

        return currentPriceStr;
    }

    /**
     * String.valueOf on a double keeps the decimal form, so 5.0 becomes "5.0", not "5".
     */
    public String dealWithPrice(Double value) {
        return !Double.isNaN(value) ? String.valueOf(value) : "undefined";
    }

    /**
     * The checkout begun as a guest, with the checkout_status of the web checkout events.
     */
    public void uploadCheckoutAsGuest() {
        Bundle bundle = new Bundle();
        bundle.putString("checkout_status", "guest");
        postEvent("begin_checkout", bundle);
    }

    public void uploadAddToCartEvent(ArrayList<ProductItem> mItemsAddToCart) {
        Bundle bundle = new Bundle();
        // Items are converted with ReportUtils.COVER_FLAG_QUANTITY and sent with the current
        // currency code.
        bundle.putParcelableArrayList("items", ReportUtils.product2Bundle(mItemsAddToCart, ReportUtils.COVER_FLAG_QUANTITY));
        bundle.putString("currency", ReportUtils.getCurrencyCode());
        postEvent("add_to_cart", bundle);
    }

    /**
     * A native screen known only by its name.
     */
    public void uploadScreenView(String screenName) {
        // Both page categories are sent as empty strings.
        eventScreenView("", "", screenName);
    }

    /**
     * Sends first_open_honor with "download" on the first launch and with "update" after a version
     * upgrade; the state lives in two preferences that are written only when a report is made.
     */
    public void downloadChannelReport(Context context) {
        boolean isReportDownloadChannel = SharedPerformanceManager.newInstance().getBoolean("is_report_download_channel", false);
        int lastVersionCode = SharedPerformanceManager.newInstance().getInt("last_versionCode_app", 0);
        int currentVersionCode = com.ixlavik.framework.utils.CommonUtils.getAppVersionCode(CommonApplication.getApplication());
        String download_update = "";
        boolean isReport = false;

        if (!isReportDownloadChannel) {   // 第一次打开app 上报
            isReport = true;
            download_update = "download";
        } else {
            // A saved version of 0 means none was recorded, so no update report is made even
            // though the flag is set.
            if (0 != lastVersionCode) {
                // Example: saved 120 and running 121 gives an update report, while running 121
                // again gives none because 121 is then saved.
                if (currentVersionCode > lastVersionCode) {   // 更新app
                    isReport = true;
                    download_update = "update";
                }
            }
        }

        if (isReport) {
            Bundle bundle = new Bundle();
            // The channel string fills both open_source and source.
            String open_source = Utils.getChannelMsg(context);
            LogMaker.Companion.i(TAG, "CHANNEL=" + open_source);
            bundle.putString("open_source", open_source);
            bundle.putString("download_update", download_update);
            bundle.putString("app_version", String.valueOf(currentVersionCode));
            bundle.putString("source", open_source);
            bundle.putString("medium", "Appdownload");
            bundle.putString("campaign", "Appdownload");
            postEvent("first_open_honor", bundle);
            // Saved even when postEvent dropped the event because init had not run, so such a
            // report is not repeated on a later launch.
            SharedPerformanceManager.newInstance().saveInt("last_versionCode_app", currentVersionCode);
            SharedPerformanceManager.newInstance().saveBoolean("is_report_download_channel", true);
        }

    }

    /**
     * Each NativeReporter carries its own event id, so one reporter instance can serve several
     * events and tell them apart by the id passed to report.
     */
    private void initWapReporterMap() {
        mReporterMap = new HashMap<>();
        final AddCartReporter addCartReporter = new AddCartReporter();
        mReporterMap.put("add_to_cart", new NativeReporter("add_to_cart", addCartReporter));
        final RemoveCartReporter removeCartReporter = new RemoveCartReporter();
        mReporterMap.put("remove_from_cart", new NativeReporter("remove_from_cart", removeCartReporter));
        final ScreenViewReporter screenViewReporter = new ScreenViewReporter();
        mReporterMap.put("screen_view", new NativeReporter("screen_view", screenViewReporter));
        final ViewItemReporter viewItemReporter = new ViewItemReporter();
        mReporterMap.put("view_item", new NativeReporter("view_item", viewItemReporter));
        final BuyItemIntentReporter buyItemIntentReporter = new BuyItemIntentReporter();
        mReporterMap.put("buy_item_intent", new NativeReporter("buy_item_intent", buyItemIntentReporter));
        // buy_item gets its own BuyItemIntentReporter instance instead of sharing the
        // buy_item_intent one.
        final BuyItemIntentReporter buyItemReporter = new BuyItemIntentReporter();
        mReporterMap.put("buy_item", new NativeReporter("buy_item", buyItemReporter));
        final CartReporter cartReporter = new CartReporter();
        mReporterMap.put("view_cart", new NativeReporter("view_cart", cartReporter));
        // One CheckoutReporter instance serves five checkout steps, from begin_checkout to
        // add_payment_info.
        final CheckoutReporter checkoutReporter = new CheckoutReporter();
        mReporterMap.put("begin_checkout", new NativeReporter("begin_checkout", checkoutReporter));
        mReporterMap.put("add_address_begin", new NativeReporter("add_address_begin", checkoutReporter));
        mReporterMap.put("add_address_success", new NativeReporter("add_address_success", checkoutReporter));
        mReporterMap.put("add_shipping_info", new NativeReporter("add_shipping_info", checkoutReporter));
        mReporterMap.put("add_payment_info", new NativeReporter("add_payment_info", checkoutReporter));
        final PurchaseCheckoutReporter purchaseCheckoutReporter = new PurchaseCheckoutReporter();
        mReporterMap.put("purchase", new NativeReporter("purchase", purchaseCheckoutReporter));
        final RefundCheckoutReporter refundCheckoutReporter = new RefundCheckoutReporter();
        mReporterMap.put("refund", new NativeReporter("refund", refundCheckoutReporter));
        // cancel uses a second RefundCheckoutReporter instance, separate from the refund one.
        final RefundCheckoutReporter cancelCheckoutReporter = new RefundCheckoutReporter();
        mReporterMap.put("cancel", new NativeReporter("cancel", cancelCheckoutReporter));
        final ProductExchangeCheckoutReporter productExchangeCheckoutReporter = new ProductExchangeCheckoutReporter();
        mReporterMap.put("product_exchange", new NativeReporter("product_exchange", productExchangeCheckoutReporter));
        final HonorServiceClickReporter honorServiceClickReporter = new HonorServiceClickReporter();
        mReporterMap.put("honorServiceClick", new NativeReporter("honorServiceClick", honorServiceClickReporter));
    }

    /**
     * Hands a report from the web page to the native reporter registered for the event.
     */
    public void wapReport(String eventID, String reportContent) {
        LogMaker.Companion.report(TAG, "wapReport eventID = " + eventID + " reportContent =" + reportContent);
        // Empty ids, ids with no registered reporter and entries without an IReporter return with
        // only the log line above.
        if (TextUtils.isEmpty(eventID)) {
            return;
        }
        if (mReporterMap == null) {
            return;
        }
        final NativeReporter reporter = mReporterMap.get(eventID);
        if (reporter == null) {
            return;
        }
        if (reporter.getReporter() != null) {
            try {
                // The content is parsed here; malformed JSON throws JSONException, which is caught
                // and logged, so report is not called for that content.
                reporter.getReporter().report(reporter.getEventId(), new JSONObject(reportContent));
            } catch (JSONException e) {
                LogMaker.Companion.d(TAG, "wapReport error");
            }
        }
    }


}
