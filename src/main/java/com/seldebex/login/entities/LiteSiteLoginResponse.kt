/*
 * Parsed from the stored site-login JSON; success defaults to true.
 */
package com.seldebex.login.entities

class LiteSiteLoginResponse {
    /**
     * 是否获取到数据成功
     */
    var success = true
    var sequence: Int = 0
    /**
     * 分站登录结果码
     */
    var resCode: Int = 0
        private set

    /**
     * 接口返回title
     */
    var title: String? = null
        private set
    /**
     * A private setter means only parsing fills this.
     */
    var responseData: ResponseData? = null
        private set

    class ResponseData(
        /**
         * rttoken:用于获取出用户登录信息
         */
        val rttoken: String?
    )

}
