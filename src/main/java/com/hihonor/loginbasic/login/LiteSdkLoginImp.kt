/*
 * Obtains a login code through the lite SDK's web sign-in and maps its single result onto
 * ILoginCallback. Automatic login is not supported and always fails with code 2. The requested
 * security level goes in as an extra parameter, and outside the online environment the service is
 * initialised again before signing in.
 */
package com.hihonor.loginbasic.login

import android.content.Context
import android.text.TextUtils
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.loginbasic.callback.ILoginCallback
import com.hihonor.loginbasic.config.LoginSdkConfig
import com.hihonor.loginbasic.utils.ERROR_CODE_CANCEL
import com.hihonor.loginbasic.utils.LOGIN_ERROR_CODE_CANCEL
import com.hihonor.loginbasic.utils.LogUtil
import java.net.HttpURLConnection

/**
 *
 * liteSdk实现方式
 */
class LiteSdkLoginImp : ILogin {
    override fun login(
        context: Context,
        level: String,
        callBack: ILoginCallback,
    ) {
        // 请求的安全等级
        val extraParams: MutableMap<String, String> = HashMap()
        // The caller's level is sent under the key "sL".
        extraParams["sL"] = level

        // 切换环境加上
        if (!LoginSdkConfig.isOnline) {
            LogUtil.i("切换测试环境")
            HonorIdAuthService.init(context, LoginSdkConfig.appId, "1")
        }
        LogUtil.w("执行到LiteSdkLogin方法")
        HonorIdAuthService.setWebLoginMethod(1)
        // A null result produces no callback at all.
        HonorIdAuthService.signIn(
            context,
            LoginSdkConfig.appId,
            LoginSdkConfig.scopes.toTypedArray(),
            LoginSdkConfig.redirectUrl,
            true,
            LoginSdkConfig.language,
            LoginSdkConfig.countryCode,
            extraParams,
        ) { result ->
            if (result != null) {
                val statusCode = result.statusCode
                var securityLevel = result.securityLevel
                // The "0" default only affects the log line below, not the outcome.
                if (TextUtils.isEmpty(securityLevel)) {
                    securityLevel = "0"
                }
                LogUtil.d(
                    "当前需要的等级，level=$level" +
                        ",liteSdk返回的安全等级为：${result.securityLevel}",
                )
                LogUtil.d("最终得到的安全等级securityLevel=$securityLevel")
                // Success needs both HTTP 200 and the success flag; for example, 200 with the flag
                // false becomes loginFailed(200). The cancel status is mapped to
                // ERROR_CODE_CANCEL, and any other status is passed through as it is.
                if (HttpURLConnection.HTTP_OK == statusCode && result.isSuccessFlag) {
                    val code = result.authCode
                    // 登陆成功
                    callBack.loginSuccess(code!!)
                } else if (LOGIN_ERROR_CODE_CANCEL != statusCode) {
                    // 登陆失败
                    callBack.loginFailed(statusCode)
                } else {
                    // 取消登录统一为登录失败
                    callBack.loginFailed(ERROR_CODE_CANCEL)
                }
            }
        }
    }

    override fun autoLogin(
        context: Context,
        callback: ILoginCallback,
    ) {
        // liteSdk不支持自动登录，直接返回失败即可
        callback.loginFailed(2)
    }
}
