/*
 * Stand-in for the account SDK's event reporter kept under its short name "a" (not served): logs
 * each reported step instead of sending it.
 */
package com.hihonor.honorid.o.q;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class a {
    private a() {
    }

    public static void a(Context context, Bundle options, int eventId, int code, String message,
                         String serviceType, String transId, String step) {
        Log.d("HnIdReport", eventId + " " + step + " code=" + code + " " + message + " service=" + serviceType
                + " transId=" + transId);
    }
}
