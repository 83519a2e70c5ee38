package com.hihonor.loginbasic.login

import android.content.Context
import com.hihonor.loginbasic.callback.ILoginCallback

/**
 * 账号获取code接口
 */
interface ILogin {
    /**
     * 正常登录
     * [level] 请求的安全等级
     */
    fun login(
        context: Context,
        level: String,
        callBack: ILoginCallback,
    )

    /**
     * 自动登录
     */
    fun autoLogin(
        context: Context,
        callback: ILoginCallback,
    )
}
