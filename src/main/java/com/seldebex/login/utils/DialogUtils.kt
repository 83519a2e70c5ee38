/*
 * Shows a dialog that lets the user log in or continue as a guest at checkout. Choosing login
 * stores the forward URL on NewLoginManager and starts login. Choosing guest hands the query tail
 * of the original URL and the WebView to LoginGuestManager and reports a guest checkout event.
 */
package com.seldebex.login.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.webkit.WebView

import com.android.hshopdata.firebase.manager.FireBaseManager
import com.android.hshopdata.view.SeldeBexDialog
import com.android.logmaker.LogMaker
import com.seldebex.login.NewLoginManager
import com.seldebex.login.R
import com.seldebex.login.manager.LoginGuestManager

class DialogUtils {
    val TAG: String = "DialogUtils"
    /**
     * Holds the open dialog so either button can dismiss it; both buttons set it back to null
     * afterwards.
     */
    var dialog: Dialog? = null


    /**
     * 选择界面，点击登录或游客购买
     */
    fun showGuestDialog(
        context: Activity,
        webView: WebView,
        originUrl: String,
        forwardUrl: String,
        isCart: Boolean
    ) {
        dialog = SeldeBexDialog.showGuestChooseDialog(
            context,
            context.getString(R.string.dialog_title_guest),
            context.getString(R.string.word_log_in),
            View.OnClickListener { dialog?.dismiss()
                dialog = null
                // 登录
                NewLoginManager.INSTANCE.forwardUrl = forwardUrl
                NewLoginManager.INSTANCE.startLogin(context, "", true) },
            context.getString(R.string.dialog_continue_guest),
            View.OnClickListener {
                dialog?.dismiss()
                dialog = null
                // 游客账号下单
                val indexAnd = originUrl.indexOf("&")
                if (indexAnd > -1) {
                    // The slice starts at the first "&" and keeps it: for "p?a=1&b=2&c=3",
                    // checkoutUrl is "&b=2&c=3".
                    val checkoutUrl = originUrl.substring(indexAnd)
                    LoginGuestManager.INSTANCE.setUIWebView(webView)
                    LoginGuestManager.INSTANCE.loginGuest(context, checkoutUrl, isCart)
                    FireBaseManager.getInstance().uploadCheckoutAsGuest()
                } else {
                    LogMaker.e(
                        TAG,
                        "showChooseDialog, got index error"
                    )
                }
            }
        )
    }
}
