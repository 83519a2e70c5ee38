package com.android.hshopdata.bean.subscription;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;

/**
 * One newsletter group of the user. It is only handed back to the server when unsubscribing, so
 * it keeps every field the server sent, unchanged, as a name to JSON value map.
 */
public class SubscriberGroup extends LinkedHashMap<String, JsonElement> {

    private static final long serialVersionUID = 1L;
}
