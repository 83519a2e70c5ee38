/*
 * Stand-in for the vendor security library's SafeWebSettings (not served): closes the settings
 * through which a page could read local files.
 */
package com.hihonor.secure.android.common.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

public final class SafeWebSettings {
    private SafeWebSettings() {
    }

    public static void initWebviewAndSettings(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
