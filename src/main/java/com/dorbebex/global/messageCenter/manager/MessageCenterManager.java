/*
 * Static entry points for message-center requests. Each method builds a parameter map and starts
 * the matching runnable on a background thread through BaseHttpManager.startThread. Results come
 * back through the EventBus posts those runnables make, not through return values.
 */
package com.dorbebex.global.messageCenter.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.ixlavik.framework.base.BaseHttpManager;

public class MessageCenterManager {

    /**
     * Sent as the string "10" with every system and activity page query.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * 查询系统通知的内容
     *
     * @param pageNo 页码
     */
    public static void querySystemMsg(Context context, String pageNo) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", String.valueOf(DEFAULT_PAGE_SIZE));
        // pageNo is passed through unchecked and becomes part of the request URL.
        BaseHttpManager.startThread(SystemMsgRunnable.valueOf(context, map));

    }

    /**
     * 查询活动通知列表
     */
    public static void queryActivityMsg(Context context, String pageNo, boolean isWap) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", String.valueOf(DEFAULT_PAGE_SIZE));
        BaseHttpManager.startThread(ActivityMsgRunnable.valueOf(context, map, isWap));
    }

    /**
     * 更新消息已读，未读状态
     */
    public static void updateMessageStatus(Context context, String id, String type) {
        // id and type are later serialized into the POST body by UpdateMsgRunnable, not placed in
        // the URL.
        ArrayMap<String, String> requestMap = new ArrayMap<>();
        requestMap.put("id", id);
        requestMap.put("type", type);
        BaseHttpManager.startThread(new UpdateMsgRunnable(context, requestMap));
    }

    /** 查询未读消息数量 */
    public static void queryUnreadMsgCnt(Context context, ArrayMap<String, String> urlMap) {
        // The caller's map is used as given to build the URL.
        BaseHttpManager.startThread(new UnreadMsgNumRunnable(context, urlMap));
    }
}
