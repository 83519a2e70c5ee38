package com.android.hshopdata.bean.report;

/**
 * One record of a batch sent to the DAP report URL by ReportInfoRunnable: the event id and its
 * content as JSON text.
 */
public class ReportInfo {
    private String eventId;

    private String content;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
