/*
 * Keeps the signed-in account in one lazily created, synchronized singleton that holds two
 * optional login responses and mirrors each one as JSON into shared storage under its own key.
 * Saving a response sets the in-memory field and then writes its JSON. The clear methods either
 * blank both the field and the stored string, or only null the field. Profile updates edit the
 * held user info in place and then rewrite the whole stored login response. A user counts as
 * logged in while either response is held.
 */
package com.seldebex.login

import com.ixlavik.framework.utils.SafeGsonUtils
import com.ixlavik.framework.utils.SharedPerformanceManager
import com.seldebex.login.entities.LiteLoginResponse
import com.seldebex.login.entities.LiteSiteLoginResponse

class AccountManager {
    companion object {
        val INSTANCE: AccountManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AccountManager() }
    }

    var liteLoginResp: LiteLoginResponse?=null

    var liteSiteLoginResp: LiteSiteLoginResponse?=null

    fun getUserInfo(): LiteLoginResponse.UserInfoDTO?{
        return liteLoginResp?.userInfo
    }

    val uid: String
        get() = liteLoginResp?.userInfo?.userId ?: ""

    val userName: String
        get() = liteLoginResp?.userInfo?.userName ?: ""

    val headPic: String
        get() = liteLoginResp?.userInfo?.headPictureUrl ?: ""

    /**
     * Does nothing, not even a save, when no login response or user info is held.
     */
    fun updateHeadPic(picPath:String){
        liteLoginResp?.userInfo?.apply {
            this.headPictureUrl = picPath
            saveLoginBean2Sp()
        }

    }

    fun updateNickname(nickName: String) {
        liteLoginResp?.userInfo?.apply {
            this.nickName = nickName
            saveLoginBean2Sp()
        }

    }

    fun saveLoginInfo(liteLoginResp: LiteLoginResponse){
        this.liteLoginResp = liteLoginResp
        saveLoginBean2Sp()
    }

    /**
     * Serializes the whole current login response, so an in-place edit is stored along with
     * everything else.
     */
    private fun saveLoginBean2Sp(){
        val s = SafeGsonUtils.toJson(liteLoginResp)
        SharedPerformanceManager.newInstance().saveString("sp_lite_resp_bean", s)
    }

    fun saveLiteSiteLoginInfo(liteSiteLoginResp: LiteSiteLoginResponse){
        this.liteSiteLoginResp = liteSiteLoginResp
        val s = SafeGsonUtils.toJson(liteSiteLoginResp)
        SharedPerformanceManager.newInstance().saveString("sp_lite_site_bean", s)
    }

    fun clearLoginInfo(){
        liteLoginResp = null
        SharedPerformanceManager.newInstance().saveString("sp_lite_resp_bean","")
    }

    /**
     * Nulls only the in-memory response; the JSON stored under its key stays as it was.
     */
    fun clearLiteLoginResp(){
        liteLoginResp = null;
    }

    fun clearLiteSiteLoginInfo(){
        liteSiteLoginResp = null
        SharedPerformanceManager.newInstance().saveString("sp_lite_site_bean","")
    }

    fun clearLiteSiteLoginResp(){
        liteSiteLoginResp = null;
    }


    val isLogin: Boolean
        get() = liteLoginResp != null || liteSiteLoginResp != null
}
