/*
 * Shared login result codes, login levels and authorization error codes.
 */
package com.hihonor.loginbasic.utils

const val LOGIN_ERROR_DEFAULT = 0
const val LOGIN_ERROR_RETRY_LITE = 1
const val LOGIN_ERROR_CODE_CANCEL = -100
/**
 * 需要完整授权登录
 */
const val LITE_AUTOLOGIN = 2

/**
 * 等级：禁止登录
 */
const val LOGIN_LEVEL_DEFAULT = "0"

/**
 * 等级：Lite登录
 */
const val LOGIN_LEVEL_MIDDLE = "1"

/**
 * 用户取消
 */
const val ERROR_CODE_CANCEL = 3002
/**
 *授权下操作失败
 */
const val ERROR_AUTHORIZE_FAIL = 3003
