package com.seldebex.login.login

import android.content.Context

/**
 * LiteSDK自动登录接口
 */
interface IAutoLogin {
    /**
     * 自动登录
     * @param context
     * @param isNative 是否是手机真正登录
     * @param isAutoLogin 回调需要跳转，还是校验用户
     */
    fun autoLogin(context: Context, isNative: Boolean, isAutoLogin: Boolean)
}
