/*
 * Prepares the shared WebView CookieManager for the given domain: it accepts first- and
 * third-party cookies, sets a client version cookie, a guest uid cookie when an account uid exists
 * and a guest session cookie, then flushes them to storage.
 */
package com.android.kit.common.utils;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.seldebex.login.AccountManager;

public class CookieUtils {

    public static void setCommonCookie(WebView webView, String domainUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        // The same clientVersion cookie is written twice, once with Path=/ and once with no path
        // attribute.
        cookieManager.setCookie(domainUrl, "clientVersion=71;Path=/");
        cookieManager.setCookie(domainUrl, "clientVersion=71");
        if (!TextUtils.isEmpty(AccountManager.Companion.getINSTANCE().getUid())) {
            cookieManager.setCookie(domainUrl, "guestuid=" + AccountManager.Companion.getINSTANCE().getUid() + ";Path=/");
        }
        cookieManager.setCookie(domainUrl, "guestssession=1" + ";Path=/");
        // Flushing writes the cookies set above to persistent storage instead of leaving them only
        // in memory.
        cookieManager.flush();
    }
}
