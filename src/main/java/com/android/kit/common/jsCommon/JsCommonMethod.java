/*
 * Exposes native methods to page JavaScript through a WebView bridge object tied to one WebView
 * and the Activity that owns it. Android calls @JavascriptInterface methods on a WebView
 * background thread. Methods that act on the page or app state therefore first check that the
 * Activity is neither finishing nor destroyed, then hop to the main thread through a main-looper
 * Handler or WebView.post. actionByParam forwards JSON to JsActionManager with this Activity as
 * the Context, which is what page-bound handlers compare against. The getter methods return their
 * values to JavaScript synchronously.
 */
package com.android.kit.common.jsCommon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.JsUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.manager.DapReportManager;
import com.android.kit.common.utils.RawShareUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.entities.WebShareEntity;
import com.ixlavik.framework.entities.WebShareParse;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.shield.android.Shield;

import org.json.JSONException;

/**
 * H5页面和Android native页面交互事件监听
 */
public class JsCommonMethod {
    private static final String TAG = "JsCommonMethod";
    // WebView
    private WebView mWebView;
    // WebView所在Activity
    private final Activity mActivity;
    // 主线程的Handler
    private final Handler mHandler;
    // 分享需要回调对象
    private String mCurrentShareCallbackFc;
    private static final int FLAG = 100;

