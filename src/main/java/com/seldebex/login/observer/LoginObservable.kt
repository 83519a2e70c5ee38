/*
 * Marks itself changed and pushes an Int login flag to every registered observer in one call.
 */
package com.seldebex.login.observer

import java.util.Observable

/**
 * 登录状态被观察对象
 */
class LoginObservable : Observable() {
    /**
     * 通知所有登录相关订阅者登录状态
     * @param flag 登录信息
     */
    fun notifyAllLoginResult(flag: Int) {
        setChanged()
        notifyObservers(flag)
    }

}
