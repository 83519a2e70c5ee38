package com.hihonor.honorid.lite.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Settings of the lite SDK for this process: the account hosts found for the country (auth URL
 * for sign-in, domain URL for the account pages), the country they belong to, and the app id and
 * channel in force. The app may also name its app id and channel in its manifest meta-data; those
 * are read with getAppId(Context) and getChannelId(Context).
 */
public final class ConfigUtil {
    /**
     * Manifest meta-data keys of the app's own app id and channel.
     */
    private static final String META_APP_ID = "com.hihonor.honorid.lite.appId";

    private static final String META_CHANNEL_ID = "com.hihonor.honorid.lite.channelId";

    /**
     * The channel of the test environment.
     */
    private static final String TEST_CHANNEL = "1";

    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile String authUrl = "";

    private static volatile String domainUrl = "";

    private static volatile String countryCode = "";

    private static volatile String appId = "";

    private static volatile String channelId = "";

    private ConfigUtil() {
    }

    public static String getAuthUrl() {
        return authUrl;
    }

    public static void setAuthUrl(String url) {
        authUrl = url;
    }

    public static String getDomainUrl() {
        return domainUrl;
    }

    public static void setDomainUrl(String url) {
        domainUrl = url;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static void setCountryCode(String code) {
        countryCode = code;
    }

    /**
     * The app id in force, else the one in the manifest, else "".
     */
    public static String getAppId(Context context) {
        return TextUtils.isEmpty(appId) ? readMetaData(context, META_APP_ID) : appId;
    }

    public static void setAppId(Context context, String id) {
        appId = id;
    }

    /**
     * The channel the app names in its manifest, else "".
     */
    public static String getChannelId(Context context) {
        return readMetaData(context, META_CHANNEL_ID);
    }

    public static void setChannelId(Context context, String channel) {
        channelId = channel;
    }

    public static boolean isTestChannel() {
        return TEST_CHANNEL.equals(channelId);
    }

    /**
     * The device language as the account pages take it, e.g. "en-gb"; only the language when the
     * locale has no country.
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(locale.getCountry())) {
            language = language + "-" + locale.getCountry();
        }
        return language.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Random letters and digits, e.g. for the state and nonce of an authorize request.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }

    private static String readMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
