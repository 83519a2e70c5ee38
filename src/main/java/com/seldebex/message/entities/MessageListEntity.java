package com.seldebex.message.entities;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.bean.uikit.MsgModelWithStyle;

import java.util.List;

/**
 * One page of messages of one category, as list rows.
 */
public class MessageListEntity extends BaseHttpResp {
    private List<MsgModelWithStyle> messageList;

    public List<MsgModelWithStyle> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MsgModelWithStyle> messageList) {
        this.messageList = messageList;
    }
}
