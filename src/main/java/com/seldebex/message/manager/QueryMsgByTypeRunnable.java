/*
 * Loads one page of messages for one message section and posts it as a MessageListInfo on the
 * EventBus. The constructor turns the caller's parameters into a GET URL and keeps the section
 * name from the msgTypeList entry. getData fetches and parses the reply in getHttpData, then
 * converts the matching section into MsgModelWithStyle rows through handleMsgData, handleList and
 * obtainMessageList. It reads that section's total row count in getTotalRow. The section name must
 * equal one of the four MessageCenterManager GET_* values; any other name yields an empty list and
 * a total of 0.
 */
package com.seldebex.message.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.hshopdata.bean.uikit.MsgModelWithStyle;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.message.entities.ActivityMessage;
import com.seldebex.message.entities.ActivityMsgVO;
import com.seldebex.message.entities.InteractMessage;
import com.seldebex.message.entities.InteractMsgVO;
import com.seldebex.message.entities.MessageListEntity;
import com.seldebex.message.entities.MessageListInfo;
import com.seldebex.message.entities.QueryMsgByTypeResp;
import com.seldebex.message.entities.SysMessage;
import com.seldebex.message.entities.SysMessageVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.HttpException;

/**
 * 查询消息里的内容
 */

public class QueryMsgByTypeRunnable extends BaseRunnable {

    private static final String TAG = "QueryMsgByTypeRunnable";

    /**
     * Section name taken from the request parameters; every branch in handleList and getTotalRow
     * compares against it.
     */
    private String msgType;
    /**
     * Carried unchanged into each MessageListInfo posted, so the subscriber receives back the load
     * mode it asked for.
     */
    private int loadType;

    private List<MsgModelWithStyle> msgList;

    public QueryMsgByTypeRunnable(Context context, LinkedHashMap<String, String> params, int loadType, int refreshLoadType) {
        super(context, URLUtils.makeUrl(MCPConstants.queryMsgByType(), params));
        this.loadType = loadType;
        this.msgType = params.get(MessageCenterManager.MSG_TYPE_LIST);
    }

    @Override
    public void getData() {
        QueryMsgByTypeResp msgResp = getHttpData();
        // Runs before the success check, so a null reply still produces an entity, built from an
        // empty list.
        MessageListEntity msgList = handleMsgData(msgResp);
        MessageListInfo msgListInfo;
        // Only a non-null reply that reports success gets a list-bearing MessageListInfo marked
        // successful.
        if (msgResp != null && msgResp.isSuccess()) {
            msgList.setSuccess(true);
            msgListInfo = new MessageListInfo(msgList, msgType,loadType);
        }else{
            msgListInfo = new MessageListInfo(loadType);
        }

        msgListInfo.setTotalRow(getTotalRow(msgResp));
        // A failure posts a new MessageListInfo holding only loadType, so the total row set above
        // is not sent in that case.
        if (msgResp != null && msgResp.isSuccess()) {
            EventBus.getDefault().post(msgListInfo);
        } else {
            MessageListInfo entity = new MessageListInfo(loadType);
            EventBus.getDefault().post(entity);
        }
    }

    private QueryMsgByTypeResp getHttpData() {
        String resultDateJson = "";
        try {
            // Plain GET: the paging and section parameters are already in url, so no body is
            // built.
            resultDateJson = BaseHttpManager.getRequest(URLUtils.getMcpRequest(url), String.class);
        } catch (HttpException e) {
            getHttpError(e.getResult());
        } catch (Throwable ex) {
            LogMaker.Companion.e(TAG, "got SystemMessageEntity error");
        }
        LogMaker.Companion.i(true, TAG, "json = " + resultDateJson);
        try {
            // An empty string here means the request failed or returned nothing; both lead to a
            // null return, as does malformed JSON.
            if (!TextUtils.isEmpty(resultDateJson)) {
                QueryMsgByTypeResp message = gson.fromJson(resultDateJson, QueryMsgByTypeResp.class);
                return message;
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "JsonSyntaxException = " + e.toString());
        }
        return null;
    }

    private MessageListEntity handleMsgData(QueryMsgByTypeResp msgResp) {
        MessageListEntity msgListEntity = new MessageListEntity();
        msgList = new ArrayList<>();
        msgList = handleList(msgResp, msgList);
        // The message list is set only when at least one row was built; otherwise it stays as
        // MessageListEntity's default.
        if (!BaseUtils.isListEmpty(msgList)) {
            msgListEntity.setMessageList(msgList);
        }
        return msgListEntity;
    }

