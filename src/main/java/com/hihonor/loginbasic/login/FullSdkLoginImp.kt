/*
 * Obtains a login authorization code through the full account SDK's CloudAccountManager and
 * reports to an ILoginCallback either the code, a failure, or loginFailed(1), which tells the
 * caller to switch to the lite SDK. An attempt starts with silent sign-in when the account app
 * already has a signed-in account, and with the authorization interface otherwise. Each request
 * gets a MyLoginHandler tagged with its route, and its callbacks may chain into another request,
 * retry, or fall back. A manual login also arms a 3-second timer on a single-thread scheduler.
 * loginState, guarded by synchronized(this), lets only one of code delivery or the lite fallback
 * win per attempt.
 */
package com.hihonor.loginbasic.login

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.cloudservice.common.internal.AuthLoginHandler
import com.hihonor.cloudservice.common.internal.CloudAccount
import com.hihonor.cloudservice.honorid.api.CloudAccountManager
import com.hihonor.honorid.core.helper.handler.ErrorStatus
import com.hihonor.loginbasic.callback.ILoginCallback
import com.hihonor.loginbasic.config.LoginSdkConfig
import com.hihonor.loginbasic.utils.ERROR_AUTHORIZE_FAIL
import com.hihonor.loginbasic.utils.ERROR_CODE_CANCEL
import com.hihonor.loginbasic.utils.LogUtil
import com.hihonor.loginbasic.utils.LoginUtils
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 *
 * fullSdk实现方式
 */
class FullSdkLoginImp : ILogin {
    /**
     * 标记是否为自动登录
     */
    private var autoLogin = false
    /**
     * Held weakly; loginBySilentSignIn, accountLoginByHonor and getAuthInfo return without any
     * callback once the context has been collected.
     */
    private lateinit var weakReferenceContext: WeakReference<Context>
    /**
     * Set by the private login before any request, so handler callbacks always reach the callback
     * of the current attempt.
     */
    lateinit var callback: ILoginCallback

    /**
     * 用于存储当前要请求的安全等级
     */
    lateinit var loginLevel: String

    /**
     * 记录code失败时retry次数
     */
    var autoLoginTimes: Int = 0

    /**
     * 记录当前登录所拿到的账号信息
     */
    var mAccount: CloudAccount? = null

    /***
     * 用于记录fullSdk当前登录状态，一次登录最终的状态只能是一个
     */
    var loginState = LOGIN_STATE_IDLE

    /**
     * 定义线程池
     */
    private val scheduleService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    /**
     * 计时器
     */
    private var future: ScheduledFuture<*>? = null

    /**
     * The timer is started before the request so it covers the whole attempt; any timer left from
     * an earlier attempt is cancelled first.
     */
    override fun login(
        context: Context,
        level: String,
        callBack: ILoginCallback,
    ) {
        autoLogin = false
        cancelTask()
        // 正常登录启动倒计时
        startTimeoutTask(context)
        login(context, level, callBack, false)
    }

    override fun autoLogin(
        context: Context,
        callback: ILoginCallback,
    ) {
        autoLogin = true
        // Automatic login only proceeds when the account app is signed in, always asks for level
        // "1" and starts no timeout timer.
        if (LoginUtils.honorApkHasLogin()) {
            login(context, "1", callback, true)
        } else {
            // No service call is made here; the caller gets code 2 at once.
            callback.loginFailed(2)
        }
    }

    private fun login(
        context: Context,
        level: String,
        callback: ILoginCallback,
        autoLogin: Boolean,
    ) {
        // Resets all per-attempt state before the request, because retryByLiteSdk and claimCode
        // only act while loginState is IDLE; a CODE or RETRY state left from an earlier attempt
        // would block both outcomes.
        this.autoLogin = autoLogin
        this.callback = callback
        weakReferenceContext = WeakReference(context)
        loginLevel = level
        autoLoginTimes = 0
        // 初始化为未登录
        loginState = LOGIN_STATE_IDLE
        // A signed-in account app leads to silent sign-in; otherwise the authorization interface
        // is used, which can bring up the account UI.
        if (LoginUtils.honorApkHasLogin()) {
            loginBySilentSignIn(loginLevel)
        } else {
            getAuthInfo()
        }
    }

    /**
     * Returns without any callback if the context has already been collected. If the call throws,
     * a manual login falls back to lite and an automatic one fails.
     */
    private fun loginBySilentSignIn(loginLevel: String) {
        val context = weakReferenceContext.get() ?: return
        val silentSignInPara = CloudAccountManager.buildSilentSignInPara(
            LoginSdkConfig.appId,
            LoginSdkConfig.loginChannel,
            LoginSdkConfig.scopes, true, true
        )
        try {
            CloudAccountManager.silentSignIn(
                context, context.packageName, silentSignInPara,
                MyLoginHandler(LOGIN_BY_SIGN_IN), loginLevel
            )
        } catch (@Suppress("TooGenericExceptionCaught") exception: Exception) {
            LogUtil.w("silentSignIn 接口报错，切换lite登录")
            retryByLiteSdk()
        }
    }

