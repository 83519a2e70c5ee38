/*
 * Takes parts of URL strings with plain splitting and a regular expression: the text before the
 * first '?', and the scheme-plus-host prefix that isLiteHost compares with an expected value.
 */
package com.ixlavik.framework.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * url工具类
 */

public class UrlUtils {
    public static String getBaseHomeUrl(String url) {
        String[] parseUrl = null;

        if (url != null) {
            parseUrl = url.split("\\?");
        }

        String baseHomeUrl = (parseUrl != null) ? parseUrl[0] : "";

        return baseHomeUrl;
    }

    /**
     * 得到Host Url 如 http://www.baidu.com
     */
    public static String getUrlHost(String url) {
        String hostUrl = url;
        String regex = "((http|https)://)([a-zA-Z0-9._-]+)";  //匹配有特殊分隔符hostname，判断是否是hostname
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);
        if (!matcher.matches()) {
            String[] result = url.split("((http|https)://)([a-zA-Z0-9._-]+)");
            if (result.length > 1) {
                hostUrl = url.substring(0, (url.length() - result[1].length()));  // 添加匹配项的子串
            } else {
                // With no second piece, such as a url without http or https, the whole url is
                // returned.
                hostUrl = result[0];
            }
        }
        return hostUrl;
    }


    /**
     * 是否是轻浏览
     */
    public static boolean isLiteHost(String url, String regHost) {
        String hostUrl = getUrlHost(url);
        return hostUrl.equals(regHost);
    }
}
