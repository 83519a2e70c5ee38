/*
 * Wraps android.net.Uri parsing and query lookups so that null input or the caught runtime
 * exceptions give an empty or null result instead of an exception, with each caught case logged at
 * debug level. Host lookup converts the Uri to a java.net.URI through the private wrapper, so it
 * follows java.net parsing rules rather than Android's.
 */
package com.ixlavik.framework.utils;

import android.net.Uri;

import com.android.logmaker.LogMaker;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 处理uri的安全工具类
 */

public class SafeUriUtils {
    public final static String TAG = "SafeUriUtils";

    public static Uri parse(String uriString) {
        Uri u = null;
        try {
            // A NullPointerException from Uri.parse, such as for null input, becomes a null return
            // here.
            u = Uri.parse(uriString);
        } catch (NullPointerException e) {
            LogMaker.Companion.d(TAG, "parse NullPointerException");
        }
        return u;
    }

    public static String getHost(Uri uri) {
        if (uri == null) return "";
        // A null uri, or a string java.net.URI rejects, gives the empty string; a parseable URI
        // with no host, such as a relative path, gives null from getHost.
        URI uri1 = wrapper(uri);
        if (uri1 != null) {
            return uri1.getHost();
        }
        return "";
    }

    public static String getQueryParameter(Uri uri, String parmName) {
        if (uri == null) return "";
        String s = "";
        try {
            // getQueryParameter throws UnsupportedOperationException for non-hierarchical URIs
            // such as mailto: ones, leaving the empty string; a parameter that is simply absent
            // comes back as null from the platform call.
            s = uri.getQueryParameter(parmName);
        } catch (UnsupportedOperationException e) {
            LogMaker.Companion.d(TAG, "getQueryParameter UnsupportedOperationException");
        }
        return s;
    }

    public static List<String> getQueryParameters(Uri uri, String parmName) {
        if (uri == null) return new ArrayList<>();
        List<String> strings = new ArrayList<>();
        try {
            // After the caught exception the empty list created above is returned; otherwise the
            // platform's own list is handed back.
            strings = uri.getQueryParameters(parmName);
        } catch (UnsupportedOperationException e) {
            LogMaker.Companion.d(TAG, "getQueryParameters UnsupportedOperationException");
        }
        return strings;
    }

    public static Set<String> getQueryParameterNames(Uri uri) {
        if (uri == null) return new HashSet<>();
        Set<String> f = new HashSet<>();
        try {
            f = uri.getQueryParameterNames();
        } catch (UnsupportedOperationException e) {
            LogMaker.Companion.d(TAG, "getQueryParameters UnsupportedOperationException");
        }
        return f;
    }

    private static URI wrapper(Uri uri) {
        if (uri == null) return null;
        URI uri1 = null;
        try {
            // Re-parses the Uri's string form; a string that java.net.URI rejects, for example one
            // containing a space, gives null.
            uri1 = new URI(uri.toString());
        } catch (URISyntaxException e) {
            LogMaker.Companion.d(TAG, "wapper URISyntaxException");
        }
        return uri1;
    }
}
