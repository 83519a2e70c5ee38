/*
 * Carries a message list entity with the load type and request id of the request that produced it.
 */
package com.seldebex.message.entities;

public class MessageListInfo {

    private MessageListEntity messageListEntity;
    private int loadType;
    private int requestId;
    /**
     * No constructor sets this field, so it stays 0 until setTotalRow is called.
     */
    private int totalRow;

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public MessageListInfo(int loadType, int requestId) {
        this.loadType = loadType;
        this.requestId = requestId;
    }

    /**
     * Delegates down the chain: (entity, "x", 2, 7) calls the three-argument form, which calls
     * this(2) to set loadType, then sets the entity, and finally requestId becomes 7.
     */
    public MessageListInfo(MessageListEntity messageListEntity, String businessName, int loadType, int requestId) {
        this(messageListEntity, businessName, loadType);
        this.requestId = requestId;
    }

    /**
     * Leaves messageListEntity null and requestId at 0.
     */
    public MessageListInfo(int loadType) {
        this.loadType = loadType;
    }

    public MessageListInfo(MessageListEntity messageListEntity, String businessName, int loadType) {
        this(loadType);
        this.messageListEntity = messageListEntity;
    }

    public MessageListEntity getMessageListEntity() {
        return messageListEntity;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setMessageListEntity(MessageListEntity messageListEntity) {
        this.messageListEntity = messageListEntity;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
