package com.android.hshopdata.bean;

import android.content.Context;

import com.android.hshopdata.utils.URLUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * Preferences file that caches template contents by template id, one file per country site.
 */
public class TemplateShared extends SharedPerformanceManager {

    private static final String TEMPLATE_SHARED_MESSAGE = "templateSharedMessage";

    private TemplateShared(String fileName, Context context) {
        super(fileName, context);
    }

    /**
     * The file is chosen from the country and language current at the time of the call.
     */
    public static TemplateShared newInstance(Context context) {
        return new TemplateShared(TEMPLATE_SHARED_MESSAGE
                + getCountrySiteSuffix(URLUtils.getCountry(), URLUtils.getLanguageAndCountry()),
                context.getApplicationContext());
    }

    public String getTemplateContent(String templateId) {
        return getTemplateContent(templateId, "");
    }

    public String getTemplateContent(String templateId, String defaultValue) {
        return getString(templateId, defaultValue);
    }

    /**
     * Stores the content of the template under its id.
     */
    public void saveTemplateContent(String templateId, TemplateInfo templateInfo) {
        saveString(templateId, templateInfo.getContent());
    }
}
