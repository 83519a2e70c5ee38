/*
 * Callback that reports a logout outcome: success, or failure with a message.
 */
package com.hihonor.loginbasic.callback

interface ILogoutCallBack {

    fun loginOutSuccess()

    fun loginOutFailed(errorMsg: String)

}
