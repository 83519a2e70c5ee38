/*
 * Collects the parameters for a user-password check request, whose base URL is ConfigUtil's domain
 * URL plus a fixed path ending in '?'. Unlike AccountConfiguration, setAppId and setClientInfo
 * still store an empty value after recording the error. toQueryString adds two fixed entries to
 * params and leaves out client_id and access_token. setCountryCode and loadDomainUrl read and
 * write the same ConfigUtil domain URL and country as AccountConfiguration, so a load done by one
 * class serves the other.
 */
package com.hihonor.honorid.lite.config;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.ConfigUtil;
import com.hihonor.honorid.lite.utils.log.LogUtil;
import com.dorbebex.openSdk.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ChkUserPwdConfiguration implements AuthConfiguration {
    private ResultCallback<ChkUserPasswordResult> callback;
    private Context context;
    private Map<String, String> params = new HashMap<>();
    private String errorMessage;

    public ChkUserPwdConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public String getConfigName() {
        return "ChkUserPwdConfiguration";
    }

    /**
     * client_id is stored even when empty, so getParam can return it, but toQueryString always
     * skips that key.
     */
    @Override
    public AuthConfiguration setAppId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            errorMessage = "app id is null";
        }
        putParam("client_id", appId);

        return this;
    }

    /**
     * The trailing '?' lets a caller append toQueryString directly.
     */
    @Override
    public String getBaseUrl() {
        StringBuilder baseUrlBuilder = new StringBuilder();
        baseUrlBuilder.append(ConfigUtil.getDomainUrl())
                .append("/CAS/mobile/chkUserPwd.html")
                .append("?");

        return baseUrlBuilder.toString();
    }

    @Override
    public void clear() {
        if (params != null) {
            params.clear();
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Follows the same reload rule and test-host choice as AccountConfiguration.setCountryCode,
     * against the same shared ConfigUtil values.
     */
    public ChkUserPwdConfiguration setCountryCode(final String countryCode) {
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
     * Waits up to 5000 ms, logs any failure at info level, cancels the task and shuts the pool
     * down. Only a non-empty result updates the domain URL and the stored country.
     */
    public void loadDomainUrl(final String countryCode) {
        final String domainUrl;
        ExecutorService executorService = Executors.newCachedThreadPool();
        Callable callable = new Callable() {
            @Override
            public Object call() {
                return HonorIdAuthService.sessionStore.getGrsUrl(context, countryCode.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
            }
        };
        Future future = executorService.submit(callable);
        String result = "";
        try {
            result = (String) future.get(5000L,
                    TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            LogUtil.i("ChkUserPwdConfiguration", e.getMessage(), true);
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

    @Override
    public AuthConfiguration setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ResultCallback getCallback() {
        return this.callback;
    }

    @Override
    public AuthConfiguration setLanguage(String language) {
        putParam("lang", TextUtils.isEmpty(language) ? ConfigUtil.getLanguage(context)
                : language);

        return this;
    }

    @Override
    public String getParam(String key) {
        return params.get(key);
    }

    /**
     * An empty value is still stored, so "ext_clientInfo=" with an empty value reaches the query.
     */
    public AuthConfiguration setClientInfo(String clientInfo) {
        if (TextUtils.isEmpty(clientInfo)) {
            errorMessage = "clientInfo is null";
        }
        putParam("ext_clientInfo", clientInfo);

        return this;
    }

    /**
     * Writes reqClientType and chkType into params on every call. Because the keys are the same
     * each time, repeated calls do not duplicate them, and the map always holds at least these two
     * entries, so deleteCharAt always finds an '&'. Values are not encoded here. Example: params
     * {lang=en, client_id=a} renders lang, reqClientType=7 and chkType=0 in HashMap order, with
     * client_id absent.
     */
    @Override
    public String toQueryString() {

        params.put("reqClientType", "7");
        params.put("chkType", "0");

        StringBuffer stringBuffer = new StringBuffer();
        for (String key : params.keySet()) {
            if (TextUtils.equals(key, "access_token")
                    || TextUtils.equals(key, "client_id")) {
                continue;
            }
            stringBuffer.append(key).append("=")
                    .append(params.get(key));

            stringBuffer.append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        return stringBuffer.toString();
    }

    public AuthConfiguration putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public boolean isValid() {
        return TextUtils.isEmpty(errorMessage);
    }
}
