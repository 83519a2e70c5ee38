/*
 * Callback that receives a login outcome: an author code or an error type.
 */
package com.hihonor.loginbasic.callback

interface ILoginCallback {

    fun loginSuccess(authorCode: String)

    fun loginFailed(errorType: Int)

}
