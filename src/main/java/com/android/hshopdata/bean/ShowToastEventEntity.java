package com.android.hshopdata.bean;

/**
 * Asks the main screen to show a toast; the flag says which one (28 = no network).
 */
public class ShowToastEventEntity extends EventEntity {

    private int eventFlag;

    public ShowToastEventEntity(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainEventFlag() {
        return eventFlag;
    }
}
