/*
 * Non-instantiable holder for one static Activity helper whose body is empty.
 */
package com.android.hshopdata.utils;

import android.app.Activity;

public class ActivityUtils {
    private static String TAG = "ActivityUtils";

    private ActivityUtils() {
    }

    public static void ActivityReleaseHW(Activity activity) {
    }
}
