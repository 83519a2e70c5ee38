/*
 * Handles one analytics event, given its id and its parsed JSON payload.
 */
package com.android.hshopdata.firebase.interfaces;

import org.json.JSONObject;

public interface IReporter {
    void report(String eventId, JSONObject content);
}
