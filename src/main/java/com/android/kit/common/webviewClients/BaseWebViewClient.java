/*
 * Base WebView client whose page start and finish callbacks only delegate to WebViewClient. Both
 * carry AspectAnnotation, and @CallSuper requires any subclass that overrides them to call these
 * methods.
 */
package com.android.kit.common.webviewClients;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.CallSuper;

import com.ixlavik.framework.annotation.AspectAnnotation;

public class BaseWebViewClient extends WebViewClient {

    @Override
    @AspectAnnotation
    @CallSuper
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    @AspectAnnotation
    @CallSuper
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

}
