/*
 * Receives the CPS user query result; QueryCPSUserInfoRunnable always passes a non-null object.
 */
package com.seldebex.product.manager;

import com.seldebex.product.entities.CpsUserRespInfo;

/**
 * CPS用户信息回调
 * <p>
 */

public interface CpsUserInfoCallback {

    void CpsUserInfoGetResult(CpsUserRespInfo cpsUserRespInfo);

}
