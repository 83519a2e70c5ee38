/*
 * Contract for applying a country's cookies through the WebView CookieManager.
 */
package com.dorbebex.global;

import android.webkit.CookieManager;

import com.ixlavik.framework.entities.CountryInfo;

public interface CookieInterface {
    void handleCookie(CookieManager cookieManager, CountryInfo country);
}
