package com.hihonor.loginbasic.logout

import android.content.Context
import com.hihonor.loginbasic.callback.ILogoutCallBack

/***
 * 退出登录接口，集成全量sdk和Lite版本sdk的两套退出登录方式
 */
interface ILogout {
    /***
     * 荣耀账号退出登录
     */
    fun logout(context: Context, callBack : ILogoutCallBack)
}
