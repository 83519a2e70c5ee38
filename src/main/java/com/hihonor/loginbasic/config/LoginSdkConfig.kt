/*
 * Holds the login SDK's settings as process-wide mutable state in a companion object, which the
 * account center classes read directly. initLoginSdk must run before applicationContext, appId or
 * redirectUrl is read, because reading an unset lateinit throws. Every setter returns the
 * companion so calls can be chained, for example
 * initLoginSdk(...).setOnlineFlag(false).setLang("zh-cn").
 */
package com.hihonor.loginbasic.config

import android.content.Context
import com.hihonor.loginbasic.utils.LogUtil

class LoginSdkConfig {

    companion object {

        lateinit var applicationContext: Context

        lateinit var appId: String

        lateinit var redirectUrl: String

        /**
         * This is a single list instance: setScopes replaces its contents, not the list itself.
         */
        val scopes = ArrayList<String>()

        var loginChannel = 22000500

        var clientType = 7

        var isDebug = false//是否输出日志

        var accountMinVersion = 50120327

        var appName: String? = ""

        var privacyUrl: String? = ""

        var language = "zh-cn"

        var countryCode = "CN"

        /**
         * When false, LiteSdkAccountCenterImp initialises its service again before opening the
         * account page.
         */
        var isOnline = true

        fun initLoginSdk(
            context: Context,
            appId: String,
            redirectUrl: String,
            loginChannel: Int,
            clientType: Int
        ): Companion {
            applicationContext = context
            Companion.appId = appId
            Companion.redirectUrl = redirectUrl
            Companion.loginChannel = loginChannel
            Companion.clientType = clientType
            return this
        }

        fun setOnlineFlag(isOnline: Boolean): Companion {
            Companion.isOnline = isOnline
            return this
        }

        fun setScopes(scopes: List<String>): Companion {
            // Clearing first means each call replaces earlier scopes, and passing an empty list
            // leaves none.
            Companion.scopes.clear()
            Companion.scopes.addAll(scopes)
            return this
        }

        fun setDebugFlag(isDebug: Boolean): Companion {
            Companion.isDebug = isDebug
            // Also passes the flag to LogUtil so that logging follows it.
            LogUtil.init(isDebug)
            return this
        }

        fun setLang(language: String): Companion {
            Companion.language = language
            return this
        }

        fun setNationCode(countryCode: String): Companion {
            Companion.countryCode = countryCode
            return this
        }

        fun setHonorAccountMinVersion(version: Int): Companion {
            accountMinVersion = version
            return this
        }

        fun setPrivacyName(appName: String?): Companion {
            Companion.appName = appName
            return this
        }

        fun setPrivacyPolicyUrl(privacyUrl: String?): Companion {
            Companion.privacyUrl = privacyUrl
            return this
        }

    }

}