    private List<MsgModelWithStyle> handleList(QueryMsgByTypeResp msgResp, List<MsgModelWithStyle> msgList) {
        // A null reply returns the empty list passed in, as does a section name that matches none
        // of the four branches.
        if (msgResp == null) {
            return msgList;
        }
        LogMaker.Companion.i(TAG, "handleList:msgType=" + msgType);
        // Each branch passes only its own section to obtainMessageList and leaves the other
        // arguments null; logistics and notification replies share the SysMessageVO form.
        if (MessageCenterManager.GET_LOGISTICS_MESSAGES.equals(msgType)) {
            msgList = obtainMessageList(msgResp.getLogisticsMsg(), null, null);
        } else if (MessageCenterManager.GET_NTF_MESSAGES.equals(msgType)) {
            msgList = obtainMessageList(msgResp.getNtfMsg(), null, null);
        } else if (MessageCenterManager.GET_INTERACTIVE_MESSAGES.equals(msgType)) {
            msgList = obtainMessageList(null, msgResp.getInteractMsg(), null);
        } else if (MessageCenterManager.GET_ACTIVITY_MESSAGES.equals(msgType)) {
            msgList = obtainMessageList(null, null, msgResp.getActivityMsg());
        }
        return msgList;
    }

    private int getTotalRow(QueryMsgByTypeResp msgResp) {
        if (msgResp == null) {
            return 0;
        }
        // Mirrors the branches in handleList; interactive sections expose the count through
        // getTotalRows, while the other three use getTotalRow.
        if (MessageCenterManager.GET_LOGISTICS_MESSAGES.equals(msgType)) {
            return msgResp.getLogisticsMsg() != null ? msgResp.getLogisticsMsg().getTotalRow() : 0;
        } else if (MessageCenterManager.GET_NTF_MESSAGES.equals(msgType)) {
            return msgResp.getNtfMsg() != null ? msgResp.getNtfMsg().getTotalRow() : 0;
        } else if (MessageCenterManager.GET_INTERACTIVE_MESSAGES.equals(msgType)) {
            msgList = obtainMessageList(null, msgResp.getInteractMsg(), null);
            return msgResp.getInteractMsg() != null ? msgResp.getInteractMsg().getTotalRows() : 0;
        } else if (MessageCenterManager.GET_ACTIVITY_MESSAGES.equals(msgType)) {
            return msgResp.getActivityMsg() != null ? msgResp.getActivityMsg().getTotalRow() : 0;
        }
        return 0;
    }

    /**
     * Tests the arguments in the order system, interactive, activity and converts the first one
     * that is non-null with a non-empty list; if none qualifies, the result is an empty list.
     */
    private List<MsgModelWithStyle> obtainMessageList(SysMessageVO sysMsg, InteractMsgVO interactMsgVO, ActivityMsgVO activityMsgVO) {
        List<MsgModelWithStyle> msgList = new ArrayList<>();
        if (sysMsg != null && !BaseUtils.isListEmpty(sysMsg.getSysMessageList())) {
            HandleSysMessage(sysMsg, msgList);
        } else if (interactMsgVO != null && !BaseUtils.isListEmpty(interactMsgVO.getInteractMessageList())) {
            handleInteractMsg(interactMsgVO, msgList);
        } else if (activityMsgVO != null && !BaseUtils.isListEmpty(activityMsgVO.getActivityMessageList())) {
            handleActivityMsg(activityMsgVO, msgList);
        }
        return msgList;
    }

