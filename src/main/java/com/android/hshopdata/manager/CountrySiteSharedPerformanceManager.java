/*
 * Shared-preferences store whose file name is scoped to the current country and language, so each
 * country site keeps its own page info, data source, template and config values. Instances come
 * only from newInstance, which appends the site suffix from SharedPerformanceManager to a fixed
 * prefix and binds the store to the application context.
 */
package com.android.hshopdata.manager;

import android.content.Context;

import com.android.hshopdata.utils.URLUtils;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public class CountrySiteSharedPerformanceManager extends SharedPerformanceManager {

    private static final String COUNTRY_SITE_SHARED_MESSAGE = "countrySiteSharedMessage";

    /**
     * key of page info
     */
    public static final String KEY_PAGE_INFO = "pageInfo";

    /**
     * key of data source
     */
    public static final String KEY_DATA_SOURCE = "_dataSource";

    /**
     * key of template
     * */
    public static final String KEY_SYSTEM_TEMPLATE = "systemTemplate";

    /**
     * key of config
     * */
    public static final String KEY_SYSTEM_CONFIG = "systemConfig";

    /**
     * @param fileName
     * @param ctx      上下文
     */
    private CountrySiteSharedPerformanceManager(String fileName, Context ctx) {
        super(fileName, ctx);
    }

    public static SharedPerformanceManager newInstance() {
        // The country and language are read again on each call, so the file name follows the site
        // that is current when newInstance runs.
        return new CountrySiteSharedPerformanceManager(
                COUNTRY_SITE_SHARED_MESSAGE + SharedPerformanceManager.getCountrySiteSuffix(URLUtils.getCountry(), URLUtils.getLanguageAndCountry()),
                CommonApplication.getApplication());
    }
}
