package com.android.hshopdata.utils;

import java.util.regex.Pattern;

/**
 * Guards JavaScript that a page hands back to the app for evaluation.
 */
public class JsUtils {

    /**
     * A function name, optionally dotted, with an optional argument list of names, numbers and
     * quoted words, e.g. "shareDone", "app.share.done('ok', 1)".
     */
    private static final Pattern SAFE_CALLBACK = Pattern.compile(
            "[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*(\\([\\w$.,'\" -]*\\))?");

    private JsUtils() {
    }

    /**
     * Returns the callback unchanged when it is a plain function call, or "" for anything else
     * (markup, statements, script URLs), so that no injected script is run.
     */
    public static String filterXssMethod(String callback) {
        if (callback == null) {
            return "";
        }
        String trimmed = callback.trim();
        return SAFE_CALLBACK.matcher(trimmed).matches() ? trimmed : "";
    }
}
