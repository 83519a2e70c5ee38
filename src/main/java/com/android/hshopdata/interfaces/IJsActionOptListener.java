/*
 * Handles a JSON action within a Context and returns a boolean result.
 */
package com.android.hshopdata.interfaces;

import android.content.Context;

import org.json.JSONObject;

public interface IJsActionOptListener {
    boolean action(Context context, JSONObject json);
}
