/*
 * Reads the five header strings of a web analytics report from a JSONObject once, at construction,
 * and exposes them read-only.
 */
package com.android.hshopdata.firebase.entities;

import org.json.JSONObject;

public class WapReportHeader {
    private String event;
    private String eventCategory;
    private String eventAction;
    private String eventLabel;
    private String page;


    /**
     * optString yields an empty string, not null, for a missing key, so a getter returns "" when
     * the page omits that field; jsonObject itself must not be null.
     */
    public WapReportHeader(JSONObject jsonObject) {
        event = jsonObject.optString("event");
        eventCategory = jsonObject.optString("eventCategory");
        eventAction = jsonObject.optString("eventAction");
        eventLabel = jsonObject.optString("eventLabel");
        page = jsonObject.optString("page");
    }

    public String getEvent() {
        return event;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventAction() {
        return eventAction;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public String getPage() {
        return page;
    }
}
