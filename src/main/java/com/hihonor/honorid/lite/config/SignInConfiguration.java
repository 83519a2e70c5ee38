/*
 * Assembles an authorization-code request for the /oauth2/v3/authorize endpoint. The constructor
 * seeds fixed parameters plus a random 16-character state and nonce, the setters add client,
 * redirect, scope and option values, and toQueryString URL-encodes every value. getBaseUrl reads
 * ConfigUtil's auth URL, which setCountryCode refreshes. The static authUrlCountryCode records the
 * country that URL was loaded for and is shared by all instances. isValid reflects errorMessage,
 * which setAppId, setRedirectUri, setScopes and encoding failures set and nothing resets.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.ConfigUtil;
import com.hihonor.honorid.lite.utils.log.LogUtil;
import com.dorbebex.openSdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SignInConfiguration implements AuthConfiguration {
    private ResultCallback callback;
    private Context context;
    private Map<String, String> params = new HashMap<>();
    private String errorMessage;
    /**
     * Static, so every instance in the process shares it. It is tracked separately from
     * ConfigUtil's country, which the domain-URL loaders also write.
     */
    private static String authUrlCountryCode;

    public SignInConfiguration(Context context) {
        this.context = context;
        params.put("display", "touch");

        params.put("response_type", "code");
        // state and nonce are drawn once per instance, so a new request needs a new instance.
        // clear() removes them together with the other defaults.
        params.put("state", ConfigUtil.randomString(16));
        params.put("nonce", ConfigUtil.randomString(16));

        params.put("reqClientType",
                "7");

        params.put("loginChannel", "7000000");
    }

    @Override
    public String getConfigName() {
        return "SignInConfiguration";
    }

    /**
     * An empty appId records an error but is still stored under client_id.
     */
    @Override
    public AuthConfiguration setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            errorMessage = "app id is null";
        }
        putParam("client_id", appId);

        return this;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder baseUrlBuilder = new StringBuilder();
        baseUrlBuilder.append(ConfigUtil.getAuthUrl())
                .append("/oauth2/v3/authorize")
                .append("?");

        return baseUrlBuilder.toString();
    }

    /**
     * The URI is stored raw; toQueryString encodes it.
     */
    public SignInConfiguration setRedirectUri(String redirectUri) {
        if (TextUtils.isEmpty(redirectUri)) {
            errorMessage = "redirectUri is null";
        }
        putParam("redirect_uri", redirectUri);

        return this;
    }

    /**
     * Reloads only when no auth URL is set or the country differs from the country the auth URL
     * was loaded for. ConfigUtil's stored country is shared with the domain-URL loaders of the
     * other configurations.
     */
    public SignInConfiguration setCountryCode(final String countryCode) {
        String cd;
        if (TextUtils.isEmpty(countryCode)) {
            String country = context.getResources().getConfiguration().locale.getCountry();
            cd = country;
        } else {
            cd = countryCode;
        }
        putParam("countryCode", cd);

        if (!ConfigUtil.isTestChannel()) {
            if (TextUtils.isEmpty(ConfigUtil.getAuthUrl()) ||
                    !TextUtils.equals(authUrlCountryCode, cd)) {
                loadAuthUrl(cd);
            }
        } else {
            if (TextUtils.isEmpty(ConfigUtil.getAuthUrl()) ||
                    !TextUtils.equals(authUrlCountryCode, cd)) {

                String testHost;
                if (TextUtils.equals(cd, "CN")) {
                    testHost = context.getString(R.string.default_test_host);
                } else {
                    testHost = context.getString(R.string.default_test_host_drru);
                }
                String domainUrl = testHost;
                ConfigUtil.setAuthUrl(domainUrl);
                // Recording the country here lets a repeat call with the same country skip
                // re-resolving the test host.
                authUrlCountryCode = cd;

            }
        }

        return this;
    }

    /**
     * Same blocking 5000 ms pattern as the domain loaders, but it queries the auth-URL key and
     * logs the result. Success updates the auth URL, ConfigUtil's country and authUrlCountryCode
     * together. Failure changes none of them, so the next setCountryCode retries.
     */
    public void loadAuthUrl(final String countryCode) {
        final String domainUrl;
        ExecutorService executorService = Executors.newCachedThreadPool();
        Callable callable = new Callable() {
            @Override
            public Object call() {
                return HonorIdAuthService.sessionStore.getGrsUrl(context, countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASAuthUrlHONOR");
            }
        };
        Future future = executorService.submit(callable);
        String result = "";
        try {
            result = (String) future.get(5000L,
                    TimeUnit.MILLISECONDS);
            LogUtil.i("SignInConfiguration", "grs result = " + result + " countryCode = "
                    + countryCode.toUpperCase(), true);
        } catch (Exception e) {
            LogUtil.i("SignInConfiguration", e.getMessage(), true);
            future.cancel(true);
        } finally {
            executorService.shutdown();
        }
        domainUrl = result;
        if (!TextUtils.isEmpty(domainUrl)) {
            ConfigUtil.setAuthUrl(domainUrl);
            ConfigUtil.setCountryCode(countryCode);
            authUrlCountryCode = countryCode;
        }
    }

    /**
     * Scopes are joined with single spaces and trimmed. Example: {"openid", "profile"} becomes
     * "openid profile". The openid check is a substring test on the joined string. A null or empty
     * array stores "" and records an error.
     */
    public SignInConfiguration setScopes(String[] scopes) {
        String scope;
        if (scopes == null || scopes.length == 0) {
            scope = "";
            errorMessage = "scopes is null";
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (String scopeStr : scopes) {
                stringBuffer.append(scopeStr + " ");
            }
            scope = stringBuffer.toString().trim();

            if (!scope.contains("openid")) {
                errorMessage = "scopes must contains openid";
            }
        }

        putParam("scope", scope);

        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Passing false adds nothing and leaves an earlier "offline" value in place.
     */
    public SignInConfiguration setOfflineAccess(boolean offlineAccess) {
        if (offlineAccess) {
            putParam("access_type", "offline");
        }
        return this;
    }

    /**
     * putAll overwrites any default with the same key, including state and nonce.
     */
    public SignInConfiguration setExtraParams(Map<String, String> extraParams) {
        if (extraParams != null && extraParams.size() > 0) {
            params.putAll(extraParams);
        }
        return this;
    }

    @Override
    public void clear() {
        if (params != null) {
            params.clear();
        }
    }

    @Override
    public AuthConfiguration setLanguage(String language) {
        putParam("lang", TextUtils.isEmpty(language)
                ? ConfigUtil.getLanguage(context)
                : language);

        return this;
    }

    public AuthConfiguration putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    @Override
    public AuthConfiguration setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ResultCallback getCallback() {
        return this.callback;
    }

    public boolean isValid() {
        return TextUtils.isEmpty(errorMessage);
    }

    /**
     * Keys follow HashMap order, and values are URL-encoded, so a scope list or redirect URI stays
     * one parameter.
     */
    @Override
    public String toQueryString() {
        StringBuffer stringBuffer = new StringBuffer();

        for (String key : params.keySet()) {
            // String.valueOf turns a null value into the text "null". For example, after
            // setAppId(null) the query contains "client_id=null".
            String value = String.valueOf(params.get(key));
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                errorMessage = key + " encode fail";
            }
            stringBuffer.append(key).append("=")
                    .append(value);

            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }
}
