/*
 * Shows whether the user has email subscriptions and lets them unsubscribe. queryData asks
 * EmailSubScribeManager for details, and the answers come back as EventBus events on the main
 * thread. A details response picks the visible layout and stores the subscriber groups; an
 * unsubscribe response shows the outcome. Unsubscribing needs the checkbox ticked to enable the
 * button, then a confirmation dialog whose confirm button sends the stored groups. A NOT_LOGIN
 * result starts login tagged with the request that failed, and the matching LoginEvent retries
 * that request or closes the screen.
 */
package com.seldebex.personalcenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.subscription.GetSubscriberDetailsResp;
import com.android.hshopdata.bean.subscription.SubscriberGroup;
import com.android.hshopdata.bean.subscription.UnsubscribeSubscriberResp;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.EmailSubScribeManager;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.kit.common.view.SearchBar;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/personal/subscriptionsactivity")
public class SubscriptionsActivity extends BaseActivity implements View.OnClickListener {
    private SearchBar search_bar;
    private ViewGroup noSubscriptionsLayout, subscriptionsLayout;
    private CheckBox checkbox;
    private TextView btnUnsubscribe;
    private EmailSubScribeManager emailSubScribeManager;
    private Dialog mSubscribeDialog;
    //保存退订的邮箱列表
    private List<SubscriberGroup> groups;
    /**
     * Source tags handed to login so onEvent(LoginEvent) knows which request to retry.
     */
    private final String QUERY_SUBSCRIPTIONS_NO_LOGIN = "query_subscriptions_no_login";
    private final String CANCEL_SUBSCRIPTIONS_NO_LOGIN = "cancel_subscriptions_no_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        // The layout must be set before findView. The manager must be created before initListener
        // and queryData, since the error-layout retry and queryData both use it.
        setContentView(R.layout.activity_subscriptions);
        EventBus.getDefault().register(this);
        findView();
        emailSubScribeManager = new EmailSubScribeManager(this);
        initListener();
        queryData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on first creation.
        FireBaseManager.getInstance().eventScreenView("Account", "Subscriptions", "Subscriptions");
    }

    private void findView() {
        search_bar = (SearchBar) findViewById(R.id.search_bar);
        noSubscriptionsLayout = (ViewGroup) findViewById(R.id.no_subscriptions_layout);
        subscriptionsLayout = (ViewGroup) findViewById(R.id.subscriptions_layout);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        btnUnsubscribe = (TextView) findViewById(R.id.btn_unsubscribe);
    }

    private void initListener() {
        checkbox.setOnCheckedChangeListener(checkedChangeListener);
        btnUnsubscribe.setOnClickListener(this);
        // mErrorLayout comes from the base class and may be null; when present, a tap on it
        // repeats the query.
        if (mErrorLayout != null) {
            mErrorLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    queryData();
                }
            });
        }
    }

    /**
     * 显示请求结果界面
     *
     * @param show 0 -- 有邮箱订阅
     *             3 -- 无邮箱订阅
     */
    @Override
    public void showErrorLayout(int show) {
        // The progress dialog is dismissed for every value. Codes 1, 2 and 4 leave both layouts as
        // they are and get only the base class handling.
        ProgressDialogUtil.dismissProgress();
        super.showErrorLayout(show);
        switch (show) {

            case 0:
                noSubscriptionsLayout.setVisibility(View.GONE);
                subscriptionsLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
            case 4:
                break;
            //没有邮箱订阅
            case 3:
                noSubscriptionsLayout.setVisibility(View.VISIBLE);
                subscriptionsLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity eventEntity) {
        // The count is both stored in the shared cart manager and shown in this screen's search
        // bar.
        CartNumberManager.getInstance().putCartNum(eventEntity.obtainCartnum());
        search_bar.showCartNum(eventEntity.obtainCartnum());
    }

    //加载数据
    private void queryData() {
        // No request is made when checkAndShowNetWork returns false.
        if (checkAndShowNetWork()) {
            emailSubScribeManager.queryEmailSubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_unsubscribe) {
            // The dialog is built once and reused; its dismiss listener is attached only at
            // creation.
            if (null == mSubscribeDialog) {
                mSubscribeDialog = SeldeBexDialogs.showUnsubscribeDialog(
                        this, getString(R.string.subscribe_cancle_dialog_title),
                        getString(R.string.unsubscribe_dialog_content),
                        closeIconClick, getString(R.string.order_add_address_confirm), leftButtonClick,
                        getString(R.string.giveup_buy), rightButtonClick);
                mSubscribeDialog.setOnDismissListener(unSubscribeDialogDismissListener);
            }
            // Further taps do nothing while the dialog is up, until the dismiss listener makes the
            // button clickable again.
            btnUnsubscribe.setClickable(false);
            mSubscribeDialog.show();
        }
    }

    //退订订阅邮箱
    private void cancelSubscribe() {
        //如果没有网络，不调用接口，提示网络错误
        if (!BaseUtils.isConnectionAvailable(this)) {
            // Offline, only the toast is shown and no request is sent; this also applies to the
            // retry after login.
            ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.net_error_toast), null, 0);
            return;
        }
        emailSubScribeManager.cancelEmailSubscribe(groups);
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Detaches the checkbox listener before dropping the listener and dialog references, then
     * unregisters from EventBus, undoing the registration made in onCreate.
     */
    private void release() {
        if (null != checkbox) {
            checkbox.setOnCheckedChangeListener(null);
        }
        checkedChangeListener = null;
        if (null != mSubscribeDialog) {
            mSubscribeDialog.setOnDismissListener(null);
            mSubscribeDialog = null;
        }
        unSubscribeDialogDismissListener = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSubscriberDetailsResp getSubscriberDetailsResp) {
        // The progress dialog is dismissed and the button re-enabled before any branch, so the
        // login redirect path also leaves the screen responsive.
        ProgressDialogUtil.dismissProgress();
        btnUnsubscribe.setClickable(true);
        // resultCode is matched against the NOT_LOGIN constant as text; login is started with the
        // query tag and the rest is skipped.
        if (TextUtils.equals(getSubscriberDetailsResp.getResultCode(), String.valueOf(MCPErrorConstants.NOT_LOGIN))) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, QUERY_SUBSCRIPTIONS_NO_LOGIN, true);
            return;
        }
        // 如果返回结果为0，请求邮箱订阅详细信息成功
        if (TextUtils.equals(getSubscriberDetailsResp.getCode(), "0")) {
            // Code 0 with groups shows the subscription layout and keeps the groups. Code 0 with
            // an empty list shows the empty layout (3). Any other code passes 2, which leaves both
            // layouts unchanged.
            if (!BaseUtils.isListEmpty(getSubscriberDetailsResp.getSubscriberGroups())) {
                showErrorLayout(0);
                groups = getSubscriberDetailsResp.getSubscriberGroups();
            } else {
                showErrorLayout(3);
            }
        } else {
            showErrorLayout(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnsubscribeSubscriberResp unsubscribeSubscriberResp) {
        btnUnsubscribe.setClickable(true);
        // Same login redirect as the details handler, tagged so that a successful login resends
        // the unsubscribe.
        if (TextUtils.equals(unsubscribeSubscriberResp.getResultCode(), String.valueOf(MCPErrorConstants.NOT_LOGIN))) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, CANCEL_SUBSCRIPTIONS_NO_LOGIN, true);
            return;
        }
        // 如果返回结果为200，退订成功
        if (TextUtils.equals(unsubscribeSubscriberResp.getCode(), SYSTEM_SUCCESS_CODE)) {
            showErrorLayout(3);
        } else if (TextUtils.equals(unsubscribeSubscriberResp.getCode(), SYSTEM_REQUEST_VALIDATION_CODE)) {
            ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.unsubscribe_failed), null, 0);
        } else if (TextUtils.equals(unsubscribeSubscriberResp.getCode(), SYSTEM_EXCEPTION_OCCURED_CODE)) {
            ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.unsubscribe_failed), null, 0);
        } else {
            ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.add_subscribe_system_error), null, 0);
        }
    }

    /**
     * Keeps the unsubscribe button enabled exactly while the checkbox is ticked; its state before
     * the first change comes from the layout.
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                btnUnsubscribe.setEnabled(true);
            } else {
                btnUnsubscribe.setEnabled(false);
            }
        }
    }

    private class CloseIconClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mSubscribeDialog.dismiss();
        }
    }

    /**
     * The left button, labelled with the confirm string, sends the unsubscribe request before
     * closing the dialog; the close icon and right button only dismiss it.
     */
    private class LeftButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            cancelSubscribe();
            mSubscribeDialog.dismiss();
        }
    }

    private class RightButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mSubscribeDialog.dismiss();
        }
    }

    private class UnSubscribeDialogDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Runs however the dialog closes, undoing the setClickable(false) from onClick.
            btnUnsubscribe.setClickable(true);
        }
    }

    /**
     * Field initialisers run when the activity object is constructed, before onCreate, so these
     * listeners exist by the time initListener and onClick use them.
     */
    private CheckedChangeListener checkedChangeListener = new CheckedChangeListener();
    private CloseIconClick closeIconClick = new CloseIconClick();
    private LeftButtonClick leftButtonClick = new LeftButtonClick();
    private RightButtonClick rightButtonClick = new RightButtonClick();
    private UnSubscribeDialogDismissListener unSubscribeDialogDismissListener = new UnSubscribeDialogDismissListener();

    /**
     * Result codes for the unsubscribe response, compared as strings.
     */
    private final String SYSTEM_EXCEPTION_OCCURED_CODE = "100";

    private final String SYSTEM_REQUEST_VALIDATION_CODE = "102";

    private final String SYSTEM_SUCCESS_CODE = "200";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        String from = event.getFrom();
        // Login events from any other source are ignored.
        if (!TextUtils.equals(from, QUERY_SUBSCRIPTIONS_NO_LOGIN) && !TextUtils.equals(from, CANCEL_SUBSCRIPTIONS_NO_LOGIN)) {
            return;
        }
        // Success retries the request that needed login, and failure dismisses progress and closes
        // the screen; other event codes do nothing.
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (QUERY_SUBSCRIPTIONS_NO_LOGIN.equals(from)) {
                queryData();
            } else if (CANCEL_SUBSCRIPTIONS_NO_LOGIN.equals(from)) {
                cancelSubscribe();
            }
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            ProgressDialogUtil.dismissProgress();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
