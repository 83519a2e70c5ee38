/*
 * Pairs an event id with the IReporter that handles it, so one map entry in FireBaseManager yields
 * both when a web report arrives.
 */
package com.android.hshopdata.firebase.entities;

import com.android.hshopdata.firebase.interfaces.IReporter;

public class NativeReporter {

    private IReporter mReporter;
    private String mEventId;

    public NativeReporter(String eventId, IReporter reporter) {
        mEventId = eventId;
        mReporter = reporter;
    }

    public String getEventId() {
        return mEventId;
    }

    public IReporter getReporter() {
        return mReporter;
    }
}
