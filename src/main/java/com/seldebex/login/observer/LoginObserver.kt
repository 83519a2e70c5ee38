package com.seldebex.login.observer

import com.seldebex.login.NewLoginManager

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
        if (arg is Int) {
            // Any other value is ignored. forwardUrl is read once and then cleared after login
            // success or failure, but it is kept on logout.
            if (arg == 4097) {
                // 登录成功
                loginSuccess(NewLoginManager.INSTANCE.forwardUrl)
                NewLoginManager.INSTANCE.forwardUrl = ""
            } else if (arg == 4098) {
                // 登录失败
                loginFail()
                NewLoginManager.INSTANCE.forwardUrl = ""
            } else if (arg == 4099) {
                // 登出成功
                logoutSuccess()
            } else if (arg == 4100) {
                // 登出失败
                logoutFail()
            }
        }
    }
}
