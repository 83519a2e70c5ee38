/*
 * Stand-in for the LiveChat in-app chat SDK (com.livechatinc:inappchat, not served by Maven
 * Central): the settings of a chat window, of which the stand-in keeps the account licence.
 */
package com.livechatinc.inappchat;

import java.util.Map;

/**
 * Settings of one chat window: the account licence number, the agent group and the visitor.
 */
public class ChatWindowConfiguration {
    private final String licenceNumber;

    public ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName, String visitorEmail,
                                   boolean option, Map<String, String> customParams) {
        this.licenceNumber = licenceNumber;
    }

    public String getLicenceNumber() {
        return licenceNumber;
    }
}
