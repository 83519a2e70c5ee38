/*
 * Shows a switch that turns notification receiving on or off for the current country. onCreate
 * reads the saved state for that country, hides the layout_iv_setting view and sets the switch to
 * the saved state. Toggling the switch or tapping its row calls updateReceiveStatue. That method
 * saves the new state per country, passes it to SaleInfoManager and refreshes the subscribe switch
 * through LocationUtils.
 */
package com.dorbebex.global.personalCenter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.utils.CommonUtils;
import com.android.kit.common.utils.LocationUtils;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.common.manager.SaleInfoManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class SettingWapPushActivity extends BaseActivity {

    private Switch rlReceiveNotifications;

    // 是否接收Promotion、edm
    private boolean receiveLocalValue = false;

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wap_push);
        x.view().inject(this);
        String country = CommonUtils.getCountry();
        // Read for the same country key that updateReceiveStatue writes, so the switch shows the
        // last saved choice.
        receiveLocalValue = AgreementStatePreserverWrapper.getInstance().isNotificationOpen(country);
        hideView();
        initView();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        // 我要接收通知
        rlReceiveNotifications = (Switch)findViewById(R.id.message_receive_btn);
        // The state is set before the listener is attached, so showing the saved value does not
        // trigger a save.
        rlReceiveNotifications.setChecked(receiveLocalValue);
        rlReceiveNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateReceiveStatue(isChecked);
            }
        });
    }

    /**
     * 隐藏不需要显示的view
     */
    private void hideView() {
        View layout = findViewById(R.id.layout_iv_setting);
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新是否接收接收前圈通知
     *
     * @param isOpen 是否开启接收前圈通知
     */
    private void updateReceiveStatue(boolean isOpen) {
        String country = CommonUtils.getCountry();
        // Saves under the current country, so a different country has its own independent switch
        // state.
        AgreementStatePreserverWrapper.getInstance().saveNotificationSwitchState(country, isOpen);

        // 更新配置
        SaleInfoManager saleInfoMgr = new SaleInfoManager(SeldeBexApplication.getApplication());
        saleInfoMgr.setSaleInfoRcvCfg(isOpen);
        SharedPerformanceManager pref = SharedPerformanceManager.newInstance();
        LocationUtils.setSubscribeSwitch(pref);
    }

    /**
     * 点击我要接收通知，更换按钮选择状态
     */
    @Event(R.id.message_receive_rel)
    private void onReceiveClick(View view) {
        // A tap anywhere on the row flips the switch to the opposite of its current value and
        // saves the new value.
        boolean isOpen = rlReceiveNotifications.isChecked();
        rlReceiveNotifications.setChecked(!isOpen);
        updateReceiveStatue(!isOpen);
    }
}
