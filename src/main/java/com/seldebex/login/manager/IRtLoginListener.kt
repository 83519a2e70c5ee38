package com.seldebex.login.manager

import com.seldebex.login.entities.RtLoginResponse

/**
 * Rt 登录回调接口
 */
interface IRtLoginListener {
    /**
     * 回调
     */
    fun callBack(response: RtLoginResponse)
}
