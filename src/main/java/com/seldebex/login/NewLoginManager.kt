/*
 * Runs sign-in through one shared instance: a login or auto-login request goes to LoginManager,
 * which hands back an authorization code through authorCodeCallback. That code goes to the server
 * on a background thread by LiteLoginRunnable or LiteSiteLoginRunnable, picked by isNative, and
 * the matching listener reads the reply. Success stores the euid and account data. A missing euid
 * triggers one retry. Each result goes to observers, the one-shot result callback, the action
 * callback and EventBus. Fields such as mContext, loginFrom, isNative and autoLogin are
 * overwritten by every start call and read later by the asynchronous callbacks.
 */
package com.seldebex.login

import android.content.Context
import android.text.TextUtils

import com.hihonor.loginbasic.callback.ILoginCallback
import com.hihonor.loginbasic.callback.ILogoutCallBack
import com.hihonor.loginbasic.manager.openAccountCenter
import com.hihonor.loginbasic.manager.LoginManager
import com.hihonor.loginbasic.utils.LogUtil
import com.ixlavik.framework.base.BaseHttpManager
import com.ixlavik.framework.base.EuidManager
import com.ixlavik.framework.utils.SafeGsonUtils
import com.ixlavik.framework.utils.SharedPerformanceManager
import com.seldebex.login.constants.LoginConstants
import com.seldebex.login.entities.LiteLoginResponse
import com.seldebex.login.entities.LiteSiteLoginResponse
import com.seldebex.login.entities.LoginEvent
import com.seldebex.login.entities.RtLoginResponse
import com.seldebex.login.login.IAutoLogin
import com.seldebex.login.login.LiteSdkAutoLoginImpl
import com.seldebex.login.manager.ILiteLoginListener
import com.seldebex.login.manager.ILiteSiteLoginListener
import com.seldebex.login.manager.IRtLoginListener
import com.seldebex.login.manager.LiteLoginRunnable
import com.seldebex.login.manager.LiteSiteLoginRunnable
import com.seldebex.login.observer.LoginObservable
import com.seldebex.login.observer.LoginObserver

import org.greenrobot.eventbus.EventBus

class NewLoginManager {
    /**
     * Set by init, startLogin and autoLogin; any callback or retry that reads it before one of
     * these ran throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Null until init runs; every observer method uses a safe call, so before init adding,
     * removing and notifying do nothing.
     */
    private var loginObservable: LoginObservable? = null
    private var loginCallback: ILoginActionCallback? = null
    /**
     * One-shot: set only by the four-argument startLogin and cleared after the first success or
     * LOGIN_FAIL post, while a LOGIN_SERVER_FAILED post leaves it set.
     */
    private var iLoginResultCallback: ILoginResultCallback? = null
    private var loginFrom = ""

    /**
     * 是否为自动登录
     */
    private var autoLogin = false

    /**
     * true 使用LiteLogin接口  false 使用LiteSiteLogin接口
     */
    private var isNative = true
    private var loginLevel="1"
    /**
     * 自动登录重试次数
     */
    private var autoRetryCount = 0

    /**
     * Assigned only when loginFailed gets errorType 2; retryLogin checks isInitialized before
     * using it.
     */
    private lateinit var iAutoLogin: IAutoLogin

    private constructor(){
    }

