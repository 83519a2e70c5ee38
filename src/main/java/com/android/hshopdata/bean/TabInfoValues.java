package com.android.hshopdata.bean;

/**
 * The main screen's bottom tabs. The order matters: a tab's id in the template is its ordinal plus
 * one, and the ordinal is passed around as the "JUMP_TAB_TYPE" extra.
 */
public enum TabInfoValues {
    Home, Category, Car, Explore, Mine;

    /**
     * Returns the tab with the given ordinal, or Home when no tab has it.
     */
    public static TabInfoValues valueOf(int ordinal) {
        for (TabInfoValues value : values()) {
            if (value.ordinal() == ordinal) {
                return value;
            }
        }
        return Home;
    }
}
