/*
 * Wraps an Intent as a SafeIntent but reads string extras straight from the original Intent,
 * returning null instead of propagating any exception the lookup throws.
 */
package com.ixlavik.framework.base;

import android.content.Intent;

import com.hihonor.secure.android.common.intent.SafeIntent;

public class SafeIntentEx extends SafeIntent {
    private final Intent mIntent;

    public SafeIntentEx(Intent intent) {
        super(intent);
        this.mIntent = intent;
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return mIntent.getStringExtra(name);
        } catch (Exception e) {
        }
        return null;
    }
}
