/*
 * Holds the login module's shared keys, request codes, result codes and URL paths as constants,
 * with no logic of its own. Callers read them as LoginConstants.X through the companion object,
 * and LiteSdkAutoLoginImpl uses the SP_LITE_* keys to find stored login responses. Values marked
 * @JvmField are plain static fields for Java callers. const val entries are inlined where they are
 * used, so callers must be rebuilt to see a change.
 */
package com.seldebex.login.constants

class LoginConstants {
    /**
     * Three login routes; any code keyed on their ordinal or name breaks if these are reordered or
     * renamed.
     */
    enum class LoginFunction {
        NATIVE_UP,
        WAP_UP,
        THIRD
    }

    companion object {
        @JvmField
        val FROM_HONOR_LOGIN = "FROM_HONOR_LOGIN"

        /**
         * FORM_PERSONAL, FORM_CART and FORM_PDP are the distinct request codes 1, 2 and 3 marking
         * where login was started; a new source needs a value not already taken.
         */
        const val FORM_PERSONAL = 1

        @JvmField
        val EUR_USER_PERMISSION = "eur_user_permission"

        /**
         * 从购物车点击去结算的请求码
         */
        const val FORM_CART = 2

        /**
         * 从PDP点击直接购买的请求码
         */
        const val FORM_PDP = 3

        const val LITE_LOGIN_RT_TOKEN = "LITE_LOGIN_RT_TOKEN"

        const val APPID = "APP_ID_PLACEHOLDER"

        /**
         * 登录渠道标志
         */
        const val LOGIN_CHANNEL = "loginChannel"
        /**
         * Channel values are strings, so they are compared as text; keep each one distinct from
         * the other two.
         */
        const val LOGIN_CHANNEL_LITE_SDK = "26000014"
        const val LOGIN_CHANNEL_FULL_SDK = "26000005"
        const val LOGIN_CHANNEL_VALUE = "26000050"

        /**
         * access token
         */
        const val ACCESS_TOKEN = "accessToken"

        /**
         * euid
         */
        const val EUID = "euid"

        /**
         * uid
         */
        const val UID = "uid"

        //登录类型
        const val LOGIN_TYPE = "login_type"

        // 购物车id
        const val CARTID = "cartId"

        /**
         * Built by joining space-separated scope names; every piece but the last ends in a space,
         * so the result has no trailing space, and dropping one of those spaces would merge two
         * scopes into one unknown entry.
         */
        const val SCOPES = "profile " +
                "email " +
                "openid " +
                "https://www.hihonor.com/auth/account/age.range " +
                "https://www.hihonor.com/auth/account/accountlist " +
                "https://www.hihonor.com/auth/account/birthday " +
                "https://www.hihonor.com/auth/account/gender " +
                "https://www.hihonor.com/auth/account/base.profile " +
                "https://www.hihonor.com/auth/account/mobile.number " +
                "https://www.hihonor.com/auth/account/country"


        /**
         * 配置默认的国家key
         */
        @JvmField
        val DEFAULT_COUNTRY_KEY = "country"

        /**
         * 配置默认的语言key
         */
        const val DEFAULT_LANG_KEY = "lang"

        /**
         * 账号类型
         */
        const val ACCOUNT_TYPE = "account_type"

        const val SPLIT_EQUAL = "="
        const val AIDL = "AIDL"
        /**
         * REQCLIENTTYPE and LOGIN_REQUEST_CLIENT_DEFAULT both hold "26", and LOGIN_URL and
         * LOGIN_CALL_BACK_URL both hold "personal"; they are separate constants, so changing one
         * leaves the other as it is.
         */
        const val REQCLIENTTYPE = "26"
        const val LOGIN_URL = "personal"
        /**
         * Some paths here start with a slash and some do not, so whatever joins them to a base URL
         * must handle both forms.
         */
        const val WAP_ID_LOGIN = "CAS/portal/loginAuth.html"
        const val WAP_LOGIN_URL = "CAS/mobile/standard/wapLogin.html"
        const val WAP_LOGIN_URL_NEW = "/quick/login/index"
        const val WAP_ID_USER_REGISTER = "CAS/portal/userRegister"
        const val LOGIN_CALL_BACK_URL = "personal"
        const val GUEST_LOGIN_URL = "customer/guestLogin.json"
        const val LOGIN_REQUEST_CLIENT = "reqClientType"
        const val LOGIN_REQUEST_CLIENT_DEFAULT = "26"

        /**
         * 判断是否有邮箱
         */
        const val HAS_EMAIL = "hasmail"

        const val CORE_STATEMENT_URL = "statement_url"

        /**
         * The result codes below sit just above this base, from 4097 to 4118 with gaps at 4103,
         * 4104, 4108, 4109 and 4112; they are written as literals, so changing LOGIN_BASE moves
         * none of them.
         */
        private const val LOGIN_BASE = 4096

        /**
         * 访问成功
         */
        const val LOGIN_SUCCESS = 4097

        /**
         * 访问失败
         */
        const val LOGIN_FAIL = 4098

        /**
         * 退出登录成功
         */
        const val LOGOUT_SUCCESS = 4099

        /**
         * 退出登录失败
         */
        const val LOGOUT_FAIL = 4100

        /**
         * 访问超时
         */
        const val LOGIN_TIME_OUT = 4101

        /**
         * ssl error
         */
        const val LOGIN_SSL_ERROR = 4102

        /**
         * 非登录状态
         */
        const val LOGIN_ACCOUNT_NON_LOGIN = 4105

        /**
         * 签名非法
         */
        const val LOGIN_ACCOUNT_SIGNATURE_INVALID = 4106

        /**
         * the email address did not match the current site
         */
        const val LOGIN_SITE_ID_MISMATCH = 4107

        /**
         * 取消错误码
         */
        const val ERROR_CODE_CANCEL = 3002

        /**
         * 登录取消
         */
        const val LOGIN_ERROR_CODE_CANCEL = -100

        /**
         * 保存在SP中荣耀登录返回的信息 key
         */
        @JvmField
        val HONOR_ACCOUNT_INFO = "HONOR_ACCOUNT_INFO"

        /**
         * 欧盟服务错误
         * LOGIN_EUR_USER_FORBIDDEN_ERROR
         */
        const val LOGIN_EUR_USER_FORBIDDEN_ERROR = 4113

        /**
         * CAS升级成功
         */
        const val LOGIN_UP_SUCCESS = 4114

        /**
         * CAS升级失败
         */
        const val LOGIN_UP_FAILED = 4115

        /**
         * 升级查询成功
         */
        const val LOGIN_SERVER_SUCCESS = 4116

        /**
         * 升级查询失败
         */
        const val LOGIN_SERVER_FAILED = 4117

        /**
         * Value 4118 follows LOGIN_SERVER_FAILED and must not reuse any other code in the 4097 to
         * 4118 block.
         */
        const val LOGIN_SERVER_FAILED_CHILD = 4118

        /**
         * 记录登陆升级会话-升级中状态
         */
        const val LOGIN_UP_PROCESS = 4110

        /**
         * 用户取消登录
         */
        const val LOGIN_USER_CANCEL = 4111

        const val SIGN_IN_TRACK_ORDER = "/member/order"

        /**
         * wap结算
         */
        const val WAP_CHECKOUT_URL = "/account/redirectOrderNow"

        const val WAP_CHILD_REDIRECT_URL = "account/redirectPersonal"


        /**
         * TrackOrder 流程
         */
        const val TRACK_ORDER = "/trackorder/popup"

        /**
         * LOGIN_CAS_LOGIN_URL and BUY_ORDER_CONFIRM_URL below end in "?", so query parameters are
         * appended straight after them with no other separator.
         */
        const val BUY_LOGIN_URL = "account/applogin"

        /**
         * 内嵌登陆
         */
        const val BUY_IFRAME_LOGIN_URL = "account/appiframelogin"

        /**
         * cas登陆
         */
        const val LOGIN_CAS_LOGIN_URL = "account/caslogin?"

        /**
         * 登陆后跳转的地址
         */
        const val BUY_ORDER_CONFIRM_URL = "order/confirm?"

        const val LOGIN_CAS_ST_LOGIN = "CAS/mobile/stLogin.html"

        /**
         * 登录跳转失败地址
         */
        const val LOGIN_ERROR_URL = "?name=loginError"

        /**
         * 登录token
         */
        const val AT_TOKEN = "atToken"

        /**
         * 退出登录地址
         */
        const val LOGOUT_RETURN_URL = "account/logout"

        /**
         * RE_LOGIN (105) and LOGOUT_BY_SDK (104) lie outside the 4096 block, as do the cancel
         * codes 3002 and -100, so they cannot clash with the login result codes.
         */
        const val RE_LOGIN = 105

        /**
         * SDK退出登录
         */
        const val LOGOUT_BY_SDK = 104

        /**
         * 会员消息
         */
        const val MEMBER_MESSAGE = "member/messages"

        const val HONOR_LOGIN_URL = "HONOR_LOGIN_URL"

        /**
         * 登陆界面打开方式
         */
        const val FROM_WHERE = "where"

        /**
         * 启动INTENT请求码
         */
        const val INTENT_REQUEST_CODE_ACCOUNT_LOGIN = 0x01

        /**
         * 保存在SP中lite sdk登录成功后返回json
         */
        @JvmField
        val SP_LITE_RESP_BEAN = "sp_lite_resp_bean"

        /**
         * 保存在SP中lite site sdk登录成功后返回json
         */
        @JvmField
        val SP_LITE_SITE_RESP_BEAN = "sp_lite_site_bean"

        /**
         * 第三方登录返回
         */
        const val THIRDPARTY_ACCOUNT_SOURCE_LIST = "ThirdParty_Account_Source_List"

        /**
         * 第三方登录Google
         */
        const val THIRDPARTY_GOOGLE_ACCOUNT_OPTION = 2

        /**
         * 第三方登录HW\Google
         */
        const val THIRDPARTY_HW_GOOGLE_ACCOUNT_OPTION = 3
    }
}