    private void handleActivityMsg(ActivityMsgVO activityMsgVO, List<MsgModelWithStyle> msgList) {
        List<ActivityMessage> sysMessageList = activityMsgVO.getActivityMessageList();
        for (ActivityMessage activityMessage : sysMessageList) {
            // Null entries are skipped, and text fields that BaseUtils.isEmpty rejects are stored
            // as "".
            if (activityMessage != null) {
                MsgModelWithStyle msgModel = new MsgModelWithStyle();
                msgModel.setId(BaseUtils.isEmpty(activityMessage.getId()) ? "" : activityMessage.getId());
                msgModel.setCode(BaseUtils.isEmpty(activityMessage.getCode()) ? "" : activityMessage.getCode());
                msgModel.setTitle(BaseUtils.isEmpty(activityMessage.getTitle()) ? "" : activityMessage.getTitle());
                msgModel.setContent(BaseUtils.isEmpty(activityMessage.getContent()) ? "" : activityMessage.getContent());
                msgModel.setSendTimeStr(BaseUtils.isEmpty(activityMessage.getCreateTime()) ? "" : activityMessage.getCreateTime());
                msgModel.setMsgStyle(activityMessage.getMsgStyle());
                // Unlike the text fields, the expiry time, style and receive status are copied as
                // they are, without a "" fallback.
                msgModel.setIneffectTimeStr(activityMessage.getIneffectiveTime());
                // Activity rows take the image URL directly from appPhotoUrl, whereas interactive
                // and system rows build it from a path and a name through PathUtils.
                msgModel.setPicUrl(BaseUtils.isEmpty(activityMessage.getAppPhotoUrl()) ? "" : activityMessage.getAppPhotoUrl());
                msgModel.setStatus(activityMessage.getReceiveStatus());
                // Only activity rows receive a jump URL here; the other two converters leave it
                // unset.
                msgModel.setUrl(BaseUtils.isEmpty(activityMessage.getAppGotoUrl()) ? "" : activityMessage.getAppGotoUrl());
                LogMaker.Companion.i(TAG, "obtainMessageList:jumpLink=" + msgModel.getUrl() + "--msgType=" + msgType);
                msgList.add(msgModel);
            }
        }
    }

    private void handleInteractMsg(InteractMsgVO interactMsgVO, List<MsgModelWithStyle> msgList) {
        List<InteractMessage> sysMessageList = interactMsgVO.getInteractMessageList();
        for (InteractMessage interactMessage : sysMessageList) {
            if (interactMessage != null) {
                MsgModelWithStyle msgModel = new MsgModelWithStyle();
                msgModel.setId(BaseUtils.isEmpty(interactMessage.getId()) ? "" : interactMessage.getId());
                msgModel.setCode(BaseUtils.isEmpty(interactMessage.getCode()) ? "" : interactMessage.getCode());
                msgModel.setTitle(BaseUtils.isEmpty(interactMessage.getTitle()) ? "" : interactMessage.getTitle());
                msgModel.setContent(BaseUtils.isEmpty(interactMessage.getContent()) ? "" : interactMessage.getContent());
                msgModel.setSendTimeStr(BaseUtils.isEmpty(interactMessage.getCreateTime()) ? "" : interactMessage.getCreateTime());
                // The interactive message's own type is kept in interactType, separate from the
                // section name.
                msgModel.setInteractType(interactMessage.getType());
                msgModel.setMsgStyle(interactMessage.getMsgStyle());
                msgModel.setPicUrl(PathUtils.getImageRealPath(interactMessage.getPhotoPath(), interactMessage.getPhotoName()));
                msgModel.setStatus(interactMessage.getReceiveStatus());
                msgList.add(msgModel);
            }
        }
    }

    private void HandleSysMessage(SysMessageVO sysMsg, List<MsgModelWithStyle> msgList) {
        List<SysMessage> sysMessageList = sysMsg.getSysMessageList();
        for (SysMessage sysMessage : sysMessageList) {
            if (sysMessage != null) {
                MsgModelWithStyle msgModel = new MsgModelWithStyle();
                // The ID is turned into text with String.valueOf before the empty check.
                msgModel.setId(BaseUtils.isEmpty(String.valueOf(sysMessage.getId())) ? "" : String.valueOf(sysMessage.getId()));
                msgModel.setCode(BaseUtils.isEmpty(sysMessage.getCode()) ? "" : sysMessage.getCode());
                msgModel.setTitle(BaseUtils.isEmpty(sysMessage.getTitle()) ? "" : sysMessage.getTitle());
                // System messages keep their text in getMessage, which becomes the row's content.
                msgModel.setContent(BaseUtils.isEmpty(sysMessage.getMessage()) ? "" : sysMessage.getMessage());
                msgModel.setSendTimeStr(BaseUtils.isEmpty(sysMessage.getSendTime()) ? "" : sysMessage.getSendTime());
                msgModel.setPicUrl(PathUtils.getImageRealPath(sysMessage.getPhotoPath(), sysMessage.getPhotoName()));
                msgModel.setServiceType(sysMessage.getServiceType());
                // Service type and extendparam are set only on system rows.
                msgModel.setExtendparam(sysMessage.getExtendparam());
                // When the read flag is empty, the status becomes "0"; the other converters copy
                // receiveStatus without a default.
                msgModel.setStatus(BaseUtils.isEmpty(sysMessage.getIsRead()) ? "0" : sysMessage.getIsRead());
                msgModel.setMsgStyle(sysMessage.getMsgStyle());
                msgList.add(msgModel);
            }
        }
    }

}
