package com.hihonor.honorid.lite.session;

import android.content.Context;

/**
 * Where the lite SDK finds the hosts of the account service for a country.
 */
public interface SessionStore {
    /**
     * The URL that the route table gives for key of serviceName in country, or "" when it has
     * none.
     */
    String getGrsUrl(Context context, String country, String serviceName, String key);
}
