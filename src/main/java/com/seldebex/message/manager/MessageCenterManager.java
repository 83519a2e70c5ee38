/*
 * Entry point for message-center network calls. Each public method wraps its arguments in a
 * runnable from this package and hands it to BaseHttpManager.startThread. Every call therefore
 * returns at once, and its result arrives later as an EventBus post from the runnable. One shared
 * instance holds the application context, which is used by the runnables that take no caller
 * context.
 */
package com.seldebex.message.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class MessageCenterManager {

    // 获取消息type页记录信息 -- 交易物流
    public final static String GET_LOGISTICS_MESSAGES = "LogisticsMsg";

    // 获取消息 type页记录信息 -- 系统通知
    public final static String GET_NTF_MESSAGES = "NtfMsg";

    // 获取消息 type页记录信息 -- 交互
    public final static String GET_INTERACTIVE_MESSAGES = "InteractiveMsg";

    // 获取消息 type页记录信息 -- 活动
    public final static String GET_ACTIVITY_MESSAGES = "ActivityMsg";

    // msgType
    public final static String MSG_TYPE_LIST = "msgTypeList";

    // 默认分页页数
    public final static int DEFAULT_SYSMSG_PAEGSIZE = 8;

    /**
     * Created lazily by getInstance; the context passed on the first call is the one kept, and
     * later contexts are ignored.
     */
    private static MessageCenterManager instance;

    private Context mContext;

    private MessageCenterManager(Context context) {
        mContext = context;
    }

    public static MessageCenterManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the shared instance does
            // not hold on to an Activity.
            instance = new MessageCenterManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获取消息.
     *
     * @param context
     * @param index   当前页
     * @param size    当前页多少数据
     * @param type    消息页 type
     */
    public void queryMessageList(Context context, int index, int size, String type, int loadType, int refreshLoadType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Page 1 of size 8 for "NtfMsg" yields the query params msgTypeList=NtfMsg, pageSize=8,
        // pageNo=1. The runnable reads msgTypeList back to decide which section of the reply to
        // parse.
        params.put(MSG_TYPE_LIST, type);
        params.put("pageSize", String.valueOf(size));
        params.put("pageNo", String.valueOf(index));
        BaseHttpManager.startThread(new QueryMsgByTypeRunnable(context, params, loadType, refreshLoadType));
    }

    /**
     * 获取消息.
     *
     * @param context
     * @param type    消息页 type
     */
    public static void queryMessageList(Context context, String index, String type, int loadType, int refreshLoadType) {
        // Static variant: the page size is fixed at DEFAULT_SYSMSG_PAEGSIZE and the page number is
        // passed through as text.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(MSG_TYPE_LIST, type);
        params.put("pageSize", String.valueOf(DEFAULT_SYSMSG_PAEGSIZE));
        params.put("pageNo", index);
        BaseHttpManager.startThread(new QueryMsgByTypeRunnable(context, params, loadType, refreshLoadType));
    }

    public void readAllMsg() {
        BaseHttpManager.startThread(new ReadAllMsgRunnable(mContext));
    }

    public void setAllMsgReadedByType(int type) {
        BaseHttpManager.startThread(new UpdateMsgTypeReadRunnable(mContext, type));
    }

    public void queryAllMsgTypes() {
        BaseHttpManager.startThread(new QueryMsgByTypesRunnable(mContext));
    }

    /**
     *
     * @param msgId 消息ID
     * @param type 消息类型
     * @param msgHash POP请求的时候使用
     */
    public void deleteMsg(String msgId, int type, HashMap<String,Object> msgHash) {
        BaseHttpManager.startThread(new DeleteMsgRunnable(mContext, type, msgId,msgHash));
    }

    public void deleteMsg(String msgId, int type) {
        BaseHttpManager.startThread(new DeleteMsgRunnable(mContext, type, msgId));
    }
}
