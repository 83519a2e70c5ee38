package com.hihonor.loginbasic.utils

import com.android.logmaker.LogMaker

/**
 * Log of the sign-in module, written through LogMaker under one tag. Nothing is written while the
 * debug flag given to init (LoginSdkConfig.setDebugFlag) is off.
 */
object LogUtil {
    private const val TAG = "LoginBasic"

    @Volatile
    private var isDebug = false

    @JvmStatic
    fun init(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    @JvmStatic
    fun d(msg: String) {
        if (isDebug) {
            LogMaker.d(TAG, msg)
        }
    }

    @JvmStatic
    fun i(msg: String) {
        if (isDebug) {
            LogMaker.i(TAG, msg)
        }
    }

    @JvmStatic
    fun w(msg: String) {
        if (isDebug) {
            LogMaker.w(TAG, msg)
        }
    }

    @JvmStatic
    fun e(msg: String) {
        if (isDebug) {
            LogMaker.e(TAG, msg)
        }
    }

    /**
     * Logs msg with the class and method that called this, e.g. "LoginManager.login: msg".
     */
    @JvmStatic
    fun logWithTrace(msg: String) {
        if (isDebug) {
            val caller = Throwable().stackTrace.getOrNull(1)
            val where = if (caller == null) "" else "${caller.className.substringAfterLast('.')}.${caller.methodName}: "
            LogMaker.i(TAG, where + msg)
        }
    }
}
