/*
 * Shows a web page whose URL arrives in the HONOR_CLUB_URL intent extra, inside a WebView topped
 * by a WebSearchBar with back, reload and close buttons. onCreate wires the bar and shows an error
 * panel instead of the WebView when offline. It then loads the URL when one was given.
 * HonorClubWebClient fills the bar title when a page finishes, and onClick clears that title
 * first. Back navigation walks the WebView history before finishing the activity.
 */
package com.dorbebex.global.exploration.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseFragmentActivity;
import com.android.kit.common.webviewClients.BaseWebViewClient;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.WebSearchBar;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.utils.BaseUtils;

/**
 * Reachable through ARouter by this path.
 */
@Route(path = "/page/honorclub")
public class HonorClubActivity extends BaseFragmentActivity implements View.OnClickListener {
    private WebSearchBar webSearchBar;
    private BaseSafeWebView mWebview;
    private RelativeLayout mNetworkerror;

    /**
     * Intent extra key under which callers pass the page URL; a missing extra leaves honorClubUrl
     * null and nothing is loaded.
     */
    public static final String HONOR_CLUB_URL = "honor_club_url";
    private String honorClubUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_club);
        if (getActionBar() != null) getActionBar().hide();

        honorClubUrl = new SafeIntentEx(getIntent()).getStringExtra(HONOR_CLUB_URL);

        mWebview = findViewById(R.id.honor_club_webview);
        webSearchBar = findViewById(R.id.web_bar);

        mNetworkerror = findViewById(R.id.honor_channel_network_error);
        webSearchBar.backbtn.setOnClickListener(this);
        webSearchBar.updatebtn.setOnClickListener(this);
        webSearchBar.closebtn.setOnClickListener(this);

        // When offline at startup, the error panel replaces the WebView, but the settings and
        // client below are still applied and the URL is still loaded. Only the reload button
        // brings the WebView back into view.
        if (!BaseUtils.isConnectionAvailable(this)) {
            mNetworkerror.setVisibility(View.VISIBLE);
            mWebview.setVisibility(View.GONE);
        }

        // Settings and client are applied before loadUrl so that the first load already uses them
        // and reports to HonorClubWebClient.
        new WebViewUtils(this, mWebview).initWebSettings();
        mWebview.setWebViewClient(new HonorClubWebClient());

        if (honorClubUrl != null) {
            mWebview.loadUrl(honorClubUrl);
        }
    }

    @Override
    public void onClick(View view) {

        // The title is cleared on every click; onPageFinished writes the new page title once a
        // back or reload navigation finishes loading.
        webSearchBar.webtitle.setText("");

        switch (view.getId()) {
            case R.id.backbtn:
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.updatebtn:
                // Reload does nothing while offline, leaving the error panel up. With a null URL
                // it still swaps the panel for the WebView without loading anything.
                if (BaseUtils.isConnectionAvailable(this)) {

                    if (honorClubUrl != null) {
                        mWebview.loadUrl(honorClubUrl);
                    }

                    mWebview.setVisibility(View.VISIBLE);
                    mNetworkerror.setVisibility(View.GONE);
                }
                break;
            case R.id.closebtn:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors the bar's back button: it consumes the key while the WebView has
        // history, otherwise it falls through to default handling, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        honorClubUrl = null;
        // Child views are removed first, and destroy comes last because the WebView cannot be used
        // after it.
        this.mWebview.removeAllViews();
        this.mWebview.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only onPageFinished adds behaviour, copying the loaded page's title into the bar; the other
     * overrides just defer to BaseWebViewClient.
     */
    private class HonorClubWebClient extends BaseWebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webSearchBar.webtitle.setText(view.getTitle());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

}
