package com.seldebex.login.manager

import com.seldebex.login.entities.LiteSiteLoginResponse

/**
 * Lite 站点登录状态回调接口
 */
interface ILiteSiteLoginListener {
    /**
     * 回调
     */
    fun callBack(response: LiteSiteLoginResponse)
}
