package com.dorbebex.global.dynamicLinks

import android.net.Uri
import android.text.TextUtils
import com.ixlavik.framework.utils.SafeUriUtils

private const val intentFrom = "dynamicLinks"
private var country: String = ""

/**
 * 将动态链接转换为应用内页面的Uri
 */
fun parseDynamicLink(deeplink: String): Uri? {
    var httpLink = ""
    // The country is taken only when the marker is past index 0; otherwise country keeps its
    // earlier value and httpLink stays empty.
    val lastIndexOfCountry = deeplink.lastIndexOf("?country=")
    if (lastIndexOfCountry > 0) {
        country = deeplink.substringAfter("?country=")
        httpLink = deeplink.substring(0, lastIndexOfCountry)
    }
    val uriStrBuilder = StringBuilder()
    uriStrBuilder.append("vmall://com.hihonor.hstore.global")
    // Keywords are checked in this order, so a link holding both "category" and "product" opens
    // the main page with tabIndex 1. All other links open the main page with tabIndex 0.
    if (deeplink.contains("category", ignoreCase = false)) {
        spliceMainPageUri(uriStrBuilder, "1")
    } else if (deeplink.contains("product", ignoreCase = false)) {
        // With an empty httpLink, the product and shop helpers append nothing, so the Uri is only
        // the scheme and host.
        spliceProductPageUri(uriStrBuilder, httpLink)
    } else if (deeplink.contains(".html", ignoreCase = false)) {
        spliceShopDcPageUri(uriStrBuilder, httpLink)
    } else {
        spliceMainPageUri(uriStrBuilder, "0")
    }
    return SafeUriUtils.parse(uriStrBuilder.toString())
}

private fun spliceMainPageUri(uriStrBuilder: StringBuilder, tabIndex: String) {
    uriStrBuilder.append("/page/main")
    uriStrBuilder.append("?")
    uriStrBuilder.append("intentFrom")
    uriStrBuilder.append("=" + intentFrom + "&")
    uriStrBuilder.append("country")
    uriStrBuilder.append("=" + country + "&")
    uriStrBuilder.append("tabIndex")
    uriStrBuilder.append("=" + tabIndex)
}

private fun spliceProductPageUri(uriStrBuilder: StringBuilder, productUrl: String) {
    if (!TextUtils.isEmpty(productUrl)) {
        val lastIndexPoundSign = productUrl.lastIndexOf("#")
        var skuCode = ""
        if (lastIndexPoundSign > 0) {
            skuCode = productUrl.substring(lastIndexPoundSign + 1)
        }
        val lastIndexOfProductHtml = productUrl.lastIndexOf(".html")
        val lastIndexOfProduct = productUrl.lastIndexOf("/")
        var productId = ""
        if (lastIndexOfProduct > 0 && lastIndexOfProductHtml > 0) {
            productId = productUrl.substring(lastIndexOfProduct + 1, lastIndexOfProductHtml)
        }
        uriStrBuilder.append("/page/productdetail")
        uriStrBuilder.append("?")
        uriStrBuilder.append("intentFrom")
        uriStrBuilder.append("=" + intentFrom + "&")
        uriStrBuilder.append("country")
        uriStrBuilder.append("=" + country + "&")
        // When no id can be cut out, the full link is passed on as prdUrl; skuCode is only added
        // alongside prdId.
        if (TextUtils.isEmpty(productId)) {
            uriStrBuilder.append("prdUrl")
            uriStrBuilder.append("=" + productUrl)
        } else {
            uriStrBuilder.append("prdId")
            uriStrBuilder.append("=" + productId)
            if (!TextUtils.isEmpty(skuCode)) {
                uriStrBuilder.append("&")
                uriStrBuilder.append("skuCode")
                uriStrBuilder.append("=" + skuCode)
            }
        }
    }
}

private fun spliceShopDcPageUri(uriStrBuilder: StringBuilder, url: String) {
    if (!TextUtils.isEmpty(url)) {
        uriStrBuilder.append("/page/shopdc")
        uriStrBuilder.append("?")
        uriStrBuilder.append("intentFrom")
        uriStrBuilder.append("=" + intentFrom + "&")
        uriStrBuilder.append("country")
        uriStrBuilder.append("=" + country + "&")
        uriStrBuilder.append("url")
        uriStrBuilder.append("="+url)
    }
}
