package com.android.hshopdata.bean.uikit;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * The bottom bar built from the app template: its tabs and its background colour.
 */
public class BottomBarInfo {
    private String bgColor;
    private ArrayList<TabInfo> tabInfos;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The background colour as a colour int; bgColor must be a colour Color.parseColor accepts,
     * such as #RRGGBB.
     */
    public int getBackgroundColor() {
        return Color.parseColor(bgColor);
    }

    public ArrayList<TabInfo> getTabInfos() {
        return tabInfos;
    }

    public void setTabInfos(ArrayList<TabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }
}
