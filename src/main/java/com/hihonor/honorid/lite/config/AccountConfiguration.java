/*
 * Builds the parameters for an account web-page login request. Each setter either records a
 * failure in errorMessage or stores a value in the params map, and toQueryString joins those
 * values after a fixed prefix. The base URL and the embedded service and login URLs all start from
 * ConfigUtil's shared domain URL. setCountryCode refreshes that domain URL, from a test-host
 * resource or through the blocking loadDomainUrl, so it should run before setService, setLoginUrl
 * or getBaseUrl. isValid reports whether any setter failed, and nothing in the class ever resets
 * errorMessage.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.utils.ConfigUtil;
import com.hihonor.honorid.lite.utils.log.LogUtil;
import com.dorbebex.openSdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AccountConfiguration implements AuthConfiguration {
    /**
     * Holds only the most recent setter failure. A later successful setter does not reset it, so
     * one bad input keeps isValid false for the life of the object.
     */
    private String errorMessage;

    private boolean remoteLogin = false;

    private ResultCallback<SignInResult> callback;
    private Map<String, String> params = new HashMap<>();
    private Context context;

    public AccountConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public String getConfigName() {
        return "AccountConfiguration";
    }

    @Override
    public String getBaseUrl() {
        StringBuilder loginUrlBuilder = new StringBuilder();
        loginUrlBuilder.append(ConfigUtil.getDomainUrl());
        // Example: for a domain URL D, remoteLogin true gives D + "/CAS/mobile/atRemoteLogin.html"
        // and false gives D + "/CAS/atRemoteLogin".
        if (remoteLogin) {
            loginUrlBuilder.append("/CAS/mobile/atRemoteLogin.html");
        } else {
            loginUrlBuilder.append("/CAS/atRemoteLogin");
        }

        return loginUrlBuilder.toString();
    }

    /**
     * A null or empty language falls back to ConfigUtil's language for the context. setService and
     * setLoginUrl then lowercase the result with the default locale.
     */
    private String resolveLanguage(String language) {
        return TextUtils.isEmpty(language) ?
                ConfigUtil.getLanguage(context)
                : language;
    }

    public AccountConfiguration setRemoteLogin(boolean remoteLogin) {
        this.remoteLogin = remoteLogin;

        return this;
    }

    public AccountConfiguration setClientInfo(String clientInfo) {
        if (TextUtils.isEmpty(clientInfo)) {
            errorMessage = "clientInfo is null";
        } else {
            putParam("ext_clientInfo", clientInfo);
        }

        return this;
    }

    /**
     * The user-center URL carries itself, unencoded, as its own service parameter. The whole
     * string is then encoded once, so its inner '&' and '=' cannot split the outer query and the
     * URL travels as one value.
     */
    public AccountConfiguration setService(String language) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ConfigUtil.getDomainUrl() + "/AMW/portal/userCenter/index.html")
                .append("?reqClientType=7&loginChannel=7000000")
                .append("&service=")
                .append(ConfigUtil.getDomainUrl() + "/AMW/portal/userCenter/index.html")
                .append("&displayType=2")
                .append("&lang=")
                .append(resolveLanguage(language).toLowerCase(Locale.getDefault()));
        try {
            // Values must be encoded before they are stored, because toQueryString appends them
            // verbatim.
            putParam("service", URLEncoder.encode(stringBuilder.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            errorMessage = " Service URLEncoder Encode Error";
        }
        return this;
    }

    @Override
    public AccountConfiguration setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            errorMessage = "appId is null";
        } else {
            putParam("appID", appId);
        }
        return this;
    }

    /**
     * An empty token records an error and stores nothing. A non-empty token is stored URL-encoded,
     * so characters such as '+' or '&' survive toQueryString.
     */
    public AccountConfiguration setAccessToken(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            errorMessage = "accessToken is null";
        } else {
            try {
                putParam("accessToken", URLEncoder.encode(accessToken, "UTF-8"));
            } catch (UnsupportedEncodingException exception) {
                errorMessage = "accessToken encode fail";
            }
        }
        return this;
    }

    public boolean isValid() {
        return TextUtils.isEmpty(errorMessage);
    }

    /**
     * Builds the same user-center URL as setService, but with clientID and no service parameter.
     * It is encoded into "loginUrl" only when appId is non-empty.
     */
    public AccountConfiguration setLoginUrl(final String appId, String language) {
        if (TextUtils.isEmpty(appId)) {
            errorMessage = "appId is null";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ConfigUtil.getDomainUrl() + "/AMW/portal/userCenter/index.html")
                    .append("?reqClientType=7&loginChannel=7000000")
                    .append("&displayType=2").append("&clientID=")
                    .append(appId).append("&lang=").append(resolveLanguage(language).toLowerCase(Locale.getDefault()));
            try {
                putParam("loginUrl", URLEncoder.encode(stringBuilder.toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                errorMessage = "LoadUrl URLEncoder Encode Error";
            }
        }
        return this;
    }

    /**
     * A null or empty code falls back to the device locale's country. The domain URL is refreshed
     * only when ConfigUtil has none or its stored country differs from cd. The test branch picks
     * the CN host for "CN" and the other host for any other value, and it does not record the
     * country, so later calls repeat the choice.
     */
    public AccountConfiguration setCountryCode(final String countryCode) {
        String cd;
        if (TextUtils.isEmpty(countryCode)) {
            String country = context.getResources().getConfiguration().locale.getCountry();
            cd = country;
        } else {
            cd = countryCode;
        }
        putParam("countryCode", cd);
        if (!ConfigUtil.isTestChannel()) {
            if (TextUtils.isEmpty(ConfigUtil.getDomainUrl()) ||
                    !TextUtils.equals(ConfigUtil.getCountryCode(), cd)) {
                loadDomainUrl(cd);
            }
        } else {
            if (TextUtils.isEmpty(ConfigUtil.getDomainUrl()) ||
                    !TextUtils.equals(ConfigUtil.getCountryCode(), cd)) {
                String testHost;
                if (TextUtils.equals(cd, "CN")) {
                    testHost = context.getString(R.string.default_test_host);
                } else {
                    testHost = context.getString(R.string.default_test_host_drru);
                }
                String domainUrl = testHost;
                ConfigUtil.setDomainUrl(domainUrl);
            }
        }
        return this;
    }

    /**
     * Blocks the caller for up to 5000 ms while the lookup runs on a new pool. A timeout or any
     * exception is logged, the task is cancelled with interruption, and the pool is shut down in
     * finally. An empty result leaves both the domain URL and the stored country unchanged, so the
     * next setCountryCode tries the lookup again.
     */
    public void loadDomainUrl(final String countryCode) {
        final String domainUrl;
        ExecutorService executorService = Executors.newCachedThreadPool();
        Callable callable = new Callable() {
            @Override
            public Object call() {
                // If countryCode is null, the exception thrown here reaches future.get as an
                // ExecutionException and goes through the logging branch.
                return HonorIdAuthService.sessionStore.getGrsUrl(context, countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
            }
        };
        Future future = executorService.submit(callable);
        String result = "";
        try {
            result = (String) future.get(5000L,
                    TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.e("AccountConfiguration", e.getMessage(), true);
            future.cancel(true);
        } finally {
            executorService.shutdown();
        }
        domainUrl = result;
        if (!TextUtils.isEmpty(domainUrl)) {
            ConfigUtil.setDomainUrl(domainUrl);
            ConfigUtil.setCountryCode(countryCode);
        }
    }

    /**
     * Replaces any earlier value for the same key. The return type is AuthConfiguration, so a
     * chain continued after this call loses the AccountConfiguration-only setters.
     */
    public AuthConfiguration putParam(final String key, final String value) {
        params.put(key, value);
        return this;

    }

    @Override
    public AuthConfiguration setLanguage(String language) {
        // Unlike the embedded URLs, "lang" is stored as given, with no lowercasing and no
        // encoding.
        if (TextUtils.isEmpty(language)) {
            language = ConfigUtil.getLanguage(context);
        }
        putParam("lang", language);
        return this;
    }

    @Override
    public AuthConfiguration setCallback(final ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ResultCallback getCallback() {
        return this.callback;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * Emits a fixed prefix, then each param in HashMap iteration order, appending values as
     * stored. The prefix keeps the buffer non-empty, so deleteCharAt always removes a trailing
     * '&'. Example: params {appID=123} gives "reqClientType=7&loginChannel=70000&appID=123".
     */
    @Override
    public String toQueryString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("reqClientType=")
                .append("7")
                .append("&loginChannel=")
                .append("70000")
                .append("&");

        for (String key : params.keySet()) {

            stringBuffer.append(key).append("=")
                    .append(params.get(key));

            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        return stringBuffer.toString();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Empties params only. callback, remoteLogin and errorMessage keep their values.
     */
    @Override
    public void clear() {
        if (params != null) {
            params.clear();
        }
    }
}
