/*
 * Stand-in for the account SDK's task base class kept under its short name "b" (not served):
 * a request to the account app. a() runs it, b() ends it, a(ErrorStatus) is called when it timed
 * out; c_3 is the context and b_3 the flag that the timeout has already answered.
 */
package com.hihonor.cloudservice.honorid.api;

import android.content.Context;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class b {
    protected Context c_3;

    protected AtomicBoolean b_3 = new AtomicBoolean(false);

    public b(Context context) {
        this.c_3 = context;
    }

    protected abstract void a();

    protected void b() {
    }

    public abstract void a(ErrorStatus errorStatus);
}
