/*
 * Provides a base web-page activity that loads or posts URLs into the shared wbView and decides
 * what the back action does. Loads pass a connectivity check and a server-error page check before
 * cookies are set and the URL is sent, with the rush-buy parameter appended unless the WAP_COUNTRY
 * preference is set. backPressed tries, in order, a backto target, a home or user-center jump
 * chosen by page title, and a multi-step history jump that skips blacklisted pages, and finishes
 * the activity when none applies. Event-bus handlers send network and server failures for this
 * activity's own web view to the same error screens, and subclasses extend the activity through
 * empty hook methods.
 */
package com.android.kit.common.view;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import androidx.annotation.CallSuper;

import com.android.hshopdata.bean.TabShowEventEntity;
import com.android.hshopdata.constant.EventConstants;
import com.android.hshopdata.utils.FilterUtil;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.kit.common.jsCommon.JsMethodManager;
import com.android.kit.common.utils.CookieUtils;
import com.android.kit.common.webviewClients.BaseOldWebViewClient;
import com.android.kit.common.webviewClients.BaseWebChromeClient;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.entities.FailtoConnectNetworkEvent;
import com.ixlavik.framework.entities.ServerResponseErrorEvent;
import com.ixlavik.framework.entities.WebShowProgressEvent;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 页面的基类，抽取actionbar上的处理和WebView的创建
 */
