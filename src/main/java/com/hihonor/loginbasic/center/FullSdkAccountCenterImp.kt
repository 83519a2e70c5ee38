/*
 * Opens the account settings screen by starting an activity with a fixed action. The activity is
 * aimed at the package that CloudAccountManager reports for the application context, and it
 * receives the configured login channel and a flag to show the logout button.
 */
package com.hihonor.loginbasic.center

import android.content.Context
import android.content.Intent
import com.hihonor.cloudservice.honorid.api.CloudAccountManager
import com.hihonor.loginbasic.callback.ILogoutCallBack
import com.hihonor.loginbasic.config.LoginSdkConfig
import com.hihonor.loginbasic.utils.LogUtil

class FullSdkAccountCenterImp : IAccountCenter {

    override fun open(context: Context, accessToken: String?, callBack: ILogoutCallBack?) {
        val intent = Intent()
        val packageName = CloudAccountManager.getPackageName(context.applicationContext)
        intent.action = "com.hihonor.id.ACTION_MAIN_SETTINGS"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Errors from setPackage or startActivity are only logged, and no callback is made. The
        // package lookup above runs outside this try.
        try {
            intent.setPackage(packageName)
            intent.putExtra("channel", LoginSdkConfig.loginChannel)
            //是否展示退出按钮
            intent.putExtra("showLogout", true)
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e("FullSdkAccountCenterImp open account center error")
        }
    }
}
