/*
 * Saves cookies from responses, acting as an xUtils TypedCallback and request interceptor whose
 * result callbacks do nothing. Before a request it passes the params to CommonUtils.initEuid when
 * useCookie is set. After one, each Set-Cookie value is split on ';': its euid goes to
 * EuidManager, and its first name=value pair, if that holds euid, is written to the WebView
 * CookieManager under a dot-prefixed domain. For an OkHttp response whose URL contains "Login", a
 * malformed euid attribute stops all saving.
 */
package com.ixlavik.framework.base;

import android.content.Context;
import android.webkit.CookieManager;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.StringSplitUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

public class SaveCookieCallback implements Callback.TypedCallback<String>, RequestInterceptListener {
    public Context mContext;
    private boolean useCookie;

    public SaveCookieCallback(boolean useCookie, Context context) {
        this.useCookie = useCookie;
        this.mContext = context;
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public Type getLoadType() {
        return String.class;
    }

    @Override
    public void beforeRequest(UriRequest request) {
        if (useCookie) {
            CommonUtils.initEuid(request.getParams());
        }
    }

    @Override
    public void afterRequest(UriRequest request) {
        final Map<String, List<String>> headers = request.getResponseHeaders();
        if (headers != null) {
            // The lookup uses the exact key "Set-Cookie". A missing list reaches saveCookie as
            // null, which returns at once.
            List<String> cookieList = headers.get("Set-Cookie");
            saveCookie(cookieList);
        }
    }

    public void afterRequest(Response response) {
        if (response != null) {
            List<String> cookieList = response.headers("Set-Cookie");
            String url = response.request().url().toString();
            // The match is case-sensitive: only URLs containing "Login" get the euid check.
            if (url.contains("Login")) {
                if (!save2SpAndCookie(cookieList)) {
                    return;
                }
            }
            saveCookie(cookieList);
        }
    }

    protected void saveCookie(List<String> cookieList) {
        if (cookieList == null || cookieList.size() == 0) {
            return;
        }
        final CookieShareManager shareManager = CookieShareManager.newInstance(mContext);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookieStr : cookieList) {
            String[] attributes = cookieStr.split(";");
            // 保存euid
            save2Sp(shareManager, attributes);
            // 保住到内存，跟随webview会话携带cookie
            save2Cookie(cookieManager, attributes, cookieStr);
        }
    }

    /**
     * Returns false at the first cookie whose first euid attribute is shorter than 6 characters or
     * contains "undefined": "euid=" (5) fails and "euid=x" (6) passes. Attributes keep leading
     * spaces from the split, so " euid=" counts 6 and passes. Cookies without an euid attribute
     * pass, so an empty list returns true.
     */
    private boolean save2SpAndCookie(List<String> cookieList) {
        for (String cookieStr : cookieList) {
            String[] attributes = cookieStr.split(";");
            for (String attribute : attributes) {
                if (attribute.contains("euid")) {
                    // 要确保euid有值且不能包含undefined
                    if (attribute.length() < 6 || attribute.contains("undefined")) {//6表示正常至少要为euid=xxxxxxx;
                        LogMaker.Companion.e("SaveCookieCallback", "euid error, login failed!");
                        return false;
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Only the first attribute containing "euid" in each cookie is used, and each cookie
     * overwrites EuidManager, so in a list the last euid-bearing cookie wins. The match is a
     * substring test, so it also hits attributes that merely contain euid.
     */
    protected void save2Sp(CookieShareManager shareManager, String[] attributes) {
        if (attributes != null) {
            for (String item : attributes) {
                if (item.contains("euid")) {
                    String euidStr = item;
                    EuidManager.setEuid(StringSplitUtils.safeSplit(euidStr.split("="), 1));
                    break;
                }
            }
        }
    }

    protected void save2Cookie(CookieManager cookieManager, String[] attributes, String cookieStr) {
        if (attributes != null) {
            ArrayList<CookieProperty> cookieProperties = getProperty(attributes);
            for (CookieProperty property : cookieProperties) {
                // getProperty yields at most one property, and only a cookie whose first
                // name=value pair contains euid is written; flush persists it at once.
                if (property.getValue().contains("euid")) {
                    //  只保存euid
                    LogMaker.Companion.d("Cookie--------", "property.getKey()--" + property.getKey());
                    cookieManager.setCookie(property.getKey(), property.getValue());
                    cookieManager.flush();
                    break;
                }
            }
        }
    }

    /**
     * Builds at most one property. The key is the Domain attribute with a leading dot added, and
     * the value is the first name=value attribute that is not Path, Expires or SameSite. For
     * "euid=ab; Path=/; Domain=host.test" this gives key ".host.test" and value "euid=ab"; with no
     * Domain attribute the list is empty.
     */
    protected ArrayList<CookieProperty> getProperty(String[] attributes) {
        ArrayList<CookieProperty> cookieProperties = new ArrayList<>();
        String domain = null;
        String eqNameValue = null;
        for (String property : attributes) {
            // Matching uses the lower-cased copy, but the domain is cut from the original. With
            // the English locale the two have the same length for ASCII text, so pos lines up.
            String tmpPro = property.toLowerCase(Locale.ENGLISH);
            int pos = tmpPro.indexOf("domain=");
            if (pos > -1) {
                pos += "domain=".length();
                domain = property.substring(pos).trim();
            } else if (property.contains("=")) {
                // 避免expires=Thu, 05-Oct-2017 05:20:00 GMT;这种日期等值仔造成误判那么就要排除这几个关键词的干扰（domain path expires samesite）
                if (tmpPro.contains("domain=") ||
                        tmpPro.contains("path=") ||
                        tmpPro.contains("expires=") ||
                        tmpPro.contains("samesite=")) { // 防止解析的属性名是例如Path=/
                    continue;
                }
                if (eqNameValue == null) {
                    // 只取第一个当做cookie存储
                    eqNameValue = property.trim();
                }
            }
        }
        if (domain != null) {
            String key = domain;
            if (!key.startsWith(".")) {
                // 解析domain，必须以.打头才能共享，否则共享不了
                key = "." + domain;
            }
            cookieProperties.add(new CookieProperty(key, eqNameValue));
        }
        return cookieProperties;
    }

    public static class CookieProperty {
        private String key;
        private String value;

        private CookieProperty(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
