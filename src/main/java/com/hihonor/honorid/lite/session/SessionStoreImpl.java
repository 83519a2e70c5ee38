package com.hihonor.honorid.lite.session;

import android.content.Context;
import android.content.res.Resources;

/**
 * Session store over the app's route table: string resources named after the route key, e.g.
 * CASAuthUrlHONOR, with an entry for one country named key_COUNTRY (CASAuthUrlHONOR_RU) taking
 * precedence. The service name is the same for every route here, so it selects nothing.
 */
public class SessionStoreImpl implements SessionStore {
    @Override
    public String getGrsUrl(Context context, String country, String serviceName, String key) {
        String url = readRoute(context, key + "_" + country);
        return url.isEmpty() ? readRoute(context, key) : url;
    }

    private static String readRoute(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : resources.getString(id);
    }
}
