/*
 * Opens the Honor ID lite account manager page for an access token. When that page reports a
 * successful sign-out, it runs the shared logout flow with the caller's callback. It reads the app
 * ID, language, country code and online flag from LoginSdkConfig, so that config must be set
 * first.
 */
package com.hihonor.loginbasic.center

import android.content.Context
import android.text.TextUtils
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.honorid.lite.result.ResultCallback
import com.hihonor.honorid.lite.result.SignOutResult
import com.hihonor.loginbasic.callback.ILogoutCallBack
import com.hihonor.loginbasic.config.LoginSdkConfig
import com.hihonor.loginbasic.manager.LogoutManager
import com.hihonor.loginbasic.utils.LogUtil

class LiteSdkAccountCenterImp : IAccountCenter {

    override fun open(context: Context, accessToken: String?, callBack: ILogoutCallBack?) {
        // When isOnline is false, the service is initialised again with the configured app ID
        // before the page opens.
        if (!LoginSdkConfig.isOnline) {
            LogUtil.i("切换测试环境")
            HonorIdAuthService.init(context, LoginSdkConfig.appId, "1")
        }

        // A null or empty token does nothing, and the callback is never called.
        if (!TextUtils.isEmpty(accessToken)) {
            try {
                // 拉取Honor ID帐号中心服务界面
                HonorIdAuthService.openAccountManager(
                    context, accessToken, LoginSdkConfig.appId,
                    LoginSdkConfig.language, LoginSdkConfig.countryCode,
                    object : ResultCallback<SignOutResult> {
                        override fun callback(result: SignOutResult?) {
                            // A null or unsuccessful result is ignored, so callBack hears nothing
                            // in that case.
                            if (null != result) {
                                if (result.isSuccessFlag) {
                                    LogoutManager.INSTANCE.logout(context, callBack)
                                }
                            }
                        }
                    }
                )
            } catch (e: Exception) {
                LogUtil.e("openAccountManagePage error = $e")
            }
        }
    }
}
