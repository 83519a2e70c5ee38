package com.android.hshopdata.bean.messageCenter;

/**
 * Posted after a message read-state update was sent, whatever its outcome.
 */
public class UpdateMsgResp {
}
