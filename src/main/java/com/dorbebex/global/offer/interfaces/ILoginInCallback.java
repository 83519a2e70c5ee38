package com.dorbebex.global.offer.interfaces;

import java.util.List;
import java.util.Map;

/**
 * login call back
 */
public interface ILoginInCallback {
    /**
     * login success callback
     * @param userInfo
     */
    public void onLoginSuccess(Map<String, String> userInfo, List<String> temp);
    /**
     * Failure reports a code and a message. Logout carries no data.
     */
    public void onLoginFail(String loginCode, String message);

    void onLogout();
}