    /**
     * 通过getAccountsByType获取荣耀用户中心的账号
     */
    fun accountLoginByHonor(aidl: Boolean, auth: Boolean) {
        // Its handler is tagged LOGIN_BY_TYPE, so a selected account sends onLogin into silent
        // sign-in instead of reading a code; loginLevel must already have been set by login.
        weakReferenceContext.get()?.let { context ->
            val requestBundle = Bundle().apply {
                putInt("loginChannel", LoginSdkConfig.loginChannel)
                putInt("reqClientType", LoginSdkConfig.clientType)
                putBoolean("AIDL", aidl)
                putBoolean("needAuth", auth)
            }
            CloudAccountManager.getAccountsByType(
                context,
                context.packageName,
                requestBundle,
                MyLoginHandler(LOGIN_BY_TYPE),
                loginLevel
            )
        }
    }

    /**
     * 通过认证接口获取code,会拉起荣耀用户
     */
    private fun getAuthInfo() {
        // Tagged LOGIN_BY_AUTH, so a code is expected through onAuthSuccess and failures through
        // onError.
        weakReferenceContext.get()?.let {
            CloudAccountManager.getAuthInfo(
                it,
                it.packageName,
                LoginSdkConfig.appId,
                LoginSdkConfig.scopes.toTypedArray(),
                LoginSdkConfig.loginChannel,
                null,
                true,
                true,
                true,
                MyLoginHandler(LOGIN_BY_AUTH),
                LoginSdkConfig.appName,
                LoginSdkConfig.privacyUrl
            )
        }
    }

    /**
     * A null future (no timer yet) or an already cancelled one is left alone; handler callbacks
     * call this so the timer cannot fire after a result has arrived.
     */
    private fun cancelTask() {
        future?.let {
            if (!it.isCancelled) {
                LogUtil.w("取消3秒定时器")
                it.cancel(true)
            }
        }
    }

    private fun startTimeoutTask(context: Context) {
        LogUtil.w("启动3秒定时器")
        future = scheduleService.schedule(Runnable {
            // Nothing happens if the weakly held context is gone, although the checks below use
            // the context captured as the parameter.
            weakReferenceContext.get()?.let {
                // If the caller's activity is still on top after 3000 ms, no account screen has
                // appeared and the manual login falls back to lite; if another activity is on top,
                // the timer does nothing.
                val topName = LoginUtils.getActivityStackTopName(context)
                // 栈顶界面要是sdk登录界面
                if (topName == (context as Activity).javaClass.name) {
                    LogUtil.w("3秒无响应，拉起lite登录")
                    retryByLiteSdk()
                } else {
                    LogUtil.w("当前跳转到了帐号界面，不做处理")
                }
                cancelTask()
            }
        }, 3000, TimeUnit.MILLISECONDS)
    }

    /**
     * Tells the caller to switch to lite with loginFailed(1) at most once per manual attempt; an
     * automatic attempt fails with ERROR_CODE_CANCEL instead. After a code is delivered or a retry
     * is issued, the state is no longer IDLE and this does nothing.
     */
    private fun retryByLiteSdk() {
        // Check and set share the lock with claimCode. Example: the timer fires first (IDLE to
        // RETRY, loginFailed(1)); a code that then arrives finds RETRY in claimCode, so
        // loginSuccess is never sent.
        val retry = synchronized(this) {
            val idle = loginState == LOGIN_STATE_IDLE
            if (idle) loginState = LOGIN_STATE_RETRY
            idle
        }
        if (retry && autoLogin) {
            callback.loginFailed(ERROR_CODE_CANCEL)
        } else if (retry) {
            cancelTask()
            LogUtil.w("当前为非自动登录，fullSdk登录失败，拉起liteSdk登录")
            callback.loginFailed(1)
        }
    }

    /**
     * Counterpart of retryByLiteSdk: it moves IDLE to CODE and returns true only for the first
     * caller, so loginSuccess is sent at most once per attempt and never after a fallback.
     */
    private fun claimCode(): Boolean = synchronized(this) {
        if (loginState == LOGIN_STATE_IDLE) {
            loginState = LOGIN_STATE_CODE
            true
        } else {
            false
        }
    }

