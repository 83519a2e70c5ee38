/*
 * Routes Honor account logout to the full SDK or the lite SDK, chosen on each call, through a
 * shared instance that relays results to the latest caller's optional callback and logs successes
 * first.
 */
package com.hihonor.loginbasic.manager

import android.content.Context
import com.hihonor.loginbasic.callback.ILogoutCallBack
import com.hihonor.loginbasic.logout.FullSdkLogoutImp
import com.hihonor.loginbasic.logout.ILogout
import com.hihonor.loginbasic.logout.LiteSdkLogoutImp
import com.hihonor.loginbasic.utils.LogUtil
import com.hihonor.loginbasic.utils.LoginUtils

/**
 * 荣耀账号退出登录的入口
 */
class LogoutManager {
    private var callBack: ILogoutCallBack? = null

    private lateinit var logout: ILogout

    private val logoutCallBack = object : ILogoutCallBack {
        override fun loginOutSuccess() {
            LogUtil.d("退出登录成功")
            callBack?.loginOutSuccess()
        }

        override fun loginOutFailed(errorMsg: String) {
            // Failure messages pass through unchanged, and with no callback, results are dropped.
            callBack?.loginOutFailed(errorMsg)
        }
    }

    /***
     * 荣耀账号退出登录
     */
    fun logout(context: Context, callBack: ILogoutCallBack? = null) {
        this.logout = getLoginWay(context)
        // Stored before the SDK call, since the full SDK reports success synchronously within
        // logout.
        this.callBack = callBack
        logout.logout(context, logoutCallBack)
    }

    private fun getLoginWay(context: Context): ILogout {
        return if (LoginUtils.isUseFullSdkLogin(context)) {
            FullSdkLogoutImp()
        } else {
            LiteSdkLogoutImp()
        }
    }

    /**
     * LogoutManager的单例模式
     */
    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogoutManager()
        }
    }
}