    companion object {
        /**
         * Synchronized lazy creation plus the private constructor make INSTANCE the only instance.
         */
        val INSTANCE: NewLoginManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NewLoginManager()
        }
    }

    /**
     * Creates a new observable, so observers added before a repeated init are dropped.
     */
    fun init(context: Context, loginActionCallback: ILoginActionCallback) {
        this.mContext = context
        this.loginCallback = loginActionCallback
        loginObservable = LoginObservable()
    }

    /**
     * Does not touch iLoginResultCallback, so a callback left over from an unfinished
     * four-argument call also receives this login's result.
     */
    fun startLogin(context: Context, from: String, isNativeReq: Boolean) {
        this.mContext = context
        this.loginFrom = from
        this.isNative = isNativeReq
        this.autoRetryCount = 0
        this.autoLogin = false
        this.loginCallback?.onLoginStart(from)
        startLogin()
    }

    fun startLogin(
        context: Context,
        from: String,
        isNativeReq: Boolean,
        loginResultCallback: ILoginResultCallback
    ) {
        this.mContext = context
        this.loginFrom = from
        this.isNative = isNativeReq
        this.autoRetryCount = 0
        this.autoLogin = false
        this.iLoginResultCallback = loginResultCallback
        this.loginCallback?.onLoginStart(from)
        startLogin()
    }

    /**
     * 开始登录
     */
    private fun startLogin() {
        // The answer arrives in authorCodeCallback, which chooses the server request.
        LoginManager.INSTANCE.login(mContext, loginLevel,authorCodeCallback)
    }

    /**
     * 自动登录
     */
    fun autoLogin(context: Context, from: String, isNativeReq: Boolean) {
        this.mContext = context
        this.isNative = isNativeReq
        this.autoRetryCount = 0
        this.autoLogin = true
        this.loginFrom = from
        LogUtil.logWithTrace("开始自动登录")
        LoginManager.INSTANCE.autoLogin(mContext,authorCodeCallback)
    }

    /**
     * 行为预留
     * 不同登录方式实现
     */
    private fun autoLogin(autoLoginWay: IAutoLogin) {
        // Passes the flags current at call time, so isNative and autoLogin must be set before this
        // runs.
        autoLoginWay.autoLogin(mContext, isNative, autoLogin)
    }

    /**
     * 重新登录
     */
    private fun retryLogin(resultCode: Int) {
        // Example: the first empty euid retries with the same mode (auto or manual); the second
        // one ends in LOGIN_FAIL carrying the server resultCode.
        if (autoRetryCount < 1) {
            autoRetryCount++
            if (autoLogin) {
                if (::iAutoLogin.isInitialized) {
                    autoLogin(iAutoLogin)
                } else {
                    // Used when no IAutoLogin implementation has been assigned yet.
                    LoginManager.INSTANCE.autoLogin(mContext, authorCodeCallback)
                }
            } else {
                startLogin()
            }

        } else {
            postLoginEvent(LoginConstants.LOGIN_FAIL, resultCode)
        }
    }

    /**
     * 登录成功
     */
    private fun loginSuccess(liteLoginResp: LiteLoginResponse) {
        // The euid is stored before the event is posted, so listeners reacting to success can
        // already read it.
        EuidManager.setEuid(liteLoginResp.euid)
        AccountManager.INSTANCE.saveLoginInfo(liteLoginResp)
        postLoginEvent(LoginConstants.LOGIN_SERVER_SUCCESS, LoginConstants.LOGIN_SERVER_SUCCESS)
    }

    /**
     * 发送登录结果
     */
    private fun postLoginEvent(eventCode: Int, resultCode: Int) {
        val autoLoginEvent = LoginEvent(loginFrom, eventCode, resultCode, 0)
        // LOGIN_SERVER_SUCCESS is passed to observers as LOGIN_SUCCESS; any eventCode other than
        // LOGIN_SERVER_SUCCESS and LOGIN_FAIL reaches only EventBus.
        if (autoLoginEvent.eventCode == LoginConstants.LOGIN_SERVER_SUCCESS) {
            notifyAllObserver(LoginConstants.LOGIN_SUCCESS)
            iLoginResultCallback?.onLoginSuccess(loginFrom)
            iLoginResultCallback = null
            // loginCallback hears only about success; it has no failure call here.
            loginCallback?.onLoginSuccess(loginFrom)
        } else if (autoLoginEvent.eventCode == LoginConstants.LOGIN_FAIL) {
            notifyAllObserver(LoginConstants.LOGIN_FAIL)
            iLoginResultCallback?.onLoginFail(loginFrom)
            iLoginResultCallback = null
        }
        LogUtil.d("post LoginEvent eventCode = $eventCode resultCode = $resultCode")
        // Sticky posts keep the last auto-login event for subscribers that register later; a plain
        // post reaches only current subscribers.
        if (autoLogin) {
            EventBus.getDefault().postSticky(autoLoginEvent)
        } else {
            EventBus.getDefault().post(autoLoginEvent)
        }
    }

    val authorCodeCallback = object : ILoginCallback {
        override fun loginSuccess(authorCode: String) {
            // isNative false sends the code to the LiteSiteLogin request; true sends it to
            // LiteLogin.
            if (!isNative) {
                BaseHttpManager.startThread(
                    LiteSiteLoginRunnable(
                        mContext,
                        authorCode,
                        liteSiteLoginListener,
                        false
                    )
                )
            } else {
                BaseHttpManager.startThread(
                    LiteLoginRunnable(
                        mContext,
                        authorCode,
                        liteLoginListener
                    )
                )
            }
        }

        override fun loginFailed(errorType: Int) {
            // Error type 2 switches to LiteSdkAutoLoginImpl and tries again; every other type is
            // reported as LOGIN_FAIL with that type as the result code.
            if (errorType == 2) {
                iAutoLogin = LiteSdkAutoLoginImpl()
                autoLogin(iAutoLogin)
            } else {
                postLoginEvent(LoginConstants.LOGIN_FAIL, errorType)
            }
        }
    }

    val iRtLoginListener = object : IRtLoginListener {
        override fun callBack(response: RtLoginResponse) {
            if (response.isSuccess) {
                // An empty euid or the literal "undefined" counts as incomplete and goes to the
                // retry path.
                if (TextUtils.isEmpty(response.euid) || "undefined" == response.euid) {
                    retryLogin(response.resultCode)
                } else {
                    // Rebuilds the saved LiteLoginResponse from its stored JSON and replaces only
                    // its euid with the new one.
                    val loginResBean =
                        SharedPerformanceManager.newInstance().getString("sp_lite_resp_bean", "")
                    val loginRespBean = SafeGsonUtils.fromJson(
                        loginResBean,
                        LiteLoginResponse::class.java
                    )
                    loginRespBean.euid = response.euid
                    loginSuccess(loginRespBean)
                }
            } else {
                postLoginEvent(LoginConstants.LOGIN_FAIL, response.resultCode)
            }
        }
    }

    private val liteLoginListener = object : ILiteLoginListener {
        override fun callBack(response: LiteLoginResponse) {
            // Success also needs userInfo; without it the reply is a failure even if isSuccess is
            // true.
            if (response.isSuccess && response.userInfo != null) {
                if (TextUtils.isEmpty(response.euid) || "undefined" == response.euid) {
                    retryLogin(response.resultCode)
                } else {
                    loginSuccess(response)
                }
            } else {
                postLoginEvent(LoginConstants.LOGIN_FAIL, response.resultCode)
            }
        }
    }

    val liteSiteLoginListener = object : ILiteSiteLoginListener {
        override fun callBack(response: LiteSiteLoginResponse) {
            // Unlike the LiteLogin path, this path checks no euid and never retries; a failure
            // posts LOGIN_SERVER_FAILED with the server resCode.
            if (response.success) {
                AccountManager.INSTANCE.saveLiteSiteLoginInfo(response)
                postLoginEvent(
                    LoginConstants.LOGIN_SERVER_SUCCESS,
                    LoginConstants.LOGIN_SERVER_SUCCESS
                )
            } else {
                postLoginEvent(LoginConstants.LOGIN_SERVER_FAILED, response.resCode)
            }
        }
    }


    fun openUserCenter(context: Context, accessToken: String) {
        // Logs only whether the token is empty, not the token itself.
        LogUtil.d("openUserCenter accessToken isEmpty = ${accessToken.isEmpty()}")
        openAccountCenter(context,accessToken, object : ILogoutCallBack {
            override fun loginOutSuccess() {
                LogUtil.d("退出登录成功")
                // A logout done inside the account center also clears local state through
                // LogoutManager; a failed logout is only logged.
                LogoutManager.INSTANCE.logout(context)
            }

            override fun loginOutFailed(errorMsg: String) {
                LogUtil.d("退出登录失败")
            }
        })
    }

    /**
     * 登录相关页面注册
     *
     * @param observer
     */
    fun addLoginObserver(observer: LoginObserver?) {
        loginObservable?.addObserver(observer)
    }

    /**
     * 移除观察者
     *
     * @param observer
     */
    fun removeObserver(observer: LoginObserver?) {
        loginObservable?.deleteObserver(observer)
    }

    /**
     * 通知所有observer处理登录结果
     *
     * @param flag 标识 登录成功or失败
     */
    fun notifyAllObserver(flag: Int) {
        // postLoginEvent passes LOGIN_SUCCESS or LOGIN_FAIL here; callers may pass other flags.
        loginObservable?.notifyAllLoginResult(flag)
    }

    var forwardUrl: String? = null
}
