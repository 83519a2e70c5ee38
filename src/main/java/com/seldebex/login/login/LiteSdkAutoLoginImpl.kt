/*
 * Restores a login from a response saved in shared preferences. The non-native path reads the
 * stored site response and starts LiteSiteLoginRunnable with its rttoken. The native path reads
 * the stored lite response and starts RtLoginRunnable with its refreshToken. Both paths hand the
 * work to BaseHttpManager.startThread with a listener held by NewLoginManager.INSTANCE, so results
 * arrive there rather than here. If the token is null, no work starts and no listener is called.
 */
package com.seldebex.login.login

import android.content.Context
import com.ixlavik.framework.base.BaseHttpManager
import com.ixlavik.framework.utils.SafeGsonUtils
import com.ixlavik.framework.utils.SharedPerformanceManager
import com.seldebex.login.NewLoginManager
import com.seldebex.login.constants.LoginConstants
import com.seldebex.login.entities.LiteLoginResponse
import com.seldebex.login.entities.LiteSiteLoginResponse
import com.seldebex.login.manager.LiteSiteLoginRunnable
import com.seldebex.login.manager.RtLoginRunnable

/**
 * LiteSDK自动登录实现类
 */
class LiteSdkAutoLoginImpl : IAutoLogin {
    // LiteSDK自动登陆检测,isAutoLogin 回调需要跳转，还是校验用户
    override fun autoLogin(context: Context, isNative: Boolean, isAutoLogin: Boolean) {
        // isAutoLogin only reaches the site path; the native path ignores it.
        if (!isNative) {
            liteSiteAutoLogin(context, isAutoLogin)
        } else {
            liteSdkAutoLogin(context)
        }
    }

    /**
     * LiteSiteSDK自动登陆检测
     *
     * @param context 上下文
     */
    private fun liteSiteAutoLogin(context: Context, isAutoLogin: Boolean) {
        val siteSDKRespBean = SafeGsonUtils.fromJson(
            SharedPerformanceManager.newInstance().getString(LoginConstants.SP_LITE_SITE_RESP_BEAN, ""),
            LiteSiteLoginResponse::class.java
        )
        // A missing preference is read as an empty string; the safe-call chain leaves rttoken null
        // when parsing returns null or responseData is absent, and then nothing starts.
        val rttoken = siteSDKRespBean?.responseData?.rttoken
        if (rttoken != null) {
            BaseHttpManager.startThread(
                LiteSiteLoginRunnable(
                    context,
                    rttoken,
                    NewLoginManager.INSTANCE.liteSiteLoginListener,
                    isAutoLogin
                )
            )
        }
    }

    private fun liteSdkAutoLogin(context: Context) {
        val liteRespBean = SafeGsonUtils.fromJson(
            SharedPerformanceManager.newInstance().getString(LoginConstants.SP_LITE_RESP_BEAN, ""),
            LiteLoginResponse::class.java
        )
        // Same null guard as the site path; a null parse or a missing refreshToken starts no
        // request.
        val refreshToken = liteRespBean?.refreshToken
        if (refreshToken != null) {
            BaseHttpManager.startThread(
                RtLoginRunnable(
                    context,
                    refreshToken,
                    NewLoginManager.INSTANCE.iRtLoginListener
                )
            )
        }
    }
}
