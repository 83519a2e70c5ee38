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

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLivechatLicence() {
        return livechatLicence;
    }

    public void setLivechatLicence(String livechatLicence) {
        this.livechatLicence = livechatLicence;
    }

    public String getLivechatGroupID() {
        return livechatGroupID;
    }

    public void setLivechatGroupID(String livechatGroupID) {
        this.livechatGroupID = livechatGroupID;
    }
}
