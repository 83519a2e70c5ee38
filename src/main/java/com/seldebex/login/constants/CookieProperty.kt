package com.seldebex.login.constants

/**
 * 接收cookie的数据模型
 */
data class CookieProperty(
    val key: String,
    val value: String?,
)
