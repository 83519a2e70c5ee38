/*
 * Stand-in for the account kit's DeviceIdUtils (not served): the device's Android id.
 */
package accountkit.sdk.service.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context, int type) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
