/*
 * Event on top of EventEntity carrying one integer flag, given at construction and changeable
 * later.
 */
package com.dorbebex.global.common.entities;

import com.android.hshopdata.bean.EventEntity;

public class ShowToastEventEntity extends EventEntity {

    private int eventFlag;
    public ShowToastEventEntity(int eventFlag) {
        this.eventFlag = eventFlag;
    }

    public int obtainEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(int eventFlag) {
        this.eventFlag = eventFlag;
    }
}
