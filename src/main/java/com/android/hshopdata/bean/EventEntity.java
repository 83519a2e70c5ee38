package com.android.hshopdata.bean;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's EventBus events: an event posts itself to the default bus with sendToTarget.
 */
public class EventEntity {

    /**
     * Posts this event on the default EventBus, so every subscriber of its type receives it.
     */
    public void sendToTarget() {
        EventBus.getDefault().post(this);
    }
}
