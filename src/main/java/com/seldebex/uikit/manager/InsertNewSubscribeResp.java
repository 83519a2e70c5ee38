/*
 * Response body for the email subscription request; it adds a newCode string to the base HTTP
 * response fields.
 */
package com.seldebex.uikit.manager;

import com.android.hshopdata.bean.BaseHttpResp;

public class InsertNewSubscribeResp extends BaseHttpResp {

    private String newCode;

    public String getNewCode() {
        return newCode;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }
}
