/*
 * Holds a list of SysMessage items with a total count and unread indicators, as plain fields with
 * accessors.
 */
package com.seldebex.message.entities;

import java.util.List;

/**
 * The Class SysMessageVO. 消息中心--物流和通知VO
 */
public class SysMessageVO {
	private List<SysMessage> sysMessageList;// 通知消息列表

	/**
	 * Stored separately from sysMessageList, so it may differ from the list size.
	 */
	private int totalRow;// 消息总数

	private int hasUnreadMsg;

	private int unReadCount;
	
	public List<SysMessage> getSysMessageList() {
		return sysMessageList;
	}

	public void setSysMessageList(List<SysMessage> sysMessageList) {
		this.sysMessageList = sysMessageList;
	}

	public int getTotalRow() {
		return totalRow;
	}

	public void setTotalRow(int totalRow) {
		this.totalRow = totalRow;
	}

	public int getHasUnreadMsg() {
		return hasUnreadMsg;
	}

	public void setHasUnreadMsg(int hasUnreadMsg) {
		this.hasUnreadMsg = hasUnreadMsg;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

}
