/*
 * Hosts one web page inside a sub-tab pager; the owning fragment assigns url after construction,
 * and the page is loaded lazily the first time scrollTop runs rather than when the view is
 * created.
 */
package com.seldebex.uikit;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.kit.common.webviewClients.BaseFilterLogWebChromeClient;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.seldebex.uikit.event.AutoScrollSupport;

public class UIKitWebviewFragment extends Fragment implements AutoScrollSupport {

    private BaseSafeWebView mWebview;
    public String url;
    private boolean mLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uikit_webview_fragment,container, false);
        mWebview = view.findViewById(R.id.uikit_fragment_webview);
        // Reset on each view creation because a recreated view has a fresh WebView that has loaded
        // nothing yet.
        mLoaded = false;
        mWebview.setWebChromeClient(new BaseFilterLogWebChromeClient() {
        });
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler error, SslError sslError) {
                // Any SSL certificate error cancels the request instead of proceeding with the
                // load.
                error.cancel();
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The other error callbacks only defer to the default WebViewClient behaviour.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        });
        return view;
    }

    @Override
    public void scrollTop() {
        // mLoaded is set only once a non-empty url has been loaded into the current view.
        if( !mLoaded && mWebview != null){
           if(!TextUtils.isEmpty(url)){
               mLoaded = true;
               mWebview.loadUrl(url);
           }
        }
        // 回到顶部
        if (mWebview != null) {
            // Runs on every call, including the first one right after loadUrl starts.
            mWebview.scrollTo(0,0);
        }
    }
}
