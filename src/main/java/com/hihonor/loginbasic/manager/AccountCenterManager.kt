/*
 * Opens the account center page: each call picks the full-SDK or lite-SDK implementation afresh
 * and forwards the context, token and optional logout callback to it.
 */
@file:JvmName("AccountCenterManager")

package com.hihonor.loginbasic.manager

import android.content.Context
import com.hihonor.loginbasic.callback.ILogoutCallBack
import com.hihonor.loginbasic.center.FullSdkAccountCenterImp
import com.hihonor.loginbasic.center.IAccountCenter
import com.hihonor.loginbasic.center.LiteSdkAccountCenterImp
import com.hihonor.loginbasic.utils.LoginUtils

/**
 * 跳转账号中心页面
 */
fun openAccountCenter(context: Context, accessToken: String?, callBack: ILogoutCallBack?) {
    getOpenWay(context).open(context, accessToken, callBack)
}

private fun getOpenWay(context: Context): IAccountCenter {
    // 使用全量sdk版本，且设备上有荣耀账号，才用全量sdk账号中心处理逻辑
    return if (LoginUtils.isUseFullSdkLogin(context) && LoginUtils.honorApkHasLogin()) {
        FullSdkAccountCenterImp()
    } else {
        // A new implementation object is built on each call, and none is cached.
        LiteSdkAccountCenterImp()
    }
}
