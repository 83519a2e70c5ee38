package com.seldebex.login.manager

import com.seldebex.login.entities.LiteLoginResponse

/**
 * Lite 登录回调接口
 */
interface ILiteLoginListener {
    /**
     * 回调
     */
    fun callBack(response: LiteLoginResponse)
}
