/*
 * Routes Honor account login to the full SDK or the lite SDK through one shared instance. login
 * and autoLogin each store the context and callback, pick an implementation and hand it the
 * private loginCallback, which relays results. A failure of type 1, once a level has been set,
 * swaps in the lite SDK and reruns the manual login with the stored context and level.
 */
package com.hihonor.loginbasic.manager

import android.content.Context
import com.hihonor.loginbasic.callback.ILoginCallback
import com.hihonor.loginbasic.login.FullSdkLoginImp
import com.hihonor.loginbasic.login.ILogin
import com.hihonor.loginbasic.login.LiteSdkLoginImp
import com.hihonor.loginbasic.utils.LogUtil
import com.hihonor.loginbasic.utils.LoginUtils

/**
 * 统一处理荣耀全量sdk与Lite版本sdk的登录
 */
class LoginManager private constructor() {
    /**
     * Replaced on every login or autoLogin call, so only the latest caller hears results.
     */
    private var callback: ILoginCallback? = null
    lateinit var login: ILogin
    lateinit var mContext: Context

    //是否可以走自动登录
    private var autoLogin = false
    private lateinit var loginLevel: String

    private val loginCallback = object : ILoginCallback {
        override fun loginSuccess(authorCode: String) {
            callback?.loginSuccess(authorCode)
        }

        override fun loginFailed(errorType: Int) {
            // The isInitialized check keeps login() from reading an unset loginLevel when only
            // autoLogin has run, so such a failure is reported instead.
            if (1 == errorType && this@LoginManager::loginLevel.isInitialized) {
                ///返回需要授权的时候必须得拉起手动登录授权页
                login = LiteSdkLoginImp()
                login()
            } else {
                callback?.loginFailed(errorType)
            }
        }
    }

    /***
     * 荣耀账号登录
     * @param context
     * @param level 登录级别
     */
    fun login(context: Context, level: String, callback: ILoginCallback?) {
        this.callback = callback
        this.mContext = context
        this.loginLevel = level
        this.login = getLoginWay(context)
        this.autoLogin = false
        this.login()
    }

    private fun login() {
        LogUtil.logWithTrace("开始触发手动登录")
        login.login(mContext, this.loginLevel, loginCallback)
    }

    /**
     * 荣耀账号自动登录
     */
    fun autoLogin(context: Context, callback: ILoginCallback?) {
        this.callback = callback
        this.mContext = context
        this.login = getLoginWay(context)
        this.autoLogin = true
        LogUtil.logWithTrace("开始触发自动登录")
        login.autoLogin(mContext, loginCallback)
    }

    private fun getLoginWay(context: Context): ILogin {
        return if (LoginUtils.isUseFullSdkLogin(context)) {
            FullSdkLoginImp()
        } else {
            LiteSdkLoginImp()
        }
    }

    /**
     * LoginManager的单例模式
     */
    companion object {
        /**
         * Created on first access, under a lock.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }
    }
}
