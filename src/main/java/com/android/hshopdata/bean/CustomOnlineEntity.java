/*
 * Read-only holder of customer service contact details. Nothing in the class assigns its fields,
 * so each getter returns null for any value that the parsed content did not supply.
 */
package com.android.hshopdata.bean;

/**
 * Customer service contacts, parsed from the "app_customer_online" template content.
 */
public class CustomOnlineEntity {
    private String email;
    private String phone;
    private String description;
    private String livechatLicence;
    private String livechatGroupID;

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescription() {
        return description;
    }

    public String getLivechatLicence() {
        return livechatLicence;
    }

    public String getLivechatGroupID() {
        return livechatGroupID;
    }
}
