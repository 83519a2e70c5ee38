/*
 * Login event that adds a source tag naming the login scenario and a sequence number; every
 * constructor chains down to the two-code base constructor, so loginType is never set.
 */
package com.seldebex.login.entities;

public class LoginEvent extends BaseLoginEvent {
    /**
     * 用于区分不同的登录场景
     */
    public String from;

    private int sequence;

    public int getSequence() {
        return sequence;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Only this constructor sets sequence; events built with the others report 0.
     */
    public LoginEvent(String from, int eventCode, int resultCode, int sequence) {
        this(from, eventCode, resultCode);
        this.sequence = sequence;
    }

    public LoginEvent(String from, int eventCode, int resultCode) {
        this(eventCode, resultCode);
        this.from = from;
    }

    public LoginEvent(int eventCode, int resultCode) {
        super(eventCode, resultCode);
    }

}
