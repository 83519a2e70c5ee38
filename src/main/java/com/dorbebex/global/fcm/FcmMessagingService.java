/*
 * Receives Firebase Cloud Messaging pushes, stores each accepted one in the local message database
 * and shows a system notification that opens a product or web page. onMessageReceived drops a
 * message when notifications are off for the current country, picks a target URL from the data
 * payload and filters by the WAP_COUNTRY preference. dealWithFcmNotification then saves the row
 * and starts an UnreadMsgRunnable. When title and body are both present, it builds the tap intent
 * with getIntentByData and passes it to SaleMessagingManager. The dbManager field is set in
 * onMessageReceived before insertFcmValue reads it.
 */
package com.dorbebex.global.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.hshopdata.bean.messageCenter.ActMessageFcm;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.MessageDatabaseOpenHelper;
import com.android.hshopdata.utils.CommonUtils;
import com.android.kit.common.manager.UnreadMsgRunnable;
import com.android.logmaker.LogMaker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorbebex.global.common.view.ShopDocWebActivity;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.product.view.ProductWebActivity;

import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * Data payload keys for product page, activity, content, other and WAP link URLs, read in
     * onMessageReceived.
     */
    public static final String NEW_PRODUCT = "news_detail1";
    public static final String NEW_ACTIVITY = "news_detail2";
    public static final String NEW_CONTENT = "news_detail3";
    public static final String NEW_OTHER = "news_detail4";
    public static final String NEW_WAP_URL = "news_detail5";

    private static final String TAG = "FcmMessagingService";

    DbManager dbManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        LogMaker.Companion.d(TAG, "onMessageReceived");
        if (remoteMessage == null) return;

        if (!AgreementStatePreserverWrapper.getInstance().isNotificationOpen(CommonUtils.getCountry())) {
            LogMaker.Companion.d(TAG, "got receive switch off");
            return;
        }

        // Must be assigned before dealWithFcmNotification runs, since insertFcmValue saves through
        // this field.
        dbManager = MessageDatabaseOpenHelper.getInstance().getDbManager();

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = "";
        String content = "";
        String extra = "";
        // A data-only message has no notification part, so title and content stay empty and the
        // message is stored but never shown.
        if (notification != null) {
            title = notification.getTitle();
            content = notification.getBody();
        }

        String ncProductUrl = "";
        String ncActivityUrl = "";
        String ncContentUrl = "";
        String ncOtherUrl = "";
        String wapUrl = "";
        // A missing key makes Map.get return null; the later checks use TextUtils.isEmpty, which
        // treats null like an empty string.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();
            ncProductUrl = data.get(NEW_PRODUCT);
            ncActivityUrl = data.get(NEW_ACTIVITY);
            ncContentUrl = data.get(NEW_CONTENT);
            ncOtherUrl = data.get(NEW_OTHER);
            wapUrl = data.get(NEW_WAP_URL);
        }

        // The product URL travels separately as extra and, when set, wins over nowUrl in
        // getIntentByData.
        extra = ncProductUrl;
        String nowUrl;
        // Priority is activity, then content, then other, then WAP link; for example, with only
        // the content and WAP keys set, nowUrl is the content URL.
        if (!TextUtils.isEmpty(ncActivityUrl)) {
            nowUrl = ncActivityUrl;
        } else if (!TextUtils.isEmpty(ncContentUrl)) {
            nowUrl = ncContentUrl;
        } else if (!TextUtils.isEmpty(ncOtherUrl)) {
            nowUrl = ncOtherUrl;
        } else if (!TextUtils.isEmpty(wapUrl)) {
            nowUrl = wapUrl;
        } else {
            nowUrl = "";
        }

        // With WAP_COUNTRY true, only pushes carrying a WAP link pass, and that link is used as
        // the URL. With it false, pushes carrying a WAP link are dropped, so nowUrl comes from the
        // first three keys.
        if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
            if (!TextUtils.isEmpty(wapUrl)) {//WAP国家仅处理带WAP链接的推送
                dealWithFcmNotification(title, content, wapUrl, extra);
            }
        } else {
            if (TextUtils.isEmpty(wapUrl)) {//App国家忽略带WAP链接的推送
                dealWithFcmNotification(title, content, nowUrl, extra);
            }
        }
    }

    @Override
    public void onDeletedMessages() {
        LogMaker.Companion.d(TAG, "onDeletedMessages");
        super.onDeletedMessages();
    }

    /**
     * Returns null when both URLs are empty, which suppresses the notification.
     */
    private PendingIntent getIntentByData(Context context, String nowUrl, String extra) {
        if (TextUtils.isEmpty(nowUrl) && TextUtils.isEmpty(extra)) {
            LogMaker.Companion.e(TAG, "got data empty!");
            return null;
        }

        Intent intent = new Intent();

        if (!TextUtils.isEmpty(extra)) {//商品推送

            String skuCode = "";
            String prdId = "";

            // For example, extra "p/123.html#456" has # at index 10, giving skuCode "456", and /
            // at 1 with .html at 5, giving prdId "123". Without a ".html" or "/" past index 0,
            // prdId stays empty and the whole URL is passed as prdUrl.
            int index = extra.lastIndexOf("#");
            if (index > 0) {
                skuCode = extra.substring(index + 1);
            }

            int dot = extra.lastIndexOf(".html");
            int spr = extra.lastIndexOf("/");
            if (spr > 0 && dot > 0) {
                prdId = extra.substring(spr + 1, dot);
            }

            intent.setClass(context, ProductWebActivity.class);
            if (!TextUtils.isEmpty(prdId)) {
                intent.putExtra("prdId", prdId);
                intent.putExtra("skuCode", skuCode);
            } else {
                intent.putExtra("prdUrl", extra);
            }
        } else if (!TextUtils.isEmpty(nowUrl)) {//活动推送

            // The same WAP_COUNTRY preference picks the WAP screen or the native web screen and
            // tags the intent with the matching fcm_type.
            if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
                intent.setClass(context, SeldeBexWapActivity.class);
                intent.putExtra("fcm_type", "fcm_type_lite");
            } else {
                intent.setClass(context, ShopDocWebActivity.class);
                intent.putExtra("fcm_type", "fcm_type_native");
            }
            intent.putExtra("url", nowUrl);
        }

        // The request code is the current time cut to an int, so each notification usually gets
        // its own PendingIntent rather than sharing one with an earlier push that carried
        // different extras.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_ONE_SHOT);
    }
    private void insertFcmValue(String title, String content, String nowUrl, String extra) {
        long time = System.currentTimeMillis();
        try {
            // The same millisecond timestamp fills both the numeric field and its string form, and
            // the user id passes through BaseUtils.encrypt before storing. A DbException is only
            // logged, and the notification still goes out.
            ActMessageFcm fcm = new ActMessageFcm(time, title, content, "0",
                    String.valueOf(time), nowUrl, extra, BaseUtils.encrypt(AccountManager.Companion.getINSTANCE().getUid()), CommonUtils.getCountry());
            dbManager.save(fcm);
        } catch (DbException e) {
            LogMaker.Companion.i(TAG, "DbException");
        }
    }

    private void dealWithFcmNotification(String title, String content, String nowUrl, String extra) {
        // Saving and the UnreadMsgRunnable run even when the notification is later skipped for a
        // missing title or body; the runnable starts only after the save call returns.
        insertFcmValue(title, content, nowUrl, extra);
        BaseHttpManager.startThread(new UnreadMsgRunnable(this));

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }

        PendingIntent pendingIntent = getIntentByData(this, nowUrl, extra);
        if (pendingIntent != null) {
            SaleMessagingManager.sendNotification(this, title, content, pendingIntent);
        }
    }
}
