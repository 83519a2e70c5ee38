/*
 * Chrome client that swallows page console messages: neither console callback does anything, and
 * the newer one returns true to mark each message as handled.
 */
package com.android.kit.common.webviewClients;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public class BaseFilterLogWebChromeClient extends WebChromeClient {

    private static final String TAG = "BaseFilterLogWebChromeClient";

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        return true;
    }
}
