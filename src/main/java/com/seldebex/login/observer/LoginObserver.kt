/*
 * Turns the Int flags delivered through java.util.Observer into four abstract callbacks. On login
 * success, the pending forward URL from NewLoginManager is passed to loginSuccess.
 */
package com.seldebex.login.observer

import com.seldebex.login.NewLoginManager
import com.seldebex.login.constants.LoginConstants

import java.util.Observable
import java.util.Observer

/**
 * 登录状态监听器
 */
abstract class LoginObserver : Observer {
    abstract fun loginSuccess(forwardUrl: String?)
    abstract fun logoutSuccess()
    abstract fun loginFail()
    abstract fun logoutFail()

    override fun update(o: Observable?, arg: Any?) {
        // Non-Int arguments, and flags other than the four constants, are ignored.
        if (arg is Int) {
            if (arg == LoginConstants.LOGIN_SUCCESS) {
                // 登录成功
                loginSuccess(NewLoginManager.INSTANCE.forwardUrl)
                // The forward URL is reset to "" after success or failure, so a later login does
                // not reuse it; logout leaves it unchanged.
                NewLoginManager.INSTANCE.forwardUrl = ""
            } else if (arg == LoginConstants.LOGIN_FAIL) {
                // 登录失败
                loginFail()
                NewLoginManager.INSTANCE.forwardUrl = ""
            } else if (arg == LoginConstants.LOGOUT_SUCCESS) {
                // 登出成功
                logoutSuccess()
            } else if (arg == LoginConstants.LOGOUT_FAIL) {
                // 登出失败
                logoutFail()
            }
        }
    }
}
