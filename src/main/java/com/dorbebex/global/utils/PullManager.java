/*
 * Turns an incoming link into one pending launch request, then acts on that request later.
 * parsePullInfo checks the host: links on the web shop host are parsed from the URL text, and
 * links addressed to the app's own package are parsed from query parameters. saveARouterIntentData
 * folds either kind into a WapIntentBean with a rebuilt in-app URI, and also writes tracking
 * values to CidAWiManager and WebView cookies. The bean lives in the single shared instance until
 * handlePullInfo runs it or clearPullInfo drops it, so callers can first ask hasPullInfo,
 * needChangeCountry and getPullCountry. handlePullInfo routes only when the link's country matches
 * the current one, and it clears the bean either way.
 */
package com.dorbebex.global.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.kit.common.manager.PullUpUtils;
import com.android.logmaker.LogMaker;
import com.dorbebex.global.common.entities.WapIntentBean;
import com.dorbebex.global.home.constants.HomeRegionInfoConstants;
import com.ixlavik.framework.base.CidAWiManager;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.Locale;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态链接/外部Wap跳转的管理
 */
public class PullManager implements ActivityPathTable, HomeRegionInfoConstants {
    private static final String TAG = "PullManager";
    private static final String ALL_COUNTRY = "ALL";
    /**
     * Matches a home-page URL on the web shop host: a two-letter lower-case segment, optionally
     * followed by index and slashes, such as .../fr/ or .../fr/index; because it is used with
     * matches(), anything longer counts as a redirect.
     */
    private static final String MATCH_HOME_PAGE_REGEX = "^https?://m\\.web\\.example/[a-z]{2}/?(index)?/?";
    private static final int COUNTRY_CODE_LENTH = 2;

    /**
     * The single pending request, where null means none is pending; it is set by
     * saveARouterIntentData and cleared by handlePullInfo and clearPullInfo.
     */
    private WapIntentBean wapIntentBean;

    private PullManager() {
    }

    public static PullManager getInstance() {
        return Holder.sPullManager;
    }

    /**
     * The holder class is initialised by the JVM on the first getInstance call, which creates the
     * instance lazily and exactly once.
     */
    private static class Holder {
        private static PullManager sPullManager = new PullManager();
    }

