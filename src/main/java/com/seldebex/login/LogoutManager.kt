/*
 * Wraps the library logout call and passes it a callback. On success, the callback clears both
 * stored login responses, the euid and the CSRF token, then tells login observers that the user
 * logged out. The failure callback does nothing, so a failed logout leaves all local state in
 * place.
 */
package com.seldebex.login

import android.content.Context

import com.hihonor.loginbasic.callback.ILogoutCallBack
import com.hihonor.loginbasic.utils.LogUtil
import com.ixlavik.framework.base.BaseHttpManager
import com.ixlavik.framework.base.EuidManager
import com.seldebex.login.constants.LoginConstants

class LogoutManager {
    companion object {
        val INSTANCE: LogoutManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogoutManager() }
    }

    fun logout(context: Context){
        com.hihonor.loginbasic.manager.LogoutManager.INSTANCE.logout(context, logoutCallBack)
    }

    /**
     * Built once for the singleton, so every logout call reuses this same callback.
     */
    private val logoutCallBack: ILogoutCallBack = object : ILogoutCallBack {
        override fun loginOutSuccess() {
            AccountManager.INSTANCE.clearLoginInfo()
            AccountManager.INSTANCE.clearLiteSiteLoginInfo()
            LogUtil.w("发送退出登录成功广播")
            EuidManager.clearEuid()
            // The CSRF token names the signed-in session; the next request fetches a new one.
            BaseHttpManager.cleanCsrfToken()
            // notify observers that the user has logged out
            NewLoginManager.INSTANCE.notifyAllObserver(LoginConstants.LOGOUT_SUCCESS)
        }

        override fun loginOutFailed(errorMsg: String) {

        }
    }
}
