/*
 * Contract for opening an account center, with an optional callback for logout results.
 */
package com.hihonor.loginbasic.center

import android.content.Context
import com.hihonor.loginbasic.callback.ILogoutCallBack

interface IAccountCenter {

    /**
     * 拉起登录账户中心
     */
    fun open(context: Context, accessToken: String?, callBack: ILogoutCallBack?)

}
