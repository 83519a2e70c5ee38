/*
 * Response bean, extending ResponseBean, that carries every message group in one object. Logistics
 * and notification groups use SystemMessageEntity, while activity and interaction groups use
 * ActivityMsgVO and InteractMsgVO.
 */
package com.seldebex.message.entities;

import com.ixlavik.framework.bean.ResponseBean;

public class AllMsgTypes extends ResponseBean {

    /**
     * Used by Java serialization; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 3528412941927757437L;
    
    private String isFrom;
    private String resultCode;
    
    
    public String getResultCode() {
        return resultCode;
    }
    
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
    
    public String getIsFrom() {
        return isFrom;
    }
    
    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public SystemMessageEntity getLogisticsMsg() {
        return logisticsMsg;
    }

    public void setLogisticsMsg(SystemMessageEntity logisticsMsg) {
        this.logisticsMsg = logisticsMsg;
    }

    public SystemMessageEntity getNtfMsg() {
        return ntfMsg;
    }

    public void setNtfMsg(SystemMessageEntity ntfMsg) {
        this.ntfMsg = ntfMsg;
    }

    public ActivityMsgVO getActivityMsg() {
        return activityMsg;
    }

    public void setActivityMsg(ActivityMsgVO activityMsg) {
        this.activityMsg = activityMsg;
    }

    public InteractMsgVO getInteractMsg() {
        return interactMsg;
    }

    public void setInteractMsg(InteractMsgVO interactMsg) {
        this.interactMsg = interactMsg;
    }

    /**
     * These fields are package-private, so code in the same package can read or write them without
     * going through the setters.
     */
    SystemMessageEntity logisticsMsg;

    SystemMessageEntity ntfMsg;

    /** "activityMsg": */
    ActivityMsgVO activityMsg;
    InteractMsgVO interactMsg;//		VO	互动消息集合
}
