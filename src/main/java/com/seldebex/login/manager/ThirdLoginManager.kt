/*
 * Connects an external ILoginManager to this module's login state. The singleton registers itself
 * as a login-state listener in init. Each login event updates LoginDataManager, the WebView cookie
 * store and the EUID, then goes to the one stored ILoginInCallback. init must run before isLogin,
 * login or unInit, and a callback must be set through login or setLoginCallBack before any event
 * arrives, because these use their fields with !!.
 */
package com.seldebex.login.manager

import android.content.Context
import android.webkit.CookieManager

import com.android.logmaker.LogMaker
import com.dorbebex.global.offer.interfaces.ILoginInCallback
import com.dorbebex.global.offer.interfaces.ILoginListener
import com.dorbebex.global.offer.interfaces.ILoginManager
import com.ixlavik.framework.base.EuidManager
import com.seldebex.login.constants.CookieProperty

import java.util.Locale

enum class ThirdLoginManager : ILoginListener {
    /**
     * The single enum constant makes one process-wide instance, so mContext, mLoginManager and
     * mCallback are shared by every caller.
     */
    INSTANCE;

    private val TAG = "ThirdLoginManager"
    private var mContext: Context? = null
    private var mLoginManager: ILoginManager? = null
    /**
     * Only the latest callback is kept; a later login or setLoginCallBack replaces it, and only
     * that caller receives the next result.
     */
    private var mCallback: ILoginInCallback? = null

    fun init(context: Context, loginManager: ILoginManager) {
        mContext = context
        mLoginManager = loginManager
        // Registering this routes the manager's events to onLoginSuccess, onLoginFail and
        // onLoginOut below; unInit removes the same object.
        mLoginManager!!.addLoginStateListener(this)
    }

    fun unInit() {
        mLoginManager!!.removeLoginStateListener(this)
        mLoginManager = null
    }

    open val isLogin: Boolean
        get() {
            val isLogin = mLoginManager!!.isLogin
            LogMaker.e(TAG, "isLogin = $isLogin")
            return isLogin
        }

    open val uid: String?
        get() = LoginDataManager.INSTANCE.getCurrentUid()

    fun login(callback: ILoginInCallback) {
        mCallback = callback
        mLoginManager!!.login()
    }

    fun setLoginCallBack(callback: ILoginInCallback) {
        mCallback = callback
    }

    // 登录成功回调
    override fun onLoginSuccess(userInfo: Map<String, String>?, cookieInfo: List<String>?) {
        // Account data and cookies are stored before the callback runs, so the callback already
        // sees the new uid and cookies.
        LoginDataManager.INSTANCE.updateData(userInfo)
        updateCookie(mContext, cookieInfo)
        mCallback!!.onLoginSuccess(userInfo, cookieInfo)
    }

    // 登录失败回调
    override fun onLoginFail(code: String?, errorMsg: String?) {
        // Failure and logout both clear account data and the EUID before telling the callback.
        cleanInfo()
        mCallback!!.onLoginFail(code, errorMsg)
    }

    // 登出回调
    override fun onLoginOut() {
        cleanInfo()
        mCallback!!.onLogout()
    }

    /**
     * 更新Cookie
     */
    @Suppress("DEPRECATION")
    open fun updateCookie(context: Context?, cookieInfo: List<String>?) {
        if (cookieInfo == null) {
            LogMaker.e(TAG, "got cookieInfo is null")
            return
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (cookie in cookieInfo) {
            // getCookieList returns at most one entry, so each cookie string is set once under its
            // domain, or skipped when it has no Domain attribute.
            for (cookieProperty in getCookieList(cookie.split(";"))) {
                cookieManager.setCookie(cookieProperty.key, cookie)
                updateEuid(context, cookieProperty, cookie)
            }
            cookieManager.flush()
        }
    }

    /**
     * 更新euid
     */
    private fun updateEuid(context: Context?, cookie: CookieProperty, fullCookie: String) {
        if (context == null) {
            // 如果没有传入context不处理euid
            return
        } else {
            // For a value of "euid=abc" the split gives ["euid", "abc"] and "abc" is stored; a
            // value without "=" is ignored.
            if (fullCookie.contains("euid") && cookie.value != null) { // 保存euid
                val values = cookie.value!!.split("=")
                if (values.size > 1) {
                    EuidManager.setEuid(values[1])
                }
            }
        }
    }

    private fun getCookieList(cookieInfo: List<String>?): ArrayList<CookieProperty> {
        val cookiePropertyList = ArrayList<CookieProperty>()
        var domain: String? = null
        var value: String? = null
        // If several Domain attributes appear, the last one wins because domain is overwritten
        // each time.
        for (cookie in cookieInfo!!) {
            val item = cookie.lowercase(Locale.ROOT)
            val i = item.indexOf("domain=")
            if (i > -1) {
                // For "a=1; Domain=.shop.test; Path=/" the domain is ".shop.test" and the value is
                // "a=1". Only the first key=value attribute is kept as the value.
                domain = cookie.substring(i + 7).trim()
            } else if (value == null && cookie.contains("=") &&
                    !item.contains("domain=") && !item.contains("path=")
            ) {
                // 存在某些cookie信息仅包含key=value,note：此版本过滤path
                value = cookie.trim()
            }
        }
        // If no domain was found the list stays empty, even when a value was found.
        domain?.let { CookieProperty(it, value) }?.let { cookiePropertyList.add(it) }
        return cookiePropertyList
    }

    /**
     * 清除信息
     */
    private fun cleanInfo() {
        LoginDataManager.INSTANCE.cleanAccountInfo()
        EuidManager.clearEuid()
    }
}
