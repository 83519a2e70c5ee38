/*
 * A process-wide singleton that records the app id, channel and country in ConfigUtil and sets the
 * auth and domain base URLs that the configuration classes read. init resolves each input through
 * fallbacks. On channel "1" it then sets both URLs at once from test-host resources. On any other
 * channel it starts two background lookups that set the URLs later, so ConfigUtil may still hold
 * older values when init returns.
 */
package com.hihonor.honorid.lite.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.utils.ConfigUtil;
import com.hihonor.honorid.lite.utils.log.LogUtil;
import com.dorbebex.openSdk.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HonorIdInitializer {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile HonorIdInitializer instance;

    private HonorIdInitializer() {

    }

    public static HonorIdInitializer getInstance() {
        if (instance == null) {
            synchronized (HonorIdInitializer.class) {
                if (instance == null) {
                    instance = new HonorIdInitializer();
                }
            }
        }
        return instance;
    }

    public void init(final Context context, String appId, String channel, final String countryCode) {
        // A null context returns before LogUtil.init and before any ConfigUtil write, so nothing
        // is recorded.
        if (context == null) {
            Log.e("HonorIdAuthInit", "init fail context is null");
            return;
        }
        LogUtil.i("HonorIdAuthInit", "appId = " + appId + " channelId = " + channel + " countryCode = " + countryCode, true);
        LogUtil.init(context);
        if (appId == null || TextUtils.isEmpty(appId)) {
            appId = ConfigUtil.getAppId(context);
        }
        // channel configured in the context has the highest priority
        if (!TextUtils.isEmpty(ConfigUtil.getChannelId(context))) {
            channel = ConfigUtil.getChannelId(context);
        } else if (channel == null || TextUtils.isEmpty(channel)) {
            channel = "long";
        }
        final String country;
        if (TextUtils.isEmpty(countryCode)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        } else {
            country = countryCode;
        }
        // If channel = 1, then, use test url
        if (TextUtils.equals(channel, "1")) {
            String loginUrl;
            if (TextUtils.equals(country, "CN")) {
                loginUrl = context.getString(R.string.default_test_host);
            } else {
                loginUrl = context.getString(R.string.default_test_host_drru);
            }
            ConfigUtil.setAuthUrl(loginUrl);
            ConfigUtil.setDomainUrl(loginUrl);
        } else {
            // init returns without waiting for these tasks. Each task writes whatever the lookup
            // returns, with no emptiness check, unlike the loaders in the configuration classes.
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String url = HonorIdAuthService.sessionStore.getGrsUrl(context, country.toUpperCase(), "com.dorbebex.cloud.id", "CASAuthUrlHONOR");
                    ConfigUtil.setAuthUrl(url);
                }
            });
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    String url = HonorIdAuthService.sessionStore.getGrsUrl(context, country.toUpperCase(), "com.dorbebex.cloud.id", "CASDomainUrlHONOR");
                    ConfigUtil.setDomainUrl(url);
                }
            });
        }
        // These writes happen synchronously, possibly before the background URLs arrive. Because
        // the country stored here is the value that the configuration classes' setCountryCode
        // compares against, a later call with the same country skips its own domain lookup once a
        // domain URL is present.
        ConfigUtil.setAppId(context, appId);
        ConfigUtil.setChannelId(context, channel);
        ConfigUtil.setCountryCode(country);
    }
}
