package com.hihonor.honorid.lite.activity;

import android.os.Handler;
import android.webkit.WebViewClient;

import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.Result;

/**
 * Shows the password check page. The page's bridge reports the check (verifyResult) or a cancel
 * (backToShop) and closes this page; back on the first page or a load error report a failed
 * ChkUserPasswordResult.
 */
public class ChkUserPwdActivity extends LiteWebActivity {
    @Override
    protected Result newResult() {
        return new ChkUserPasswordResult();
    }

    @Override
    protected WebViewClient createWebViewClient(Handler handler) {
        return new ChkUserPwdWebViewClient(handler);
    }

    /**
     * The base URL ends with "?", so the query follows it directly.
     */
    @Override
    protected String getPageUrl() {
        return configuration.getBaseUrl() + configuration.toQueryString();
    }
}
