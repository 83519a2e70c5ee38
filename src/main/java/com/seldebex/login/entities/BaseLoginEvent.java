/*
 * Carries an event code and a result code for a login outcome, plus an optional login function
 * that lets receivers tell a native login from a globally launched one.
 */
package com.seldebex.login.entities;

import com.seldebex.login.constants.LoginConstants;

public class BaseLoginEvent {

    public int eventCode;

    public int resultCode;

    private LoginConstants.LoginFunction loginType;

    /**
     * Leaves loginType null, so both isNativeLogin and isGlobalLogin return false for events built
     * with this constructor.
     */
    public BaseLoginEvent(int eventCode, int resultCode) {
        this.eventCode = eventCode;
        this.resultCode = resultCode;
    }

    public BaseLoginEvent(int eventCode, int resultCode, LoginConstants.LoginFunction loginType) {
        this.eventCode = eventCode;
        this.resultCode = resultCode;
        this.loginType = loginType;
    }

    public int getEventCode() {
        return eventCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * 是否是native登录
     */
    public boolean isNativeLogin() {
        return loginType == LoginConstants.LoginFunction.NATIVE_UP;
    }

    /**
     * 是否是global唤起登录
     */
    public boolean isGlobalLogin() {
        return loginType == LoginConstants.LoginFunction.WAP_UP;
    }
}
