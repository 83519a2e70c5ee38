/*
 * Opens one personal-center web page chosen by the mark extra. getLoadUrl resolves its URL against
 * either the global wap domain or the site matched by the countryCode extra. An order_detail page
 * is either posted with the order code and CSRF token as a form body or loaded with the order code
 * appended, depending on the path the link manager returns. A JsActionManager listener added in
 * onCreate and removed in onDestroy lets script calls reach refreshPage. After login,
 * callLoginSuccess reloads or redirects the WebView on the UI thread, and a back press closes the
 * activity when the order list is showing.
 */
package com.seldebex.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.manager.GlobalDomainManager;
import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.SoftHideKeyBoardUtil;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.jsCommon.JsActionManager;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.view.BaseWebViewActivity;
import com.android.kit.common.webviewClients.BaseWorkWebChromeClient;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.Site;
import com.ixlavik.framework.utils.SafeUriUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

@Route(path = "/personal/personalsubpage")
public class PersonalCenterSubpageActivity extends BaseWebViewActivity implements JsActionManager.ReLoadSetListener {

    private static final String TAG = "PersonalCenterSubpageActivity";
    public static final String ADDRESS_PATH = "/address/manager";
    private static final String ORDER_DETAIL = "/member/orderDetail";


    /**
     * Filled in onCreate from the intent extras and the current CSRF token, before any URL is
     * built.
     */
    private String orderCode = "";
    private String csrfTokens = "";
    private String areaCode = "";
    private String type;
    /**
     * Assigned only inside getLoadUrl, which runs only when the mark extra is non-empty;
     * currentURlIsOrderList reuses it to rebuild the order list URL.
     */
    private String wapDomain;
    /**
     * Created by initWebViewClient and kept so callLoginSuccess can ask it to clear history.
     */
    private BaseWorkWebViewClient productWebViewClient;
    private JsActionManager.JsOnReLoadSetListener mOnReloadSetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActionOptListener in onDestroy; while registered, script actions can
        // call refreshPage on this activity.
        mOnReloadSetListener = new JsActionManager.JsOnReLoadSetListener(this);
        JsActionManager.getInstance().addActionOptListener(mOnReloadSetListener);
        SafeIntent intent = new SafeIntentEx(getIntent());
        type = intent.getStringExtra("mark");
        orderCode = intent.getStringExtra("order_code");
        areaCode = intent.getStringExtra("countryCode");
        mSearchBar.findViewById(R.id.layout_iv_more).setVisibility(View.GONE);
        mSearchBar.findViewById(R.id.layout_iv_cart).setVisibility(View.GONE);
        Utils.setImmersionWhite(this);
        SoftHideKeyBoardUtil.assistActivity(this);
        // Read before the URL is built because the order_detail POST body needs it.
        csrfTokens = BaseHttpManager.getCurCSRFToken();
        if (!TextUtils.isEmpty(type)) {
            loadURL = getLoadUrl(type);
            if (TextUtils.equals("order_detail", type)) {
                String path = NewSiteLinkPathManager.getInstance().getCurOrderDetailPath(ORDER_DETAIL);
                // If the manager returns the default /member/orderDetail path unchanged, the page
                // is requested by POST with a UTF-8 form body. For example, order code A1 and
                // token T give orderCode=A1&CsrfToken=T. Any other path gets the order code
                // appended to the URL and is loaded normally.
                if (path.equals(ORDER_DETAIL)) {
                    String params = "orderCode=" + orderCode + "&CsrfToken=" + csrfTokens;
                    wbView.postUrl(loadURL, getBytes(params, "UTF-8"));
                } else {
                    loadURL = loadURL + orderCode;
                    loadWebView(loadURL);
                }
            } else {
                loadWebView(loadURL);
            }
        }





    }
    /**
     * Converts data to bytes in the named charset. Null data or a null or empty charset throws
     * IllegalArgumentException, while an unknown charset name is logged and falls back to UTF-8.
     */
    public static byte[] getBytes(String data, String charset) {
        if (data == null) {
            throw new IllegalArgumentException("data may not be null");
        }else {
            if (charset != null && charset.length() != 0) {
                try {
                    return data.getBytes(charset);
                } catch (UnsupportedEncodingException e) {
                    LogMaker.Companion.e(TAG, "UnsupportedEncodingException");
                    return data.getBytes(StandardCharsets.UTF_8);
                }
            } else {
                throw new IllegalArgumentException("charset may not be null or empty");
            }
        }
}

    private String getLoadUrl(String type) {
        LogMaker.Companion.i(TAG,"order type = "+type);
        // Starts from the global wap domain and switches to the wap URL of the site matched by
        // areaCode when one is found. An empty areaCode or no match keeps the global domain.
        wapDomain = GlobalDomainManager.getInstance().getWapUrl();
        if (!TextUtils.isEmpty(areaCode)) {
            Site site = CommonUtils.getSiteByBeCode(areaCode);
            if (site != null) {
                wapDomain = site.getWapUrl();
            }
        }
        // A type that matches no branch returns this empty string.
        String loadUrl = "";

        if (TextUtils.equals(type, "address")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurAddressPath(ADDRESS_PATH);

        } else if (TextUtils.equals(type, "account_retrieve")) {
            loadUrl = wapDomain + "/account/retrieve";

        } else if (TextUtils.equals(type, "priority")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurPriorityPath("/priority");

        } else if (TextUtils.equals(type, "all_order")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurOrderListPath("/member/order");

        } else if (TextUtils.equals(type, "unpaid")) {
            // unpaid and shipping reuse the all-order path with a tagId query. For example, domain
            // D gives D + order list path + ?tagId=unpaid.
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurOrderListPath("/member/order") + "?tagId=unpaid";

        } else if (TextUtils.equals(type, "shipping")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurOrderListPath("/member/order") + "?tagId=shipped";

        } else if (TextUtils.equals(type, "return")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurRamListPath("/member/rma/recordView");

        } else if (TextUtils.equals(type, "points")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurPointPath("/member/point/detail");

        } else if (TextUtils.equals(type, "profile")) {
            loadUrl = wapDomain + "/member/myInformation";

        } else if (TextUtils.equals(type, "order_detail")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCurOrderDetailPath(ORDER_DETAIL);

        } else if (TextUtils.equals(type, "honor_care")) {
            // The only branch that ignores wapDomain: the full URL comes from the honor_care_url
            // extra.
            SafeIntent intent = new SafeIntentEx(getIntent());
            loadUrl = intent.getStringExtra("honor_care_url");

        } else if (TextUtils.equals(type, "collection_list")) {
            loadUrl = wapDomain + NewSiteLinkPathManager.getInstance().getCollectionListPath("/member/collect/list");
        }
        return loadUrl;
    }

    @Override
    protected void callLoginSuccess(String callBackUrl) {
        super.callLoginSuccess(callBackUrl);
        // The WebView calls below run inside ThreadModeCallback.runOnUIThread, so they happen on
        // the UI thread whichever thread calls this method.
        ThreadModeCallback.runOnUIThread(() -> {
            if (!TextUtils.isEmpty(callBackUrl)) {
                // Any callback containing the default address path marks the client to clear
                // history, independently of the site-specific check below.
                if (callBackUrl.contains(ADDRESS_PATH)) {
                    productWebViewClient.setNeedClearHistory();
                }
                String curAddressPath = NewSiteLinkPathManager.getInstance().getCurAddressPath(ADDRESS_PATH);
                // Reloads in place only when the site uses a non-default address path and both the
                // callback and the current page contain it. Otherwise it resumes the WebView and
                // navigates to the callback URL.
                if (!TextUtils.equals(curAddressPath,ADDRESS_PATH) && callBackUrl.contains(curAddressPath) && wbView.getUrl().contains(curAddressPath)){
                    wbView.reload();
                }else {
                    wbView.onResume();
                    wbView.loadUrl(callBackUrl);
                }

            }
        });

    }

    @Override
    protected BaseWorkWebViewClient initWebViewClient() {
        productWebViewClient = new BaseWorkWebViewClient(this, this, mSearchBar);
        productWebViewClient.setUrlInterceptorListener(LiteInterceptJumpManager.getInstance(), false);
        productWebViewClient.setFromPersonalCenter(true);
        return productWebViewClient;
    }

    @Override
    public void onBackPressed() {
        // The order-list check runs before the base back handling and may request finish() first.
        currentURlIsOrderList(wbView.getUrl());
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the chrome client's static handler after the base class has
        // seen it.
        BaseWorkWebChromeClient.dealActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JsActionManager.getInstance().removeActionOptListener(mOnReloadSetListener);
    }

    @Override
    public void refreshPage(boolean needReload) {
        if (needReload) {
            loadWebView(loadURL);
        }
    }

    private void currentURlIsOrderList(String currentUrl) {
        if (!TextUtils.isEmpty(currentUrl)) {
            Uri uri = SafeUriUtils.parse(currentUrl);
            // Scheme, host and path are compared without the query, so the unpaid and shipping
            // pages also match. For example, wapDomain + /member/order?tagId=shipped reduces to
            // wapDomain + /member/order when wapDomain is only a scheme and host and the manager
            // keeps the default path.
            String url1 = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            String url2 = wapDomain + NewSiteLinkPathManager.getInstance().getCurOrderListPath("/member/order");
            if (url1.equals(url2)) {
                finish();
            }
        }
    }
}
