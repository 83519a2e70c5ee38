/*
 * Logs out through the full SDK by clearing stored account data, then reporting success
 * synchronously.
 */
package com.hihonor.loginbasic.logout

import android.content.Context
import com.hihonor.cloudservice.honorid.api.CloudAccountManager
import com.hihonor.loginbasic.callback.ILogoutCallBack

/**
 * 荣耀全量sdk的退出登录实现,用于适配荣耀手机
 *
 */
class FullSdkLogoutImp : ILogout {
    override fun logout(context: Context, callBack: ILogoutCallBack) {
        CloudAccountManager.clearAccountData(context)
        // Success is reported unconditionally.
        callBack.loginOutSuccess()
    }

}
