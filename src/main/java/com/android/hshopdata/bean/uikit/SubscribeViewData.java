package com.android.hshopdata.bean.uikit;

/**
 * A newsletter subscription cell (subscription): the subscription activity and its texts.
 */
public class SubscribeViewData extends BaseUIData {
    private String subscribeId;
    private String activityNo;
    private String privacyStatement;
    private String marketingMessage;
}