    /**
     * loginWay decides how onLogin treats a chosen account; it is mutable and switched to
     * LOGIN_BY_SIGN_IN once the account lookup succeeds.
     */
    inner class MyLoginHandler(private var loginWay: Int) : AuthLoginHandler {
        override fun onRealName(bundle: Bundle?) {
        }

        override fun onLogin(cloudAccounts: Array<CloudAccount?>?, index: Int) {
            // Three cases: an index inside the array picks an account, a negative index falls
            // back, and a null array or an index at or beyond its size retries.
            if (cloudAccounts != null && cloudAccounts.size > index) {
                if (index > -1) {
                    mAccount = cloudAccounts[index]
                    cancelTask()
                    when (loginWay) {
                        LOGIN_BY_TYPE -> {
                            LogUtil.d("getAccountsByType调用成功，执行SilentSignIn接口")
                            loginWay = LOGIN_BY_SIGN_IN
                            loginBySilentSignIn(loginLevel)
                        }

                        else -> {
                            val code = mAccount?.serverAuthCode
                            // A null or empty auth code counts as a failure (see retryByLiteSdk).
                            if (TextUtils.isEmpty(code)) {
                                retryByLiteSdk()
                            } else {
                                LogUtil.d("SilentSignIn调用成功，执行liteLogin接口，安全等级loginLevel=$loginLevel")
                                if (claimCode()) {
                                    callback.loginSuccess(code!!)
                                }
                            }
                        }
                    }
                } else {
                    LogUtil.d("getAccountsByType index值为$index,走lite登录")
                    retryByLiteSdk()
                }
            } else {
                // 记录重试次数，未拿到账号信息时再次请求
                if (2 > autoLoginTimes) {
                    // Example: counts 0 to 1 and 1 to 2 trigger two more silent sign-ins; the next
                    // empty result, at count 2, goes to retryByLiteSdk. The retry uses silent
                    // sign-in whatever route this handler had.
                    autoLoginTimes++
                    LogUtil.d("getAccountsByType cloudAccounts 重新执行getAccountsByType")
                    loginBySilentSignIn(loginLevel)
                } else {
                    retryByLiteSdk()
                }
            }
        }

        override fun onLogout(cloudAccounts: Array<CloudAccount>, index: Int) {
            LogUtil.d("退出登录")
        }

        override fun onFinish(cloudAccounts: Array<CloudAccount>) {
        }

        override fun onError(errorStatus: ErrorStatus) {
            LogUtil.d("onError=" + errorStatus.errorCode + ", reason=" + errorStatus.errorReason)
            // Cancelled first so a timeout fallback cannot follow an error that has been handled.
            cancelTask()
            // 错误码55时非自动登录改走认证接口，自动登录直接返回失败
            when (errorStatus.errorCode) {
                // A manual login switches to the authorization interface and keeps the state IDLE,
                // so a later code can still be claimed; an automatic one fails.
                55 -> {
                    if (!autoLogin) {
                        getAuthInfo()
                    } else {
                        callback.loginFailed(ERROR_CODE_CANCEL)
                    }
                }

                // These codes fail with the cancel code directly, without changing loginState.
                70, 3002 -> {
                    callback.loginFailed(ERROR_CODE_CANCEL)
                }

                else -> {
                    // Any other error code goes to lite for a manual login that is still IDLE; an
                    // automatic one fails.
                    retryByLiteSdk()
                }
            }
        }

        /**
         * The timer is not cancelled here; an empty code fails with ERROR_AUTHORIZE_FAIL instead
         * of falling back to lite, and loginState stays unchanged.
         */
        override fun onAuthSuccess(cloudAccount: CloudAccount?) {
            mAccount = cloudAccount
            val code = mAccount?.serverAuthCode
            if (!TextUtils.isEmpty(code)) {
                LogUtil.d("SilentSignIn调用成功，执行liteLogin接口，安全等级loginLevel=$loginLevel")
                // 防止liteSdk登录
                if (claimCode()) {
                    callback.loginSuccess(code!!)
                }
            } else {
                callback.loginFailed(ERROR_AUTHORIZE_FAIL)
            }
        }
    }
}

/**
 * 根据荣耀用户中心是否登录安装进行处理
 */
private const val LOGIN_BY_TYPE = 0

/**
 * 荣耀用户中心已登录，通过静默登录返回的数据判断
 */
private const val LOGIN_BY_SIGN_IN = 1

/**
 * 荣耀用户中认证登录，未拿到数据的情况下，只能通过认证接口来获取
 */
private const val LOGIN_BY_AUTH = 2

/**
 * 未登录状态
 */
private const val LOGIN_STATE_IDLE = 0

/**
 * fullSdk获取到code状态
 */
private const val LOGIN_STATE_CODE = 1

/**
 * fullSdk获取到code之前拉起liteSdk状态
 */
private const val LOGIN_STATE_RETRY = 2