    /**
     * 存储路由传递过来的Intent数据
     *
     * @param intent data
     * @param isWap  是否为wap跳转
     */
    private void saveARouterIntentData(Uri intent, boolean isWap) {
        String prdId = "";
        String skuCode = "";
        String prdDetailUrl = "";
        String intentExt = "";
        String intentFrom = "";
        String redirectURL = "";
        String inititalsCode = "";
        String countryCode = "";
        String tabIndex = "";
        String cid = "";
        String wi = "";
        String urlData = intent.toString();
        // Both values are read before parsing: whether a language is already stored decides below
        // whether the link's country and language, or the stored ones, go into the bean.
        String currentLanguage = SharedPerformanceManager.newInstance().getString("CURRENT_LANG", "");
        String currentCountry = SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", "");
        try {
            // Web links are read from the URL text alone: the country, product id and intent type
            // are derived from it, and the whole URL becomes the redirect target.
            if (isWap) {
                countryCode = getCountryFromUrl(urlData);
                prdId = getPrdIdFromUrl(urlData);
                intentExt = getWapIntentFromUrl(urlData, prdId);
                redirectURL = urlData;
                intentFrom = "wap";
            } else {
                prdId = intent.getQueryParameter("prdId");
                skuCode = intent.getQueryParameter("skuCode");
                intentExt = intent.getQueryParameter("intent");
                tabIndex = intent.getQueryParameter("tabIndex");
                countryCode = intent.getQueryParameter("country");
                inititalsCode = intent.getQueryParameter("language");
                redirectURL = intent.getQueryParameter("redirectURL");
                // The link's language is stored only when none is saved yet, so an existing choice
                // is never overwritten.
                if (TextUtils.isEmpty(currentLanguage) && !TextUtils.isEmpty(inititalsCode)) {
                    SharedPerformanceManager.newInstance().saveString("CURRENT_LANG", inititalsCode);
                }
                // url serves as a fallback name for the redirect target.
                if (TextUtils.isEmpty(redirectURL)) {
                    redirectURL = intent.getQueryParameter("url");
                }

                intentFrom = intent.getQueryParameter("intentFrom");
                wi = intent.getQueryParameter("wi");
                cid = intent.getQueryParameter("cid");
                if (!TextUtils.isEmpty(prdId)) {
                    // The web product page URL is built only when a product id is present;
                    // otherwise prdDetailUrl stays empty.
                    prdDetailUrl = patchPrdDetailUrl(prdId, skuCode, countryCode, inititalsCode);
                }
            }
        } catch (UnsupportedOperationException unsupportedOperationException) {
            // Uri.getQueryParameter throws this for opaque, non-hierarchical URIs; values read
            // before the throw are kept, and the rest stay empty.
            LogMaker.Companion.e(TAG, "UnsupportedOperationException");
        }
        // Without a country code nothing is stored, so any earlier pending request is left in
        // place.
        if (TextUtils.isEmpty(countryCode)) {
            return;
        }

        StringBuilder uri = new StringBuilder();
        // With no intent type, the original link itself becomes the route; otherwise an in-app URI
        // is rebuilt from the app scheme plus a page path chosen by the type.
        if (TextUtils.isEmpty(intentExt)) {
            uri.append(intent.toString());
        } else {
            uri.append("vmall://com.dorbebex.global");
            // Unknown intent names map to -1, leaving only the scheme prefix in the URI.
            int intentType = -1;
            switch (intentExt) {
                case "homePage":
                    intentType = 0;
                    break;
                case "prdDetail":
                    intentType = 1;
                    break;
                case "redirect":
                    intentType = 2;
                    break;
                case "pointDetail":
                    intentType = 3;
                    break;
                default:
                    break;
            }

            switch (intentType) {
                case 0:
                    spliceHomePageUri(uri, tabIndex);
                    break;
                case 1:
                    dealWithPrdUrl(uri, intentFrom, countryCode, prdId, skuCode);
                    break;
                case 2:
                    spliceShopDcUri(uri, intentFrom, countryCode, redirectURL);
                    break;
                case 3:
                    uri.append("/page/point");
                    break;
                default:
                    break;
            }
        }
        wapIntentBean = new WapIntentBean();
        wapIntentBean.setPrdId(prdId);
        wapIntentBean.setSkuCode(skuCode);
        wapIntentBean.setPrdDetailUrl(prdDetailUrl);
        wapIntentBean.setIntent(intentExt);

        // On a first run, with no stored language, the link's country and language are used; after
        // that the stored ones win, so isSameCountry then compares against the stored country
        // rather than the link's.
        if (TextUtils.isEmpty(currentLanguage)) {
            wapIntentBean.setCountry(countryCode);
            wapIntentBean.setLang(inititalsCode);
            wapIntentBean.setBeCode(Constants.Country.getBeCodeByCountryCode(countryCode));
        } else {
            wapIntentBean.setCountry(currentCountry);
            wapIntentBean.setLang(currentLanguage);
            wapIntentBean.setBeCode(Constants.Country.getBeCodeByCountryCode(currentCountry));
        }
        wapIntentBean.setRedirectURL(redirectURL);
        wapIntentBean.setIntentFrom(intentFrom);
        wapIntentBean.setUrlData(urlData);
        wapIntentBean.setUri(uri.toString());
        wapIntentBean.setTabIndex(tabIndex);
        wapIntentBean.setCid(cid);
        wapIntentBean.setWi(wi);

        CidAWiManager.setCid(cid);
        CidAWiManager.setWi(wi);
        // The tracking country prefers the stored one and falls back to the link's.
        if (!TextUtils.isEmpty(currentCountry)) {
            CidAWiManager.setCountry(currentCountry);
        } else {
            CidAWiManager.setCountry(countryCode);
        }

        /*将动态链接携带的wi、cid写入cookie*/
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie domain is looked up with the link's country and language, not the stored
        // ones; if no entry matches, no cookie is written.
        CountryInfo countryInfoNEW = CommonUtils.getCountryByBeCodeAndLang(countryCode, inititalsCode);
        if (null != countryInfoNEW) {
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfoNEW.getDomain_url(), "cps_wi=" + CidAWiManager.getWi());
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfoNEW.getDomain_url(), "cps_id=" + CidAWiManager.getCid());
            LogMaker.Companion.d(TAG, "非首次激活app,countryInfo获取成功，将wi cid 写入cookie");
        }

        // The launch source is recorded only for these three values; any other intentFrom,
        // including null, records nothing.
        if (TextUtils.equals(intentFrom, "wap")) {
            PullUpUtils.setPullUpFromShopDC();
        } else if (TextUtils.equals(intentFrom, "notification")) {
            PullUpUtils.setPullUpFromNotification();
        } else if (TextUtils.equals(intentFrom, "dynamicLinks")) {
            PullUpUtils.setPullUpFromDynamicLinks();
        }
    }

    /**
     * Looks up the country by code and language, retrying with the code converted to a BE code,
     * then replaces the country URL's last slash and everything after it; for a country URL ending
     * in /fr/, prdId 123 and skuCode 456, the result is .../fr/product/123.html#456.
     */
    private String patchPrdDetailUrl(String prdId, String skuCode, String code, String language) {
        CountryInfo info = CommonUtils.getCountryByBeCodeAndLang(code, language);
        if (info == null) {
            info = CommonUtils.getCountryByBeCodeAndLang(Constants.Country.getBeCodeByCountryCode(code), language);
        }
        if (info == null) {
            LogMaker.Companion.d(TAG, "can find countryInfo");
            return "";
        }

        String url = info.getCountry_url();
        if (BaseUtils.isEmpty(url)) {
            LogMaker.Companion.d(TAG, "country url is empty");
            return "";
        }

        int index = url.lastIndexOf("/");
        if (index != -1) {
            String suffix = url.substring(0, index);
            url = suffix + "/product/" + prdId + ".html" + (BaseUtils.isEmpty(skuCode) ? "" : ("#" + skuCode));
        } else {
            LogMaker.Companion.d(TAG, "country url is invalid");
        }
        return url;
    }

    /**
     * 拼接wap跳转为商城
     *
     * @param uri         uri拼接
     * @param from        从哪里调起
     * @param countryCode 国家码
     * @param redirectURL 跳转url
     */
    private void spliceShopDcUri(StringBuilder uri, String from, String countryCode, String redirectURL) {
        // Only non-empty values are appended, and the redirect URL is percent-encoded with
        // Uri.encode so that its own ? and & stay inside a single parameter.
        uri.append("/page/shopdc");
        uri.append("?");
        if (!TextUtils.isEmpty(from)) {
            uri.append("intentFrom");
            uri.append("=");
            uri.append(from);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            uri.append("&");
            uri.append("country");
            uri.append("=");
            uri.append(countryCode);
        }
        if (!TextUtils.isEmpty(redirectURL)) {
            uri.append("&");
            uri.append("url");
            uri.append("=");
            uri.append(Uri.encode(redirectURL));
        }
    }

    private void spliceHomePageUri(StringBuilder uri, String tabIndex) {
        uri.append("/page/main");
        uri.append("?");
        uri.append("tabIndex");
        uri.append("=");
        // An empty tabIndex defaults to tab 0.
        if (TextUtils.isEmpty(tabIndex)) {
            uri.append("0");
        } else {
            uri.append(tabIndex);
        }
    }


    /**
     * Builds the product page the same way as spliceShopDcUri, but prdId and skuCode are appended
     * without encoding.
     */
    private void dealWithPrdUrl(StringBuilder uri, String from, String countryCode, String prdId, String skuCode) {
        uri.append("/page/productdetail");
        uri.append("?");
        if (!TextUtils.isEmpty(from)) {
            uri.append("intentFrom");
            uri.append("=");
            uri.append(from);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            uri.append("&");
            uri.append("country");
            uri.append("=");
            uri.append(countryCode);
        }
        if (!TextUtils.isEmpty(prdId)) {
            uri.append("&");
            uri.append("prdId");
            uri.append("=");
            uri.append(prdId);
        }
        if (!TextUtils.isEmpty(skuCode)) {
            uri.append("&");
            uri.append("skuCode");
            uri.append("=");
            uri.append(skuCode);
        }
    }

    private void excuteByIntent(Context context, WapIntentBean intent) {
        // When the WAP_COUNTRY flag is set, the bean is posted on the EventBus instead of being
        // routed here.
        if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false)) {
            doWapIntentJump(intent);
        } else {
            String uri = intent.getUri();
            Uri uriMatcher = SafeUriUtils.parse(uri);
            // A URI that cannot be parsed is dropped silently.
            if (uriMatcher == null) {
                return;
            }
            String path = uriMatcher.getPath();

            if (TextUtils.equals(path, "/page/main")) {
                // Tab indices 0 to 3 open the home, category, content and mine tabs; an empty,
                // non-numeric or other value opens nothing.
                if (!TextUtils.isEmpty(intent.getTabIndex())) {
                    int tabIndex;
                    try {
                        tabIndex = Integer.parseInt(intent.getTabIndex());
                    } catch (NumberFormatException numberFormatException) {
                        LogMaker.Companion.e(TAG, "NumberFormatException");
                        tabIndex = -1;
                    }
                    switch (tabIndex) {
                        case 0:
                            JumpActivityUtils.jump2HomeFragment(context);
                            break;
                        case 1:
                            JumpActivityUtils.jump2CategoryFragment(context);
                            break;
                        case 2:
                            JumpActivityUtils.jump2ContentFragment(context);
                            break;
                        case 3:
                            JumpActivityUtils.jump2MineFragment(context);
                            break;
                        default:
                            break;
                    }
                }
            } else if (TextUtils.equals(path, "/page/point")) {
                // The points page opens only when the stored flag is exactly the string true;
                // otherwise the request is dropped.
                boolean isPointOverseaEnable = TextUtils.equals(SharedPerformanceManager.newInstance().getString("OVERSEA_POINT_ENABLED", ""), "true");
                if (isPointOverseaEnable) {
                    VMRouter.navigation(context, uri);
                }
            } else {
                // Any other path, including the raw link kept when no intent type was given, goes
                // to the router as a full URI string.
                VMRouter.navigation(context, uri);
            }
        }
    }

    /**
     * 判断当前国家和code是否一致
     *
     * @param intent intent内容
     * @return true 一致，false 不一致
     */
    private boolean isSameCountry(WapIntentBean intent) {
        String country = intent.getCountry();
        if (TextUtils.isEmpty(country)) { // 国家码为空，直接跳主页
            return false;
        }
        // ALL works as a wildcard that matches any current country.
        if (ALL_COUNTRY.equals(country)) { // 国家是ALL,比如首页外链
            return true;
        }
        String currentCountryCode = CommonUtils.getCountry();
        // The current country may match either the link's country code or its BE code, so both
        // stored forms are accepted.
        return currentCountryCode.equals(country) || (currentCountryCode.equals(intent.getBeCode()));
    }

    /**
     * 从url获取productID
     *
     * @param urlStr url
     * @return 获取到的id值；获取不到返回null
     */
    private String getPrdIdFromUrl(String urlStr) {
        // Takes the last path segment before the final .html, and only when "product" appears
        // somewhere in the URL; for example, .../fr/product/123.html?x=1 gives 123. On failure it
        // returns null, which getWapIntentFromUrl treats as no product.
        if (!urlStr.contains("product")) {
            return null;
        }
        int posPoint = urlStr.lastIndexOf(".html");
        if (posPoint < 0) {
            return null;
        }
        urlStr = urlStr.substring(0, posPoint);

        int posSlash = urlStr.lastIndexOf("/");
        if (posSlash < 0) {
            return null;
        }
        return urlStr.substring(posSlash + 1);
    }

    /**
     * A non-empty product id wins; otherwise a home-page URL gives homePage, and anything else on
     * the web host is treated as a redirect.
     */
    private String getWapIntentFromUrl(String url, String prdId) {
        if (prdId != null && prdId.length() > 0) {
            return "prdDetail";
        }

        Pattern pattern = Pattern.compile(MATCH_HOME_PAGE_REGEX);
        java.util.regex.Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            return "homePage";
        }

        return "redirect";
    }

    private String getCountryFromUrl(String urlStr) {
        // The country is the two characters after the host and one more character, the slash; for
        // example, /uk/ after the host gives uk, which becomes GB, and /fr/ gives FR. Only
        // lower-case uk is mapped. If the host is missing or the URL is too short, the result is
        // empty, and saveARouterIntentData then stores nothing.
        int magicLen = 1;
        int posHost = urlStr.indexOf("m.web.example");
        int posLanguageCode = posHost + "m.web.example".length() + magicLen;
        int posContryCode = posLanguageCode + COUNTRY_CODE_LENTH;
        String countryCode = "";
        if (posHost > -1 && urlStr.length() >= posContryCode) {
            countryCode = urlStr.substring(posLanguageCode, posContryCode);
        }
        if (TextUtils.equals("uk", countryCode)) {
            countryCode = "GB"; // uk 转为 GB
        }
        return countryCode.toUpperCase(Locale.ENGLISH);
    }


    private void doWapIntentJump(WapIntentBean intent) {
        // The bean itself is posted on the default EventBus; it is not cleared here, but
        // handlePullInfo clears it after this returns.
        EventBus.getDefault().post(intent);
    }

    /**
     * 检测当前是否由拉起信息
     *
     * @return true 需要,false 不需要
     */
    public boolean hasPullInfo() {
        return wapIntentBean != null;
    }

    /**
     * 检测是否需要切换国家
     *
     * @return true 需要,false 不需要
     */
    public boolean needChangeCountry() {
        if (wapIntentBean == null) {
            return false;
        }
        // A country change is needed when no current country is set at all, or when the pending
        // link's country does not match it.
        return TextUtils.isEmpty(CommonUtils.getCountry()) || !isSameCountry(wapIntentBean);
    }

    /**
     * 获取拉起信息的国家
     *
     * @return 国家
     */
    public String getPullCountry() {
        // Prefers the BE code and falls back to the country code; returns empty when nothing is
        // pending.
        return wapIntentBean != null ? (TextUtils.isEmpty(wapIntentBean.getBeCode()) ? wapIntentBean.getCountry() : wapIntentBean.getBeCode()) : "";
    }

    /**
     * 从链接中获取对应的信息
     *
     * @param intent 链接
     */
    public void parsePullInfo(Context context, Uri intent) {
        // Without a query-site entity the link is ignored entirely, and any earlier pending
        // request is kept.
        if (CommonUtils.getQuerySiteEntity() == null) {
            return;
        }
        LogMaker.Companion.d(TAG, "wmf, parsePullInfo, data = " + intent);
        if (intent != null) {
            // Only two hosts are accepted: the web shop host, parsed as a web link, and the app's
            // own package name, parsed from query parameters; links on any other host are ignored.
            if (TextUtils.equals(SafeUriUtils.getHost(intent), "m.web.example")) {
                saveARouterIntentData(intent, true);
            } else if (TextUtils.equals(SafeUriUtils.getHost(intent), context.getPackageName())) {
                saveARouterIntentData(intent, false);
            }
        }
    }

    /**
     * 处理拉起
     *
     * @param context 通过国家码进行跳转
     * @return true ，处理过，false，没处理过，直接跳主页
     */
    public boolean handlePullInfo(Context context) {
        // Returns true whenever a request was pending, even when the country differs and nothing
        // is opened; the request is consumed either way, so a second call returns false.
        if (wapIntentBean == null) {
            return false;
        }
        if (isSameCountry(wapIntentBean)) {
            excuteByIntent(context, wapIntentBean);
        }
        clearPullInfo();
        return true;
    }

    /**
     * 清除到拉起信息
     */
    public void clearPullInfo() {
        wapIntentBean = null;
    }
}
