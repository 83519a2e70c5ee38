package com.android.hshopdata.bean.uikit;

/**
 * A newsletter subscription cell (subscription): the subscription activity and its texts.
 */
public class SubscribeViewData extends BaseUIData {
    private String subscribeId;
    private String activityNo;
    private String privacyStatement;
    private String marketingMessage;

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getActivityNo() {
        return activityNo;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }

    public String getPrivacyStatement() {
        return privacyStatement;
    }

    public void setPrivacyStatement(String privacyStatement) {
        this.privacyStatement = privacyStatement;
    }

    public String getMarketingMessage() {
        return marketingMessage;
    }

    public void setMarketingMessage(String marketingMessage) {
        this.marketingMessage = marketingMessage;
    }
}
