/*
 * Controls login state: check it, log in, log out or switch account, and register ILoginListener
 * objects for login changes.
 */
package com.dorbebex.global.offer.interfaces;

/**
 * login management
 */
public interface ILoginManager {

    String KEY_UID = "uid";
    String KEY_PHONE = "phone";
    String KEY_USER_NAME = "userName";

    boolean isLogin();
    void loginOut();
    void login();
    void changeAccount();

    void addLoginStateListener(ILoginListener listener);
    void removeLoginStateListener(ILoginListener listener);
}
