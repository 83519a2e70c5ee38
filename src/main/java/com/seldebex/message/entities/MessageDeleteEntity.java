package com.seldebex.message.entities;

import com.android.hshopdata.bean.BaseHttpResp;

import java.util.HashMap;

/**
 * Response of deleting a message; msgHash carries the deleted row's data back to the screen.
 */
public class MessageDeleteEntity extends BaseHttpResp {
    private HashMap<String, Object> msgHash;

    public void setMsgHash(HashMap<String, Object> msgHash) {
        this.msgHash = msgHash;
    }
}
