/*
 * Shows the signed-in user's profile with masked personal data and closes itself when the user
 * logs out. onCreate registers with EventBus and with the login manager, then fills the views from
 * AccountManager's cached user info; onDestroy undoes both registrations. The name, email and
 * phone are masked by replaceNickName, by replaceEmail with its two split helpers, and by a regex
 * in replacePhone; rows for a missing email or phone are hidden. A logout callback starts
 * background refreshes of unread messages and the CSRF token before finishing, and cart-count
 * events update the search bar badge.
 */
package com.seldebex.personalcenter.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.manager.UnreadMsgRunnable;
import com.android.kit.common.view.SearchBar;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.entities.LiteLoginResponse;
import com.seldebex.login.observer.LoginObserver;
import com.seldebex.personalcenter.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.xutils.x;

@Route(path = "/personal/profileactivity")
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyInfoActivity";

    private static final float LINE_SPACING_MULTI_hihonor = 1.3f;

    private static final float LINE_SPACING_ADD_hihonor = 0f;

    private static final int FLAG = 100;

    private static final String USER_NICKNAME = "USER_NICKNAME";

    private static final String USER_EMAIL = "USER_EMAIL";

    private static final String USER_PHONE = "USER_PHONE";

    /**
     * Holds the user name read in initViews; replaceNickName reads it, so it must be set before
     * that call.
     */
    private String nickName = "";

    private SearchBar search_bar;

    private LoginObserver loginObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        setContentView(R.layout.my_info_layout);
        x.view().inject(this);
        // Registration here is paired with unregister in onDestroy; without it the cart-count
        // onEvent handler would never run.
        EventBus.getDefault().register(this);
        initLoginListener();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Account", "Profile", "Profile");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loginObserver != null) {
            // Removes the observer so the login manager no longer calls doLogout on this destroyed
            // activity.
            NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
            loginObserver = null;
        }
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit) {
            // 编辑按钮暂无操作
        }
    }

    private void initViews(){
        TextView fullNameTv = findViewById(R.id.personal_center_my_info_full_name_tv);
        TextView emailTv = findViewById(R.id.personal_center_my_info_email_tv);
        View emailV = findViewById(R.id.personal_center_my_info_email);
        View emailLn = findViewById(R.id.personal_center_my_info_email_line);
        TextView phoneTv = findViewById(R.id.personal_center_my_info_phone_tv);
        View phoneV = findViewById(R.id.personal_center_my_info_phone);
        View phoneLn = findViewById(R.id.personal_center_my_info_phone_line);
        search_bar = (SearchBar)this.findView(R.id.search_bar);
        TextView privacy = findViewById(R.id.privacy);
        TextView privacyTv = findViewById(R.id.privacy_tv);
        Button edit = findViewById(R.id.edit);

        LiteLoginResponse.UserInfoDTO userInfo = AccountManager.Companion.getINSTANCE().getUserInfo();
        String email = "";
        String phone = "";
        // With no user info, email and phone stay empty, so both rows are hidden below and the
        // name view keeps its layout text.
        if(userInfo != null){
            nickName = userInfo.getUserName();
            fullNameTv.setText(replaceNickName(nickName.length()));
            email = userInfo.getEmail();
            phone = userInfo.getPhone();
        }
        if(!TextUtils.isEmpty(email)){
            emailV.setVisibility(View.VISIBLE);
            emailLn.setVisibility(View.VISIBLE);
            emailTv.setVisibility(View.VISIBLE);
            String showEmail = replaceEmail(email);
            emailTv.setText(showEmail);
        }else{
            emailV.setVisibility(View.GONE);
            emailLn.setVisibility(View.GONE);
            emailTv.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(phone)){
            phoneV.setVisibility(View.VISIBLE);
            phoneLn.setVisibility(View.VISIBLE);
            phoneTv.setVisibility(View.VISIBLE);
            // The regex replaces each word character that has at least three word characters
            // before it and four after it, e.g. 13812345678 becomes 138****5678; numbers shorter
            // than eight characters are shown unchanged.
            String showPhone = replacePhone( "(?<=\\w{3})\\w(?=\\w{4})", phone, "*");
            phoneTv.setText(showPhone);
        }else{
            phoneV.setVisibility(View.GONE);
            phoneLn.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
        }

        // The privacy entries are shown only when this stored flag is exactly "1"; a missing value
        // reads as empty and hides them.
        String flag = SharedPerformanceManager.newInstance().getString("OAPK_DATACOPY_CONTENT", "");
        if (TextUtils.equals(flag, "1")){
            privacy.setVisibility(View.VISIBLE);
            privacyTv.setVisibility(View.VISIBLE);
        } else {
            privacy.setVisibility(View.GONE);
            privacyTv.setVisibility(View.GONE);
        }


        edit.setOnClickListener(this);
    }

    /**
     * 根据长度替换后台返回的name
     */
    private String replaceNickName(int length){
        StringBuilder nickList = new StringBuilder();
        if (length == 0){
            return nickList.toString();
        }else if (length == 1){
            nickList.append("*");
        }else {
            for (int i = 0; i < length; i++) {
                if (i == 0){
                    nickList.append(nickName.charAt(i));
                }else {
                    nickList.append("*");
                }
            }
        }
        return nickList.toString();
    }

    /**
     * 将sourceStr中匹配patternStr的部分替换为repStr，用于隐藏手机号中间位
     */
    private String replacePhone(String patternStr, String sourceStr, String repStr){
        // The pattern is compiled on each call; replaceAll substitutes repStr for every match
        // separately, so each masked character becomes one star.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(sourceStr);
        return matcher.replaceAll(repStr);
    }

    private String extractString(String email){
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < email.length(); i++) {
            String str = "" + email.charAt(i);
            if (TextUtils.equals(str, "@")){
                break;
            }else {
                code.append(email.charAt(i));
            }
        }
        return code.toString();
    }

    private String extractStringSec(String email){
        StringBuilder code = new StringBuilder();
        boolean start = false;
        for (int i = 0; i < email.length(); i++) {
            String str = "" + email.charAt(i);
            if(TextUtils.equals(str, "@")){
                start = true;
            }

            if (start){
                code.append(email.charAt(i));
            }
        }
        return code.toString();
    }

    private String replaceEmail(String email){
        StringBuilder builder = new StringBuilder();
        if (extractString(email).length() == 1){
            builder.append("*");
        }else {
            int length = extractString(email).length() / 2;
            for (int i = 0; i < extractString(email).length(); i++) {
                if (i < length){
                    builder.append(extractString(email).charAt(i));
                }else {
                    builder.append("*");
                }
            }
        }
        builder.append(extractStringSec(email));
        return builder.toString();
    }

    private void initLoginListener() {
        loginObserver = new LoginObserver() {
            @Override
            public void loginSuccess(@Nullable String userId) {

            }

            @Override
            public void loginFail() {
            }

            @Override
            public void logoutSuccess() {
                // Both logout outcomes end in doLogout; only success starts the follow-up
                // requests.
                doLogout(true);
            }

            @Override
            public void logoutFail() {
                doLogout(false);
            }
        };
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    private void doLogout(boolean isSuccess){
        if (isSuccess) {
            LogMaker.Companion.i(TAG,"login out success!");
            // 获取未读消息
            BaseHttpManager.startThread(new UnreadMsgRunnable(this));
            // 获取CsrfToken
            BaseHttpManager.startThread(new CSRFTokenRunnable(this));
        }
        // The screen closes whether logout succeeded or failed.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ShopCartNumEventEntity shopCartEntity) {
        // The count is stored before the null check, so it is kept even if the badge cannot be
        // updated.
        CartNumberManager.getInstance().putCartNum(shopCartEntity.obtainCartnum());
        if (search_bar == null){
            LogMaker.Companion.d(TAG,"MY INFO SEARCH_BAR NULL_EXCEPTION");
            return;
        }
        search_bar.showCartNum(shopCartEntity.obtainCartnum());
    }
}
