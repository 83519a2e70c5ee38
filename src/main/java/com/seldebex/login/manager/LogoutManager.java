/*
 * Singleton holding one in-memory flag that says whether logout should lead to a new login;
 * resetReLogin sets it back to false.
 */
package com.seldebex.login.manager;

/**
 * 缓存注销State
 */
public enum LogoutManager {
    INSTANCE;

    /**
     * 是否跳转重新登录
     */
    private boolean isReLogin;

    public boolean isReLogin() {
        return isReLogin;
    }

    public void setReLogin(boolean reLogin) {
        isReLogin = reLogin;
    }

    public void resetReLogin() {
        isReLogin = false;
    }

}
