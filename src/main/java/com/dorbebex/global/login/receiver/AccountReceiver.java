/*
 * Reacts to account broadcasts while the user is logged in. A removal action logs the user out
 * through LogoutManager. A head-picture action copies the new avatar and nickname into
 * AccountManager and then posts one UpdateNickNameEvent on EventBus. Null inputs, the logged-out
 * state and other actions end the call with no effect.
 */
package com.dorbebex.global.login.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.logmaker.LogMaker;
import com.hihonor.loginbasic.utils.LogUtil;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;
import com.seldebex.login.AccountManager;
import com.seldebex.login.LogoutManager;
import com.seldebex.login.entities.UpdateNickNameEvent;
import com.libra.TextUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountReceiver extends SafeBroadcastReceiver {
    public final static String ACTION_HNID_ACCOUNT_REMOVE = "com.hihonor.id.ACTION_REMOVE_ACCOUNT";
    public final static String ACTION_HNID_ACCOUNT_UPDATE_PIC = "com.hihonor.id.ACTION_HEAD_PIC_CHANGE";

    private final String TAG = getClass().getName();

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        LogMaker.Companion.i(TAG, "退出登录");
        if (context == null || intent == null) {
            return;
        }
        // Both actions are dropped when no user is logged in, so a broadcast can neither log out
        // nor change a profile at that point.
        if (!AccountManager.Companion.getINSTANCE().isLogin()) {
            LogUtil.d("当前为非登录状态，不处理退出事件");
            return;
        }
        String action = intent.getAction();
        if (ACTION_HNID_ACCOUNT_REMOVE.equals(action)) {// 帐号退出
            LogoutManager.Companion.getINSTANCE().logout(context);
            LogUtil.w("帐号退出登录");
        } else if (ACTION_HNID_ACCOUNT_UPDATE_PIC.equals(action)) {// 帐号头像或者昵称更新
            updateNickOrHeadPic(intent);
        }
    }

    private void updateNickOrHeadPic(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Set by any avatar or nickname update, so that subscribers are told only when something
        // was changed.
        boolean flag = false;
        String fileUrlB = bundle.getString("fileUrlB");
        // If headPicChange is true, fileUrlB becomes the avatar even when it is empty or missing.
        // Otherwise avatarUrl is used only when it is non-empty. For example, headPicChange false
        // with avatarUrl "" leaves the avatar alone.
        if (bundle.getBoolean("headPicChange")) {

            AccountManager.Companion.getINSTANCE().updateHeadPic(fileUrlB);
            LogUtil.w("荣耀帐号更新头像成功");
            flag = true;


        } else {
            String avatarUrl = bundle.getString("avatarUrl"); // 头像链接
            if (!TextUtils.isEmpty(avatarUrl)) {
                flag = true;
                AccountManager.Companion.getINSTANCE().updateHeadPic(avatarUrl);
            }
        }
        String newNickname = bundle.getString("nickName");// 昵称内容
        boolean nicknameChange = bundle.getBoolean("nickNameChange"); // 昵称是否更新
        // The nickname is written if a non-empty nickName is present or nickNameChange is true. So
        // nickNameChange true with no "nickName" extra passes null, the Bundle default, to
        // updateNickname.
        if (!TextUtils.isEmpty(newNickname) || nicknameChange) {
            AccountManager.Companion.getINSTANCE().updateNickname(newNickname);
            LogUtil.w("荣耀帐号更新昵称成功");
            flag = true;

        }
        // Only one event is posted even when both the avatar and the nickname changed.
        if (flag) {
            EventBus.getDefault().post(new UpdateNickNameEvent());
        }
    }

}
