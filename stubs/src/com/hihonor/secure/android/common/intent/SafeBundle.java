/*
 * Stand-in for the vendor security library's SafeBundle (not served): reads a Bundle that may be
 * null, giving defaults instead of exceptions.
 */
package com.hihonor.secure.android.common.intent;

import android.os.Bundle;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public int getInt(String key) {
        try {
            return bundle.getInt(key);
        } catch (Throwable e) {
            return 0;
        }
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (Throwable e) {
            return "";
        }
    }
}
