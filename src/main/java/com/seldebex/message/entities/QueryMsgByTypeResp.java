/*
 * Response bean that carries the four message groups. Logistics and notification groups use
 * SysMessageVO here, not the SystemMessageEntity used by AllMsgTypes.
 */
package com.seldebex.message.entities;

import com.ixlavik.framework.bean.ResponseBean;

public class QueryMsgByTypeResp extends ResponseBean {

	/**
	 * Both this field and ntfMsg share the SysMessageVO type, so only the field name tells the two
	 * groups apart.
	 */
	private SysMessageVO logisticsMsg;// 物流消息
	private SysMessageVO ntfMsg;// 通知消息
	/** "interactMsg": */
    private InteractMsgVO interactMsg;
	private ActivityMsgVO activityMsg;// 运营活动消息

	public SysMessageVO getLogisticsMsg() {
		return logisticsMsg;
	}

	public void setLogisticsMsg(SysMessageVO logisticsMsg) {
		this.logisticsMsg = logisticsMsg;
	}

	public SysMessageVO getNtfMsg() {
		return ntfMsg;
	}

	public void setNtfMsg(SysMessageVO ntfMsg) {
		this.ntfMsg = ntfMsg;
	}

    public InteractMsgVO getInteractMsg() {
        return interactMsg;
    }

    public void setInteractMsg(InteractMsgVO interactMsg) {
        this.interactMsg = interactMsg;
    }

	public ActivityMsgVO getActivityMsg() {
		return activityMsg;
	}

	public void setActivityMsg(ActivityMsgVO activityMsg) {
		this.activityMsg = activityMsg;
	}
}
