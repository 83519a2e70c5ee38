package com.android.hshopdata.bean.uikit;

import java.util.List;

/**
 * The app template from the content server: the bottom bar tabs and colour, and the order of the
 * sort groups on category lists (for example "2#1#3").
 */
public class TemplateInfo {
    private String bgColor;
    private List<TabInfo> tabInfos;
    private String categoryListOrderRule;

    public String getBgColor() {
        return bgColor;
    }

    public List<TabInfo> getTabInfos() {
        return tabInfos;
    }

    public String getCategoryListOrderRule() {
        return categoryListOrderRule;
    }
}
