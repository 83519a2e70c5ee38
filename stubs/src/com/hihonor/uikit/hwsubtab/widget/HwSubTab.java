/*
 * Stand-in for the UI kit's HwSubTab (not served): one titled tab of a HwSubTabWidget with the
 * listener told about its selection.
 */
package com.hihonor.uikit.hwsubtab.widget;

/**
 * One tab of a sub-tab strip: its title and its listener.
 */
public class HwSubTab {
    private final CharSequence text;

    private HwSubTabListener subTabListener;

    public HwSubTab(HwSubTabWidget widget, CharSequence text) {
        this.text = text;
    }

    public CharSequence getText() {
        return text;
    }

    public void setSubTabListener(HwSubTabListener listener) {
        subTabListener = listener;
    }

    HwSubTabListener getSubTabListener() {
        return subTabListener;
    }
}
