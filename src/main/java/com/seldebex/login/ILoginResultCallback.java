/*
 * Callback told whether a login ended in success or failure, given the account string.
 */
package com.seldebex.login;

public interface ILoginResultCallback {

    void onLoginSuccess(String imeiAccount);

    void onLoginFail(String imeiAccount);
}
