/*
 * Only realNickName takes part in equals and hashCode; eMail and phone are mutable extras.
 */
package com.seldebex.login.entities

data class AccountUserInfo(
        val realNickName:String?=""
) {
    var eMail:String?=""
    var phone:String?=""
}
