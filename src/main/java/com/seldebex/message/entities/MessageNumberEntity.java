/*
 * Holds unread message counts for four message groups, along with a success flag.
 */
package com.seldebex.message.entities;

/**
 * @ClassName: MsgNumberEntity.java
 * @Description:
 */
public class MessageNumberEntity {
	private boolean success;// 返回结果，成功true,失败false

	/*
	 * @fieldName:unreadMsgNum
	 * 
	 * @fieldType: int
	 * 
	 * @Description: 所有未读消息的数量
	 */
	private int unreadMsgNum;
	private int activityMsgNum;
	/**
	 * Spelled with a lowercase n, so the accessors are getInteractMsgnum and setInteractMsgnum.
	 */
	private int interactMsgnum;
	private int logisticsMsgNum;
	private int ntfMsgNum;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Recomputes the total on every call and overwrites the field. For example, counts of 2, 1, 0
	 * and 3 give 6, and any value stored through setUnreadMsgNum is discarded.
	 */
	public int getUnreadMsgNum() {
	    unreadMsgNum = activityMsgNum + interactMsgnum + logisticsMsgNum + ntfMsgNum;
		return unreadMsgNum;
	}

	public void setUnreadMsgNum(int unreadMsgNum) {
		this.unreadMsgNum = unreadMsgNum;
	}

	public int getActivityMsgNum() {
		return activityMsgNum;
	}

	public void setActivityMsgNum(int activityMsgNum) {
		this.activityMsgNum = activityMsgNum;
	}

	public int getInteractMsgnum() {
		return interactMsgnum;
	}

	public void setInteractMsgnum(int interactMsgnum) {
		this.interactMsgnum = interactMsgnum;
	}

	public int getLogisticsMsgNum() {
		return logisticsMsgNum;
	}

	public void setLogisticsMsgNum(int logisticsMsgNum) {
		this.logisticsMsgNum = logisticsMsgNum;
	}

	public int getNtfMsgNum() {
		return ntfMsgNum;
	}

	public void setNtfMsgNum(int ntfMsgNum) {
		this.ntfMsgNum = ntfMsgNum;
	}
}
