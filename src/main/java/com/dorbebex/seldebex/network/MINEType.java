package com.dorbebex.seldebex.network;

import android.text.TextUtils;

/**
 * MINE type.
 */
public enum MINEType {
    /**
     * MIME type json.
     */
    MIME_TYPE_JSON(
            "application/json"
    ),

    /**
     * Only the form type carries a charset parameter. toString returns the whole string, parameter
     * included.
     */
    MIME_TYPE_FORM("application/x-www-form-urlencoded;charset=UTF-8");

    private final String value;

    /**
     * Constructions.
     *
     * @param value value.
     */
    MINEType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Return is judgment of text stream.
     *
     * @param mediaType Media type.
     * @return True: text stream, false: not.
     */
    public static boolean isTextStream(String mediaType) {
        // This is a case-sensitive substring test, and a null or empty type counts as text. For
        // example, "application/json; charset=utf-8" is true, "image/png" is false, and
        // "TEXT/PLAIN" is false.
        return TextUtils.isEmpty(mediaType) || mediaType.contains("json") || mediaType.contains("text")
                || mediaType.contains("xml") || mediaType.contains("html") || mediaType.contains("javascript");
    }
}
