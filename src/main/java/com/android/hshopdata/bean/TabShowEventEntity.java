package com.android.hshopdata.bean;

/**
 * Event asking the main screen to show a bottom tab; the flag names the tab (18 home, 119
 * category, 128 explore, 19 mine).
 */
public class TabShowEventEntity extends EventEntity {

    private int eventFlag;

    public TabShowEventEntity(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainEventFlag() {
        return eventFlag;
    }
}
