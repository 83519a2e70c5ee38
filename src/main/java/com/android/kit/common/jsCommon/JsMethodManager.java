/*
 * Registers JsCommonMethod bridges on WebViews through a lazily created singleton. Each call
 * creates a new bridge tied to the given WebView. There are two JavaScript object names: one for
 * either WebView type, and a second one for BaseSafeWebView only.
 */
package com.android.kit.common.jsCommon;

import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.BaseWebView;

/**
 * 注册 Js 调用的 NativeAPI 的方法管理器
 */
public class JsMethodManager {

    private static class JsMethodManagerHolder {
        private static JsMethodManager sJsActionManager = new JsMethodManager();
    }

    public static JsMethodManager getInstance() {
        return JsMethodManagerHolder.sJsActionManager;
    }

    /**
     * 注册当前页面BaseWebView可被H5调用的Native方法
     *
     * @param x5WebView 当前页面WebView
     */
    public void addJsCommonMethod(BaseWebView x5WebView) {
        // A null view is ignored. Each call adds a fresh bridge instance under the same name.
        if (x5WebView != null) {
            x5WebView.addJavascriptInterface(new JsCommonMethod(x5WebView), "vmallAndroid");
        }
    }

    /**
     * 注册当前页面BaseSafeWebView可被H5调用的Native方法
     *
     * @param xWebView 当前页面WebView
     */
    public void addJsCommonMethod(BaseSafeWebView xWebView) {
        if (xWebView != null) {
            xWebView.addJavascriptInterface(new JsCommonMethod(xWebView), "vmallAndroid");
        }
    }

    /**
     * Exposes the same bridge methods under a second JavaScript object name.
     */
    public void addJsCommonMethodLite(BaseSafeWebView xWebView) {
        if (xWebView != null) {
            xWebView.addJavascriptInterface(new JsCommonMethod(xWebView), "honorStore");
        }
    }
}
