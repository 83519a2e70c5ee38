/*
 * Privacy settings screen with a switch for receiving notifications and rows that open
 * subscriptions and the privacy policy. The switch starts from the state stored for the current
 * country, and each change is saved there, passed to SaleInfoManager and then to LocationUtils.
 * onCreate also starts a SysGlobalBEPrivacyConfigRunnable through BaseHttpManager.startThread; its
 * result isn't read here. EventBus delivers cart count updates and login events, and a successful
 * server login routes to the subscriptions page.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.manager.SysGlobalBEPrivacyConfigRunnable;
import com.android.kit.common.utils.LocationUtils;
import com.android.kit.common.view.SearchBar;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.common.manager.SaleInfoManager;
import com.dorbebex.global.policy.fragment.PolicyWebActivity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.personalcenter.SubscriptionsActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Route(path = "/page/privacymanagementactivity")
@ContentView(R.layout.activity_privacy_management)
public class PrivacyManagementActivity extends BaseActivity {
    private static final String TAG = "PrivacyManagementActivity";
    @ViewInject(R.id.search_bar)
    private SearchBar search_bar;
    @ViewInject(R.id.message_receive_btn)
    private Switch rlReceiveNotifications;

    private Context mContext;
    private SharedPerformanceManager sharedPerformanceManager = null;
    /**
     * Read in onCreate for the current country; used only to set the switch's starting state.
     */
    private boolean receiveLocalValue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Utils.setImmersionWhite(this);
        // Must come before initView, because the @ViewInject fields stay null until injection
        // runs.
        x.view().inject(this);
        sharedPerformanceManager = SharedPerformanceManager.newInstance();
        receiveLocalValue = AgreementStatePreserverWrapper.getInstance().isNotificationOpen(CommonUtils.getCountry());
        initView();
        EventBus.getDefault().register(this);
        BaseHttpManager.startThread(new SysGlobalBEPrivacyConfigRunnable(SeldeBexApplication.getApplication(), "", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The stored state is set before the listener is attached, so initializing the switch
        // doesn't save anything.
        rlReceiveNotifications.setChecked(receiveLocalValue);
        rlReceiveNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateReceiveStatue(isChecked);
            }
        });
        String title = getString(R.string.privacy_management);
        search_bar.setTitleText(title.toUpperCase(Locale.getDefault()));
    }

    @Event(R.id.re_receive_notifications)
    private void onReceiveClick(View view) {
        // The new state is the inverse of the current one; setChecked also runs the listener
        // attached in initView, and the explicit call below saves it too.
        boolean SwitchState = rlReceiveNotifications.isChecked();
        rlReceiveNotifications.setChecked(!SwitchState);
        updateReceiveStatue(!SwitchState);
    }

    @Event(R.id.re_subscription)
    private void onSubscriptionsClick(View view) {
        // When not logged in, login is started instead; the LoginEvent handler below then opens
        // subscriptions after a successful server login.
        if (!AccountManager.Companion.getINSTANCE().isLogin()) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, "", true);
        } else {
            Intent intent = new Intent(mContext, SubscriptionsActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.re_privacy_policy)
    private void onPrivacyPolicyClick(View view) {
        Intent intent = new Intent();
        intent.setClass(PrivacyManagementActivity.this, PolicyWebActivity.class);
        int needShowBottomLayout = 0;
        // Passes 0 under the "flag" extra to PolicyWebActivity.
        intent.putExtra("flag", needShowBottomLayout);
        startActivity(intent);
    }

    /**
     * Saves the switch state for the current country, sends it to SaleInfoManager, then calls
     * LocationUtils.setSubscribeSwitch, in that order.
     */
    private void updateReceiveStatue(boolean isChecked){
        AgreementStatePreserverWrapper.getInstance().saveNotificationSwitchState(CommonUtils.getCountry(), isChecked);
        new SaleInfoManager(SeldeBexApplication.getApplication()).setSaleInfoRcvCfg(isChecked);
        LocationUtils.setSubscribeSwitch(sharedPerformanceManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity shopCartNumEventEntity) {
        CartNumberManager.getInstance().putCartNum(shopCartNumEventEntity.obtainCartnum());
        search_bar.showCartNum(shopCartNumEventEntity.obtainCartnum());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Any successful server login opens the subscriptions route, whatever screen started it,
        // since the event's origin isn't checked.
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            VMPostcard postcard = new VMPostcard("/personal/subscriptionsactivity");
            VMRouter.navigation(mContext, postcard);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
