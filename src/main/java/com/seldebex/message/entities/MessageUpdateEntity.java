package com.seldebex.message.entities;

import com.android.hshopdata.bean.BaseHttpResp;

/**
 * Response of marking a message category read.
 */
public class MessageUpdateEntity extends BaseHttpResp {
}
