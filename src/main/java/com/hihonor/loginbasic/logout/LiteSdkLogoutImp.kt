/*
 * Logs out through the lite SDK's sign-out call and relays its asynchronous result to the caller's
 * callback.
 */
package com.hihonor.loginbasic.logout

import android.content.Context
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.honorid.lite.result.ResultCallback
import com.hihonor.honorid.lite.result.SignOutResult
import com.hihonor.loginbasic.callback.ILogoutCallBack

/**
 * 荣耀轻量联运版本的退出登录实现
 *
 */
class LiteSdkLogoutImp : ILogout {
    override fun logout(context: Context, callBack: ILogoutCallBack) {
        HonorIdAuthService.signOut(context, object : ResultCallback<SignOutResult> {
            override fun callback(result: SignOutResult?) {
                // A null result counts as failure, and a missing status message is passed on as an
                // empty string.
                if (result != null && result.isSuccessFlag()) {
                    callBack.loginOutSuccess()
                } else {
                    callBack.loginOutFailed(result?.statusMessage ?: "")
                }
            }
        })
    }
}
