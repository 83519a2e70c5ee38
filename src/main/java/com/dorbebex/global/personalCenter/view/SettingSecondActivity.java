/*
 * Builds the settings screen that opens country selection, general settings, cookie settings and
 * logout. onCreate injects the views and runs initView. initView shows the saved country code,
 * shows the logout button only when logged in, and shows the cookie row only for certain config
 * switch values. onCreate then registers with EventBus, adds a login observer and starts
 * SysGlobalBEPrivacyConfigRunnable on a background thread. Every login or logout callback closes
 * the screen. EventBus events show the logout button after a server login and refresh the cart
 * count. onDestroy undoes both registrations.
 */
package com.dorbebex.global.personalCenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.view.SeldeBexDialog;
import com.android.kit.common.manager.SysGlobalBEPrivacyConfigRunnable;
import com.android.kit.common.view.SearchBar;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.LogoutManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.observer.LoginObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Route(path = "/page/settingactivity")
@ContentView(R.layout.activity_setting_second)
public class SettingSecondActivity extends BaseActivity {

    private static final String TAG = "SettingSecondActivity";

    private Context mContext;

    @ViewInject(R.id.search_bar)
    private SearchBar search_bar;

    @ViewInject(R.id.setting_logout_btn)
    private Button logoutBtn;

    private Dialog logoutDialog;

    @ViewInject(R.id.rl_cookie_policy)
    private LinearLayout cookie_linear;

    @ViewInject(R.id.lastLine)
    private View lastLine;

    @ViewInject(R.id.setting_country_code_tv)
    private TextView currentCountryTv;

    /**
     * Assigned in onCreate before initView, which reads the country code from it.
     */
    private SharedPerformanceManager sharedPerformanceManager = null;

    private boolean receiveLocalValue = false;

    private LoginObserver loginObserver;
    @Override
    protected void onCreate(Bundle savedInstanceStatex) {
        super.onCreate(savedInstanceStatex);
        mContext = this;
        Utils.setImmersionWhite(this);
        x.view().inject(this);
        sharedPerformanceManager = SharedPerformanceManager.newInstance();
        // 获取通知开关状态
        String country = CommonUtils.getCountry();
        receiveLocalValue = AgreementStatePreserverWrapper.getInstance().isNotificationOpen(country);
        // Runs after view injection and sharedPerformanceManager setup because initView uses both.
        initView();
        // Lets the two @Subscribe onEvent methods receive events on the main thread until
        // onDestroy unregisters this activity.
        EventBus.getDefault().register(this);
        initLoginListener();
        // The runnable runs on a thread from BaseHttpManager and is not awaited, so initView has
        // already read the cookie switch from whatever was stored before it started.
        BaseHttpManager.startThread(
            new SysGlobalBEPrivacyConfigRunnable(SeldeBexApplication.getApplication(), "", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Account", "Settings",
                "Settings");
    }


    private void initView() {

        // An empty string is shown when no country code has been saved.
        String county = sharedPerformanceManager.getString("CURRENT_COUNTRY_CODE","");
        currentCountryTv.setText(county);
        if(AccountManager.Companion.getINSTANCE().isLogin()){
            logoutBtn.setVisibility(View.VISIBLE);
        }else {
            logoutBtn.setVisibility(View.GONE);
        }
        // The cookie row and its divider line are shown or hidden together. For example, "0" or
        // "2" shows them, while "1" or a missing value ("") hides both.
        String cookieSwitch = GlobalBEConfigSPManager.newCookieInstance().getString(
                "cookie.set.switch", "");
        if(!isShow(cookieSwitch)){
            cookie_linear.setVisibility(View.GONE);
            lastLine.setVisibility(View.GONE);
        }else {
            cookie_linear.setVisibility(View.VISIBLE);
            lastLine.setVisibility(View.VISIBLE);
        }
    }

    private void initLoginListener() {
        // Every callback finishes the activity. logoutSuccess deletes the stored "cartId" before
        // finishing.
        loginObserver = new LoginObserver() {
            @Override
            public void loginSuccess(@Nullable String result) {
                finish();

            }

            @Override
            public void loginFail() {
                finish();

            }

            @Override
            public void logoutSuccess() {
                SharedPerformanceManager.newInstance().deleteValue("cartId");
                finish();
            }

            @Override
            public void logoutFail() {
                finish();

            }

        };
        // The observer is removed and cleared again in onDestroy.
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(loginObserver);
    }

    public boolean isShow(String s) {
        // Using equals on the literals makes a null s return false instead of throwing.
        return "0".equals(s) || "2".equals(s);
    }

    /**
     * 跳转国家/地区选择
     */
    @Event(value = {R.id.setting_layout_set})
    private void onCountryClick(View view){
        Intent intent=new Intent(SettingSecondActivity.this, CountrySelectorActivity.class);
        startActivity(intent);

    }

    /**
     * 跳转设置
     */
    @Event(value = {R.id.setting_layout_setting})
    private void onSettingClick(View view){
        Intent intent=new Intent(SettingSecondActivity.this, SettingActivity.class);
        startActivity(intent);

    }

    /**
     * 跳转Cookie设置
     */
    @Event(value = {R.id.rl_cookie_policy})
    private void onSettingCookieClick(View view){
        Intent intent=new Intent(SettingSecondActivity.this, SettingCookieActivity.class);
        startActivity(intent);

    }

    /**
     * 退出
     */
    @Event(value = {R.id.setting_logout_btn})
    private void onLogoutClick(View view){

        // The dialog is built once and reused on later clicks. Confirm calls LogoutManager.logout
        // with mContext and then dismisses; cancel only dismisses.
        if(logoutDialog == null){
            logoutDialog = SeldeBexDialog.showTwoButtonWithoutTitleDialog(SettingSecondActivity.this, getString(R.string.setting_logout_dialog_title),
                getString(R.string.setting_logout_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 退出登录
                        LogoutManager.Companion.getINSTANCE().logout(mContext);
                        logoutDialog.dismiss();
                    }
                }, getString(R.string.word_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        logoutDialog.dismiss();
                    }
                });
        }

        logoutDialog.show();

    }

    /**
     * 登录事件，显示退出按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent cartNum) {
        // Only LOGIN_SERVER_SUCCESS shows the button; other event codes are ignored, and this
        // handler never hides the button.
        if (cartNum.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            logoutBtn.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loginObserver != null) {
            NewLoginManager.Companion.getINSTANCE().removeObserver(loginObserver);
            loginObserver = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNum) {
        // The count is stored in CartNumberManager before the search bar's badge is updated with
        // the same value.
        CartNumberManager.getInstance().putCartNum(cartNum.obtainCartnum());
        search_bar.showCartNum(cartNum.obtainCartnum());
    }

}