    /**
     * The view's getContext() must be an Activity, otherwise the cast throws ClassCastException.
     */
    public JsCommonMethod(BaseSafeWebView safeWebView) {
        mActivity = (Activity) safeWebView.getContext();
        mWebView = safeWebView;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Same setup as the BaseSafeWebView constructor, for the other WebView type.
     */
    public JsCommonMethod(BaseWebView webView) {
        mActivity = (Activity) webView.getContext();
        mWebView = webView;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 分享
     *
     * @param shareJson shareJson json字符串
     */
    @JavascriptInterface
    public void shareCallback(final String shareJson) {
        if (!isCanExecute()) {
            return;
        }
        if (!TextUtils.isEmpty(shareJson)) {
            try {
                // A JSON parse failure is caught below and only logged. rawShare runs directly on
                // the calling bridge thread.
                WebShareEntity webShareEntity = WebShareParse.getWebShareEntity(shareJson);
                RawShareUtils.rawShare(mActivity, webShareEntity);
                if (!TextUtils.isEmpty(webShareEntity.getCallbackFunction())) {
                    // The runnable reads this field when it runs, not when it is posted, so a
                    // later share call can replace the name first.
                    mCurrentShareCallbackFc = webShareEntity.getCallbackFunction();
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isCanExecute()) {
                                return;
                            }
                            // The name is passed through filterXssMethod before being run as a
                            // javascript: URL; if filtering leaves it empty, nothing is run.
                            String callbackFunction = JsUtils.filterXssMethod(mCurrentShareCallbackFc);
                            if (!TextUtils.isEmpty(callbackFunction)) {
                                // loadUrl is reached by casting to the concrete class, because
                                // each bridge instance wraps one of these two types.
                                if (mWebView instanceof BaseWebView) {
                                    ((BaseWebView) mWebView).loadUrl("javascript:" + callbackFunction, true);
                                } else if (mWebView instanceof BaseSafeWebView) {
                                    ((BaseSafeWebView) mWebView).loadUrl("javascript:" + callbackFunction, true);
                                }
                            }
                        }
                    });
                } else {
                    // Clears the stored name when this share has no callback.
                    mCurrentShareCallbackFc = "";
                }
            } catch (JSONException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
        }
    }

    /**
     * rush 页面关闭
     */
    @JavascriptInterface
    public void finishRushPage() {
        if (!isCanExecute()) {
            return;
        }
        // Finish is requested directly from the bridge thread, after the same liveness check.
        mActivity.finish();
    }

    /**
     * 通知h5执行动作处理处理器
     *
     * @param jsonParam 动作处理器参数
     */
    @JavascriptInterface
    public void actionByParam(final String jsonParam) {
        if (!isCanExecute()) {
            return;
        }
        // Posted to the main thread because JsActionManager handlers navigate and update UI. The
        // Activity is passed as the Context that page-bound handlers compare against.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JsActionManager.getInstance().action(mActivity, jsonParam);
            }
        });
    }


    /***
     *  h5 firebase 数据埋点上报
     * @param action  上报的动作action
     * @param label  上报的标签
     */
    @JavascriptInterface
    public void eventReport(final String action, final String label) {
        if (!isCanExecute()) {
            return;
        }
        // ReportTask carries the two strings to the main thread, where the Firebase report is
        // sent.
        mHandler.post(new ReportTask(action, label));
    }

    /**
     * dap 新增数据埋点上报
     *
     * @param action  上报的动作action
     * @param dapJson  上报的标签值
     */
    @JavascriptInterface
    public void dapReport(final String action, final String dapJson) {
        if (!isCanExecute()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the report does not depend on this Activity.
                DapReportManager.getInstance().dapReportCommonH5Action(CommonApplication.getApplication(), action, dapJson);
            }
        });
    }


    /**
     * Guards every posting method, since the page can keep calling the bridge while its Activity
     * is closing.
     */
    private boolean isCanExecute() {
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return false;
        }
        return true;
    }

    /**
     * 获取APP包版本号
     *
     * @return String APP版本号
     */
    @JavascriptInterface
    public String getAppVersion() {
        return Utils.getVersionCode();
    }

    /**
     * 获取APP 操作系统名称 ，手机品牌为空时返回Android
     *
     * @return String OS Name
     */
    @JavascriptInterface
    public String getClientOsName() {
        String phoneBrand = Utils.getPhoneBrand();
        // Returns the phone brand when it is known, otherwise the literal "Android".
        return !TextUtils.isEmpty(phoneBrand) ? phoneBrand : "Android";
    }

    /*
     * 获取 Shield 反欺诈SessionId
     */
    @JavascriptInterface
    public String getShieldSessionId() {
        // Falls back to an empty string if no session can be obtained.
        String sessionId = "";
        try {
            if (null != Shield.getInstance()) {
                sessionId = Shield.getInstance().getSessionId();
            }
        } catch (IllegalStateException e) {
            LogMaker.Companion.d("JsCommonMethod", "----IllegalStateException---" + e.getMessage());
            String siteId = SharedPerformanceManager.newInstance().getString("SHIELD_SITE_ID", "");
            String secretKey = SharedPerformanceManager.newInstance().getString("SHIELD_SECRET_KEY", "");
            if (!TextUtils.isEmpty(siteId) && !TextUtils.isEmpty(secretKey)) {
                Shield.setSingletonInstance(new Shield.Builder(mActivity, siteId, secretKey).build());
                sessionId = Shield.getInstance().getSessionId();
            }
        }
        return sessionId;
    }


    /**
     * select region
     */
    @JavascriptInterface
    public void selectRegion() {
        //打开国家列表选择页面
        VMPostcard vMPostcard = new VMPostcard("/page/countrySelector");
        // Unlike actionByParam, this navigates directly, without posting or calling isCanExecute.
        VMRouter.navigation(mActivity, vMPostcard);
    }

    /**
     * 同意honor cookie
     */
    @JavascriptInterface
    public void acceptHonorCookie() {
        // Sets a cookie-consent flag in the cookie preferences. There is no liveness check.
        GlobalBEConfigSPManager.newCookieInstance().saveBoolean("honor_cookie_accept", true);
    }


    /**
     * GA 事件上报
     */

    @JavascriptInterface
    public void GAReport(String action, String jsonModule) {
    }

    /**
     * Static, so it holds only the two strings and no reference to the bridge or its Activity.
     */
    private static final class ReportTask implements Runnable {
        private String eventId;
        private String reportContent;

        ReportTask(String action, String label) {
            eventId = action;
            reportContent = label;
        }

        @Override
        public void run() {
            FireBaseManager.getInstance().wapReport(eventId, reportContent);
        }
    }


}