public class BaseWebActivity extends BaseWebViewActivity {
    /**
     * Log tag for the error and info messages below.
     */
    private static final String TAG = "BaseWebActivity";
    protected static final String QUESTION_EN_SYMBOL = "?";
    protected static final String AND_EN_SYMBOL = "&";
    /**
     * Query pair appended by addParamForRushBuy; it is also the substring test, so a URL that
     * already contains it is left unchanged.
     */
    protected static final String RUSH_BUY_NO_TITLE_IN_WAP = "operation_type=app";
    /**
     * One history entry back; goBackStep starts from it, and goBack uses plain goBack() when the
     * computed step equals it.
     */
    private static final int DEFAULT_STEP = 1;
    /**
     * Simple back handling: it moves one page back in the web view and finishes once no history is
     * left, without the backto, title or blacklist rules of backPressed.
     */
    protected void dealBackEvent() {
        if (wbView.canGoBack()) {
            wbView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Action bar setup is handed to the dealActionBar hook, which does nothing here.
        initActionBar();
    }

    @Override
    protected void initWebSettings() {
        super.initWebSettings();
        // The chrome client is built with this activity and its progress bar and handed to
        // initForAudio, so subclasses can add audio handling to it.
        BaseWebChromeClient client = new BaseWebChromeClient(this, progressBar);
        initForAudio(client);
    }

    protected void initActionBar() {
        dealActionBar();
    }

    protected void initForAudio(BaseWebChromeClient client) {
        // do nothing
    }

    protected void dealActionBar() {
        // do nothing
    }

    /**
     * Reads the WAP_COUNTRY flag and returns false when it is unset; addParamForRushBuy reads the
     * same flag.
     */
    private static boolean isWapSite() {
        return SharedPerformanceManager.newInstance().getBoolean(
                "WAP_COUNTRY", false);
    }

    @Override
    protected void loadWebView(String url) {
        // An empty URL makes the call a no-op, leaving the current page and error UI as they are.
        if (!BaseUtils.isEmpty(url)) {
            if (!BaseUtils.isConnectionAvailable(this)) {
                fail2ConnectNetwork();
                return;
            }
            // The bundled server-error asset is never loaded directly; it is turned into the
            // activity's own error screen instead.
            if (url.equals("file:///android_asset/htmlResources/serverError.html")) {
                serverResponseError();
            } else {
                if (isWapSite()) {
                    // In WAP mode the whitelist is replaced by just this URL, and
                    // addParamForRushBuy then returns the URL unchanged, so the loaded address
                    // matches the whitelist entry.
                    wbView.setWhitelist(new String[]{url});
                }
                CookieUtils.setCommonCookie(wbView, url);
                // Cookies are set for the original URL before loading, and the error UI is hidden
                // only after the load has started.
                wbView.loadUrl(addParamForRushBuy(url));
                hideErrorUI();
            }
        }
    }

    /**
     * POST variant of loadWebView with the same empty, offline and server-error checks, but it
     * sets cookies directly, appends no rush-buy parameter and leaves the whitelist alone.
     */
    protected void postWebView(String url, byte[] post) {
        if (!BaseUtils.isEmpty(url)) {
            if (!BaseUtils.isConnectionAvailable(this)) {
                fail2ConnectNetwork();
                return;
            }
            if (url.equals("file:///android_asset/htmlResources/serverError.html")) {
                serverResponseError();
            } else {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(wbView, true);
                // The clientVersion cookie is written twice, with and without a Path attribute,
                // and flushed so it is stored before postUrl sends the request.
                cookieManager.setCookie(url, "clientVersion=71;Path=/");
                cookieManager.setCookie(url, "clientVersion=71");
                cookieManager.flush();
                wbView.postUrl(url, post);
                hideErrorUI();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FailtoConnectNetworkEvent event) {
        // Only events raised for this activity's own web view are handled; events from other web
        // views on the bus are ignored.
        if (event != null && event.getWebView().equals(wbView)) {
            fail2ConnectNetwork();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServerResponseErrorEvent event) {
        if (event != null && event.getWebView().equals(wbView)) {
            serverResponseError();
        }
    }

    /**
     * Empty hook for the page title that subclasses may override.
     */
    protected void receivedTitle(String title) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebShowProgressEvent event) {
    }

    /**
     * 处理返回事件：当前页面带backto参数时，直接加载backto指定的页面；
     * 标题命中白名单时，回到首页或我的页面；
     * 否则跳过黑名单中的页面回退到上一个有效页面；无法回退时结束当前页面
     *
     * @return 返回上一级页面的URL
     */
    protected String backPressed() {
        // Stays empty unless the history has an entry before the current one, and it is returned
        // on every path, including after the activity finishes.
        String preUrl = "";
        try {
            if (null != wbView) {
                String title = wbView.getTitle();
                WebBackForwardList historyList = wbView.copyBackForwardList();//获取网页访问历史记录
                if (historyList == null) {
                    finishAndBackToHomeIfNeeded();
                    return preUrl;
                }
                WebHistoryItem item = historyList.getCurrentItem();
                if (item == null) {
                    finishAndBackToHomeIfNeeded();
                    return preUrl;
                }
                String url = item.getUrl();
                // Index 0 has no previous entry, so preUrl stays empty there; a current index of 2
                // gives the URL at index 1.
                if (historyList.getCurrentIndex() > 0) {
                    preUrl = historyList.getItemAtIndex(historyList.getCurrentIndex() - 1).getUrl();
                }
                // Because this is a plain substring check, any URL containing the text backto, in
                // its path or its query, takes this branch and returns without going back in
                // history.
                if (url.contains("backto")) {
                    backToUrl(url);
                    return preUrl;
                } else if (checkTitleByWhiteList(title, preUrl)) {
                    return preUrl;
                } else if (goBack(historyList)) {
                    return preUrl;
                }
            }
            // Reached when wbView is null or no back option applied, for example when the history
            // cannot go back the computed number of steps.
            finishAndBackToHomeIfNeeded();
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "RuntimeException");
            finishAndBackToHomeIfNeeded();
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "Exception");
            finishAndBackToHomeIfNeeded();
        }
        return preUrl;
    }

    private void backToUrl(String url) {
        // A null parse result, an empty backto value or a failing query lookup leaves the page as
        // it is.
        Uri uri = SafeUriUtils.parse(url);
        if (uri != null) {
            String backTo = null;
            try {
                backTo = uri.getQueryParameter("backto");
            } catch (UnsupportedOperationException e) {
                LogMaker.Companion.e(TAG, "UnsupportedOperationException = ");
            } catch (IllegalArgumentException e) {
                LogMaker.Companion.e(TAG, "IllegalArgumentException");
            }
            if (!TextUtils.isEmpty(backTo)) {
                // A backto target shown in the content area sends tab event 128 and closes this
                // activity instead of loading the target here.
                if (FilterUtil.showInWhichActivity(backTo) == FilterUtil.SHOW_IN_CONTENT) {
                    new TabShowEventEntity(128).sendToTarget();
                    finish();
                } else if (wbView.isWhiteListUrl(backTo)) {
                    // Only a page the view may already show is loaded; in WAP mode loading it
                    // would put it on the whitelist.
                    loadWebView(backTo);
                }
            }
        }
    }

    private boolean checkTitleByWhiteList(String title, String preUrl) {
        // A null title is treated as empty, and the home match is checked first, so a title
        // matching both rules goes to the home tab.
        if (FilterUtil.isBackToHome(title == null ? "" : title)) {
            // Clears the cache, including disk files, before jumping; the tab event then selects
            // which home tab is shown.
            wbView.clearCache(true);
            JumpActivityUtils.jump2HomeFragment(this, true, true);
            new TabShowEventEntity(EventConstants.TAB_INDEX).sendToTarget();
            return true;
        } else {
            if (FilterUtil.isBackToMine(title == null ? "" : title, preUrl)) {
                LogMaker.Companion.e(TAG, "isBackToMine");
                wbView.clearCache(true);
                JumpActivityUtils.jump2HomeFragment(this, true, true);
                new TabShowEventEntity(EventConstants.TAB_USERCENTER).sendToTarget();
                return true;
            }
        }
        return false;
    }

    /**
     *
     * @param mWebBackForwardList 网页访问历史记录对象
     * @return 需要回退的步数
     */
    private int goBackOrForward(WebBackForwardList mWebBackForwardList) {
        // The step is only logged and returned unchanged; goBack decides whether it can be used.
        int step = goBackStep(mWebBackForwardList);
        LogMaker.Companion.i(TAG, "step = " + step);
        if (DEFAULT_STEP == step || !wbView.canGoBackOrForward(-step)) {
            return step;
        } else {
            return step;
        }
    }

    /**
     * Counts how many entries back the first page outside the back blacklist lies, starting one
     * entry before the current one.
     */
    private int goBackStep(WebBackForwardList mWebBackForwardList) {
        if(null==mWebBackForwardList){
            return DEFAULT_STEP;
        }
        int startStep = DEFAULT_STEP;
        int historyNumber = mWebBackForwardList.getSize();
        WebHistoryItem mHistoryItem = null;
        // With a single history entry there is nothing before the current page, so the default
        // single step is kept.
        if (historyNumber > 1) {
            mHistoryItem = mWebBackForwardList.getItemAtIndex(
                    mWebBackForwardList.getCurrentIndex() - startStep);
            String backForwardUrl = mHistoryItem.getUrl();
            // With current index 3 and entries 2 and 1 blacklisted, the result is 3, landing on
            // entry 0; if entry 0 is also blacklisted the loop stops at 4, which
            // canGoBackOrForward rejects, so goBack returns false.
            while (FilterUtil.isBackBlackList(backForwardUrl)
                    && mWebBackForwardList.getCurrentIndex() >= ++startStep) {
                mHistoryItem = mWebBackForwardList.getItemAtIndex(
                        mWebBackForwardList.getCurrentIndex() - startStep);
                backForwardUrl = mHistoryItem.getUrl();
            }
        }
        return startStep;
    }

    private boolean goBack(WebBackForwardList mWebBackForwardList) {
        // Runs only when at least one step back exists; returning false makes backPressed fall
        // through to finishing the activity.
        if (wbView.canGoBack()) {
            int step = goBackOrForward(mWebBackForwardList);
            if (DEFAULT_STEP == step) {
                wbView.goBack();
            } else if (wbView.canGoBackOrForward(-step)) {
                wbView.goBackOrForward(-step);
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    protected void finishAndBackToHomeIfNeeded() {
        // When this activity is the last one in its task, the home screen is opened before
        // finishing so the task is not left empty.
        if (isTaskRoot()) {
            LogMaker.Companion.e(TAG, "backToHomeByActionBar");
            JumpActivityUtils.jump2HomeFragment(this, true, true);
        }
        finish();
    }

    /**
     * Registers the shared JavaScript methods on the given web view; overrides must call super or
     * those methods are not added.
     */
    @CallSuper
    protected void extraInitForWebView(BaseSafeWebView wv) {
        JsMethodManager.getInstance().addJsCommonMethod(wv);
    }

    /**
     * Empty hook for extra web-view-client setup in subclasses.
     */
    protected void extraInitForWebClient(BaseOldWebViewClient webViewClient) {
        //do nothing;
    }

    // 适用于限时抢购页面的地址逻辑处理
    protected String addParamForRushBuy(String url) {
        // When the WAP_COUNTRY flag is set the URL is returned untouched, so WAP pages load
        // exactly as requested.
        SharedPerformanceManager manager = SharedPerformanceManager.newInstance();
        boolean isInWithoutSave = manager.getBoolean("WAP_COUNTRY", false);
        if(isInWithoutSave) {
            return url;
        }
        // For example, /p becomes /p?operation_type=app, /p?a=1 becomes /p?a=1&operation_type=app,
        // and a URL that already contains the pair is returned as it is.
        if (!url.contains(QUESTION_EN_SYMBOL)) {
            if (!url.contains(RUSH_BUY_NO_TITLE_IN_WAP)) {
                url += (QUESTION_EN_SYMBOL+RUSH_BUY_NO_TITLE_IN_WAP);
            }
        } else if (!url.contains(RUSH_BUY_NO_TITLE_IN_WAP)) {
            url += (AND_EN_SYMBOL+RUSH_BUY_NO_TITLE_IN_WAP);
        }
        return url;
    }
}
