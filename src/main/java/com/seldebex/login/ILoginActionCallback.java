/*
 * Callback notified when a login attempt starts for an account and when it succeeds.
 */
package com.seldebex.login;

public interface ILoginActionCallback {

    void onLoginStart(String account);

    void onLoginSuccess(String imeiAccount);
}
