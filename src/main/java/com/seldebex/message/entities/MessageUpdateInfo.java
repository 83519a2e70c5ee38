/*
 * Pairs an int type with a MessageUpdateEntity in an object that cannot be changed after
 * construction.
 */
package com.seldebex.message.entities;

public class MessageUpdateInfo {

    private int type;

    private MessageUpdateEntity entity;

    public MessageUpdateInfo(int type, MessageUpdateEntity entity) {
        super();
        this.type = type;
        this.entity = entity;
    }

    public int obtainType() {
        return type;
    }

    public MessageUpdateEntity obtainEntity() {
        return entity;
    }
}
