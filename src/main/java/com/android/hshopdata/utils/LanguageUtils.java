package com.android.hshopdata.utils;

import java.util.Map;

/**
 * Language related utilities.
 */
public class LanguageUtils {

    /**
     * Get the suitable text for the country.<br>
     * Now, if we have texts for the country language properly, we use it. If we
     * don't have a proper language text, return ""
     *
     * @param texts: text map with different languages.
     * <p>
     *     <br>
     * @return text text on current country language or "" on no such language text
     */
    public static String getSuitableCountryText(Map<String, String> texts) {
        if (texts == null) {
            return "";
        }
        // The lookup key must match exactly. There is no fallback to a language-only or default
        // entry, so a missing key returns "".
        String countryText = texts.get(CommonUtils.getLanguageAndCountry());

        return countryText == null ? "" : countryText;
    }

}
