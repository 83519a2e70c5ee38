/*
 * Stand-in for the account SDK core's DeviceIdUtils (not served): the device's Android id, as the
 * account kit's stand-in reads it.
 */
package honorid.sdk.core.utils;

import android.content.Context;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context, int type) {
        return accountkit.sdk.service.util.DeviceIdUtils.getDeviceId(context, type);
    }
}
