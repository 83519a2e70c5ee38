/*
 * Receives a styled message model to handle when it is clicked.
 */
package com.android.hshopdata.interfaces;

import com.android.hshopdata.bean.uikit.MsgModelWithStyle;

/**
 * 推送消息交互接口
 */
public interface ClickInterface {
    void dealClickEvent(MsgModelWithStyle msgModelWithStyle);
}
