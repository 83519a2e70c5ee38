/*
 * Holds one process-wide UrlReporter set through setUrlReporter and forwards each reportUrlLoad
 * call to it; until a reporter is set, or after null is set, reports are dropped.
 */
package com.ixlavik.framework.utils;

import android.content.Context;

import com.ixlavik.framework.interfaces.UrlReporter;

public class UrlReporterUtils {
    private static UrlReporter sUrlReporter;

    public static void setUrlReporter(UrlReporter urlReporter) {
        sUrlReporter = urlReporter;
    }

    public static void reportUrlLoad(Context context, String url) {
        if (sUrlReporter != null) {
            sUrlReporter.onUrlLoad(context, url);
        }
    }
}
