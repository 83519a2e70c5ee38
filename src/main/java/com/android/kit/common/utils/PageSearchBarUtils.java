/*
 * Sets the visibility of search-bar views from the current page URL: the top text against the site
 * domain, the more and cart icons on product and login pages, and the native search layout from
 * the site's hide list, with cashier pages always showing it.
 */
package com.android.kit.common.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.hshopdata.utils.CommonUtils;
import com.android.kit.common.view.BaseSearchBar;
import com.dorbebex.commonkit.R;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.BaseUtils;

public class PageSearchBarUtils {

    /*
    需要展示搜索栏的URL
    */
    private final static String PTS_URL = "/cashier/owap";

    public static void setSearchBarShow(String url, BaseSearchBar baseSearchBar) {
        // Hides top_text when the URL does not contain the current country's domain and shows it
        // when it does. When the URL, the country record or its domain is missing, visibility is
        // left unchanged.
        CountryInfo countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
        // 仅在网页地址与站点域名都可用时更新顶部文字的可见性
        if (url != null
                && !TextUtils.isEmpty(url)
                && countryInfo != null
                && !TextUtils.isEmpty(countryInfo.getDomain_url())) {
            if (!url.contains(countryInfo.getDomain_url())) {
                baseSearchBar.findViewById(R.id.top_text).setVisibility(View.GONE);
            } else {
                baseSearchBar.findViewById(R.id.top_text).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The more and cart icons are shown only for product or in-app login URLs and hidden for all
     * others; a null or empty URL leaves them unchanged.
     */
    public static void setSearchIcon(String url, View root) {
        if (url != null && !TextUtils.isEmpty(url)) {
            // 商品详情页
            if (url.contains("/product/") || url.contains("/account/appiframelogin")) {

                root.findViewById(R.id.layout_iv_more).setVisibility(View.VISIBLE);
                root.findViewById(R.id.layout_iv_cart).setVisibility(View.VISIBLE);

            } else {
                root.findViewById(R.id.layout_iv_more).setVisibility(View.GONE);
                root.findViewById(R.id.layout_iv_cart).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置搜索问题可见
     */
    public static void setNativeSearchBar(String url, RelativeLayout RlSearchLayout) {
        // A cashier URL is shown before the site entity is checked. Otherwise the layout is hidden
        // only when the hide list contains this exact URL string. A null site entity leaves
        // visibility unchanged.
        QuerySiteEntity querySiteEntity = CommonUtils.getQuerySiteEntity();
        // 判断是否为PTS单独处理
        if (isPtsUrl(url)) {
            RlSearchLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (querySiteEntity != null) {
            if (!BaseUtils.isListEmpty(querySiteEntity.getHideTopUrl())) {
                // 搜索条分解控制逻辑
                if (querySiteEntity.getHideTopUrl().contains(url)) {
                    RlSearchLayout.setVisibility(View.GONE);
                } else {
                    RlSearchLayout.setVisibility(View.VISIBLE);
                }
            } else {
                RlSearchLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A substring test, so any URL containing /cashier/owap counts, whatever comes before or after
     * it.
     */
    public static boolean isPtsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(PTS_URL);
    }
}
