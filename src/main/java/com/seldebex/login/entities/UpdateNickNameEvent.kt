package com.seldebex.login.entities

/**
 * 修改nickname订阅信息
 */
class UpdateNickNameEvent
