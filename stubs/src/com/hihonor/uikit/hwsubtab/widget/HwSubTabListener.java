/*
 * Stand-in for the UI kit's HwSubTabListener (not served): what a sub tab tells its listener when
 * it is selected, unselected or selected again.
 */
package com.hihonor.uikit.hwsubtab.widget;

import androidx.fragment.app.FragmentTransaction;

/**
 * Listener of one sub tab's selection changes; the stand-in widget passes no transaction (null).
 */
public interface HwSubTabListener {
    void onSubTabSelected(HwSubTab subTab, FragmentTransaction ft);

    void onSubTabUnselected(HwSubTab subTab, FragmentTransaction ft);

    void onSubTabReselected(HwSubTab subTab, FragmentTransaction ft);
}
