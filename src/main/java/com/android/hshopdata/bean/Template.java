package com.android.hshopdata.bean;

import java.util.Map;

/**
 * Response of the template query: the templates by key. activityHashcode carries the hash of the
 * asking context, so each screen handles only its own query.
 */
public class Template extends BaseHttpResp {
    private Map<String, TemplateInfo> templateMapping;
    private int activityHashcode;

    public Map<String, TemplateInfo> getTemplateMapping() {
        return templateMapping;
    }

    public int getActivityHashcode() {
        return activityHashcode;
    }

    public void setActivityHashcode(int activityHashcode) {
        this.activityHashcode = activityHashcode;
    }
}
