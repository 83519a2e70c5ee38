package com.hihonor.honorid.lite.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebViewClient;

import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.honorid.lite.utils.log.LogUtil;

/**
 * Shows the account page. When the user signs out there, the page's bridge broadcasts the
 * account removal; this page then reports a successful SignOutResult and closes. backToShop,
 * back on the first page or a load error report a failure.
 */
public class OpenAccountActivity extends LiteWebActivity {
    private static final String TAG = "OpenAccountActivity";

    private static final String ACTION_REMOVE_ACCOUNT = "com.hihonor.id.ACTION_REMOVE_ACCOUNT";

    private static final int RESULT_SUCCESS = 200;

    private boolean receiverRegistered;

    private final BroadcastReceiver removeAccountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(TAG, "account removed on the account page", true);
            sendResult(true, RESULT_SUCCESS, null);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        // The broadcast comes from this app's own page bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(removeAccountReceiver, new IntentFilter(ACTION_REMOVE_ACCOUNT), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(removeAccountReceiver, new IntentFilter(ACTION_REMOVE_ACCOUNT));
        }
        receiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(removeAccountReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected Result newResult() {
        return new SignOutResult();
    }

    @Override
    protected WebViewClient createWebViewClient(Handler handler) {
        return new OpenAccountWebViewClient(this, handler);
    }

    /**
     * The account page's base URL has no query part of its own.
     */
    @Override
    protected String getPageUrl() {
        return configuration.getBaseUrl() + "?" + configuration.toQueryString();
    }
}
