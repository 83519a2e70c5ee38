package com.dorbebex.global.offer.interfaces;

import java.util.List;
import java.util.Map;

/**
 * State observer registered and removed through ILoginManager's listener methods. It mirrors
 * ILoginInCallback but names logout onLoginOut.
 */
public interface ILoginListener{

    /**
     *
     * login completed
     *
     * @param userInfo 回传的用户信息
     */
    void onLoginSuccess(Map<String, String> userInfo, List<String> temp);

    /**
     * login failed
     */
    void onLoginFail(String resultCode, String errorMsg);

    /**
     * login out
     */
    void onLoginOut();
}
