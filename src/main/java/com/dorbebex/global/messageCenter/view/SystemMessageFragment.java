/*
 * Shows a paged list of system messages in a pull-to-refresh ListView and routes a tapped message
 * to the matching screen. Each page is requested through MessageCenterManager.querySystemMsg with
 * only a page number; the reply arrives later as a GetSysMsgResp on the EventBus main thread. The
 * fields currentPageNum, isLoadMore and isPullRefreshing are set before the request and read when
 * the reply comes back. The success and error handlers update the list and footer, then re-post
 * the reply tagged with TAG. showErrorLayout then switches between the list, no-network,
 * server-error and empty views.
 */
package com.dorbebex.global.messageCenter.view;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.bean.messageCenter.GetSysMsgResp;
import com.android.hshopdata.bean.messageCenter.MsgExtendParam;
import com.android.hshopdata.bean.messageCenter.SysMessage;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.LoadFootView;
import com.dorbebex.global.home.view.ScrollTaskAssist;
import com.dorbebex.global.messageCenter.manager.MessageCenterManager;
import com.dorbebex.global.messageCenter.utils.JumpHomePageUtils;
import com.dorbebex.global.personalCenter.view.PointsDetailActivity;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.personalcenter.coupons.view.CouponsActivity;
import com.seldebex.uikit.utils.UIKitUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * system message列表页
 *
 */
public class SystemMessageFragment extends BaseFragment {
    /**
     * Besides logging, TAG marks a GetSysMsgResp that this fragment has already handled and
     * re-posted, so onEvent can skip it when it comes back.
     */
    public static final String TAG = "SystemMessageFragment";
    /**
     * Intent extra key for the id of a message to mark as read when the list loads; it is read as
     * a long with -1 as default.
     */
    public static final String MSG_ID = "msg_id";

    /**
     * 每页查询条数
     */
    public static final int DEFAULT_QUERY_SIZE = 10;

    /**
     * Page numbers start at 1; a refresh or reload always asks for this page and replaces the
     * list.
     */
    private static final int PAGE_ONE = 1;

    /**
     * Milliseconds the pull-to-refresh request is held back after the gesture starts.
     */
    private static final int DELAY_TIME = 500;

    @ViewInject(R.id.msg_list)
    private ListView mMsgList;

    /**
     * Stays null until the first successful reply; page one replaces it with the reply's list,
     * later pages append to it, and the adapter is handed the current list through setMessages.
     */
    private List<SysMessage> messages;

    /**
     * message列表adapter.
     */
    private SystemMessageAdapter messageCenterAdapter;

    private View mRootView = null;

    /**
     * 当前页号
     */
    public int currentPageNum;

    /**
     * 总数
     */
    public int totalCount;

    /**
     * footview
     */
    public LoadFootView footerView;

    /**
     * 是否加载更多
     */
    public boolean isLoadMore = false;

    private Context mContext;

    /**
     * Id taken from the launching intent; -1 when absent, which matches no message and skips the
     * server status update.
     */
    private long msgId;
    
    @ViewInject(R.id.error_layout)
    protected LinearLayout mErrorLayout;
    
    @ViewInject(R.id.honor_channel_server_error)
    protected RelativeLayout mServerErrorAlert;
    
    @ViewInject(R.id.honor_channel_network_error)
    protected RelativeLayout mNetworkErrorAlert;
    
    @ViewInject(R.id.empty_layout)
    private RelativeLayout mEmptyLayout;

    /**
     * 是否从通知栏跳转过来
     */
    private boolean isFromNotification = false;

    @ViewInject(R.id.msg_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private Handler mHandler = new Handler();

    /**
     * True only between a pull-to-refresh request and its reply, so the success and error handlers
     * know to stop the spinner.
     */
    private boolean isPullRefreshing = false;

    /**
     * Scroll movement is turned on while a pull refresh runs and off again when its reply arrives.
     */
    private ScrollTaskAssist listViewScrollAssist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be injected before initView and initListener use them, because the
        // annotated fields stay null until then.
        mRootView = inflater.inflate(R.layout.activity_msg_center, null);
        mContext = getActivity();
        x.view().inject(this, mRootView);
        // Registration here is paired with unregistering in release; without it the GetSysMsgResp
        // and LoginEvent handlers never run.
        EventBus.getDefault().register(this);

        getIntentData();

        initView();

        initListener();

        // cancelAll removes every notification this app has posted, not only message
        // notifications.
        clearNotification();

        // First load: page one, replacing any list.
        initData(PAGE_ONE, false);

        return mRootView;


    }

    /**
     * onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the host activity's intent, so the msg_id and is_from_notification extras come from
     * whatever started the activity.
     */
    private void getIntentData() {
        if (getActivity() == null) {
            return;
        }

        SafeIntent intent = new SafeIntentEx(getActivity().getIntent());

        msgId = intent.getLongExtra(MSG_ID, -1);
        isFromNotification = intent.getBooleanExtra("is_from_notification", false);
    }

    private void initView() {

        // messages is still null at this point; the adapter gets a real list later through
        // setMessages in updateListView.
        messageCenterAdapter = new SystemMessageAdapter(messages, mContext);
        mMsgList.setAdapter(messageCenterAdapter);
        mMsgList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        addFooterView();

       checkAndShowNetWork();

        // Tapping the no-network banner asks the host activity, cast to
        // MessageCenterFragmentActivity, to recheck the network for its fragments.
        mNetworkErrorAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MessageCenterFragmentActivity)getActivity()).checkFragmentsNetWork();
            }
        });


        listViewScrollAssist = new ScrollTaskAssist(getContext(), null, null);

    }


    private void initListener() {

        messageCenterAdapter.setLayoutTitleItemClickListener(new SystemMessageAdapter.onLayoutItemClickListener() {
            @Override
            public void onLayoutItemClick(int position) {
                // The position is checked against messages before get, so a click on a stale or
                // out-of-range row does nothing.
                if (BaseUtils.checkListPositionExistence(messages, position)) {
                    SysMessage message = messages.get(position);
                    if (message != null) {
                        doJump(message);
                        // The jump starts first, then the row is marked read locally and reported
                        // to the server with the message's own id.
                        updateListView(message.getId());
                    }
                }
            }
        });


        mMsgList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Loads the next page only when the last item is visible and the bottom of the
                // last child equals the list height, i.e. scrolled flush to the end. onScroll
                // fires often, so loadMore's isLoading check stops duplicate requests.
                float listHeight = view.getHeight();
                // check if it is end of the list
                if (totalItemCount > 0 && (view.getLastVisiblePosition() == (totalItemCount - 1))
                        && (listHeight == view.getChildAt(view.getChildCount() - 1).getBottom())) {
                    loadMore();
                }
            }
        });

        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listViewScrollAssist.setMoveEnabled(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Holds the same monitor as the synchronized loadMore, doWithError and
                        // doWithSuccess, so the flag and page reset are not mixed with a reply
                        // being handled.
                        synchronized (SystemMessageFragment.this) {
                            isPullRefreshing = true;
                            initData(PAGE_ONE, false);
                        }
                    }
                }, DELAY_TIME);
            }
        });
    }

    private void clearNotification() {
        if (mContext != null) {
            NotificationManager alarmNotificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (alarmNotificationManager != null) {
                alarmNotificationManager.cancelAll();
            }
        }
    }

    /**
     *  add footer view.
     */
    private void addFooterView() {
        // The footer is added as non-selectable and kept hidden until loadMore changes its state.
        footerView = new LoadFootView(mContext);
        mMsgList.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
    }
    

    /**
     * check and show net work.
     * 
     *
     */
    public boolean checkAndShowNetWork(boolean netState) {
        // On false the no-network view is shown and nothing is requested. On true the list view is
        // shown and page one is reloaded. The argument is returned unchanged.
        if (!netState) {
            showErrorLayout(1);
        } else {
            showErrorLayout(0);
            initData(PAGE_ONE, false);
        }
        return netState;
        
    }
    
    /**
     * 控制显示列表、无网、服务器错误和空数据页面
     * (0 成功, 1 无网, 2 服务器错误, 3 无数据)
     */
    @Override
    protected void showErrorLayout(int type) {
        // 0 shows the list, 1 the no-network banner, 2 the server-error banner, 3 the empty view;
        // any other value leaves visibility unchanged.
        switch (type) {
            case 0:
                mErrorLayout.setVisibility(View.GONE);
                mServerErrorAlert.setVisibility(View.GONE);
                mNetworkErrorAlert.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                mMsgList.setVisibility(View.VISIBLE);

                break;
            case 1:

                mErrorLayout.setVisibility(View.VISIBLE);
                mServerErrorAlert.setVisibility(View.GONE);
                mNetworkErrorAlert.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                mMsgList.setVisibility(View.GONE);
                break;
            case 2:

                mErrorLayout.setVisibility(View.VISIBLE);
                mServerErrorAlert.setVisibility(View.VISIBLE);
                mNetworkErrorAlert.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                mMsgList.setVisibility(View.GONE);
                break;
            case 3:
                mErrorLayout.setVisibility(View.GONE);
                mServerErrorAlert.setVisibility(View.GONE);
                mNetworkErrorAlert.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                mMsgList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    /**
     * 跳转页面.
     */
    private void doJump(SysMessage message) {
        // With no connection a toast is shown and nothing opens; the row is still marked read by
        // the caller.
        if (!BaseUtils.isConnectionAvailable(mContext) && mContext != null) {
            ToastUtils.getInstance().showImageToast(mContext, mContext.getResources().getString(R.string.net_error),
                    null, 0);
            return;
        }

        if (message == null) {
            LogMaker.Companion.e(TAG, "got item is null");
            return;
        }

        String extendparam = message.getExtendparam();
        MsgExtendParam extendParams = null;

        // Malformed JSON is only logged, so extendParams stays null and the message is routed like
        // one with no parameters.
        if (!TextUtils.isEmpty(extendparam)) {
            try {
                extendParams = SafeGsonUtils.fromJson(extendparam, MsgExtendParam.class);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "JsonSyntaxException");
            }
        }

        jumpActivity(message.getServiceType(), extendParams);
    }

    /**
     * 跳转activity.
     * @param serviceType service type
     * @param extendParams param
     */
    private void jumpActivity(String serviceType, MsgExtendParam extendParams) {
        // Without parameters, type "12" opens points and "11" opens coupons; any other type opens
        // nothing. The error is logged in every case before returning.
        if (extendParams == null) {
            int number = -1;
            switch(serviceType) {
                case "12":
                    number = 0;
                    break;
                case "11":
                    number = 1;
                    break;
                default:
                    break;
            }
            switch (number) {
                case 0:
                    jump2Coins();
                    break;
                case 1:
                    jump2Coupons();
                    break;
                default:
                    break;
            }
            LogMaker.Companion.e(TAG, "got extendParams error");
            return;
        }

        // With parameters, type "1" opens product detail with prdId and skuCode, "2" order
        // tracking and "3" order detail, both by orderCode; other types are only logged.
        int number = -1;
        switch (serviceType) {
            case "1":
                number = 0;
                break;
            case "2":
                number = 1;
                break;
            case "3":
                number = 2;
                break;
            default:
                break;
        }
        switch (number) {
            case 0:
                jump2Prd(extendParams.getPrdId(), extendParams.getSkuCode());
                break;
            case 1:
                jump2Track(extendParams.getOrderCode());
                break;
            case 2:
                jump2OrderDetail(extendParams.getOrderCode());
                break;
            default:
                LogMaker.Companion.w(TAG, "got msg type error");
                break;
        }
    }

    private void jump2Track(String orderCode) {
        UIKitUtils.jump2Track(orderCode, mContext);
    }

    private void jump2OrderDetail(String orderCode) {
        UIKitUtils.jump2OrderDetail(orderCode, mContext);
    }

    /**
     * 跳转prd
     */
    private void jump2Prd(String prdId, String skuCode) {
        // The product screen is reached through the router path, with the ids carried in the
        // postcard's bundle.
        VMPostcard router = new VMPostcard("/product/productdetail");
        router.mBundle.putString("prdId", prdId);
        router.mBundle.putString("skuCode", skuCode);
        JumpActivityUtils.startActivityByIntent(mContext, router);
    }

    /**
     * 跳转coins
     */
    private void jump2Coins() {
        // Points detail opens only when the stored OVERSEA_POINT_ENABLED string is exactly "true";
        // otherwise the tap does nothing.
        boolean isPointEnabled = TextUtils.equals(SharedPerformanceManager.newInstance().getString("OVERSEA_POINT_ENABLED", ""), "true");
        if (isPointEnabled) {
            Intent intent = new Intent();
            intent.setClass(mContext, PointsDetailActivity.class);
            startActivity(intent);
        } 
    }
    
    /**
     * 跳转优惠券
     */
    private void jump2Coupons() {
        Intent intent = new Intent();
        // 跳转优惠券列表
        intent.setClass(mContext, CouponsActivity.class);
        startActivity(intent);
    }

    /**
     * update list view
     */
    private void updateListView(long messageId) {

            // Changes the shared list in place and gives the same list back, so the adapter is
            // reset to it and redrawn.
            messages = updateReadStatue(messages, messageId);

            messageCenterAdapter.setMessages(messages);
            messageCenterAdapter.notifyDataSetChanged();
            // Only positive ids are sent to the server with status "1"; the default -1 sends
            // nothing.
            if (messageId > 0) {
                MessageCenterManager.updateMessageStatus(mContext, String.valueOf(messageId), "1");
            }

    }

    private List<SysMessage> updateReadStatue(List<SysMessage> messages, long messageId) {
        // Stops at the first message with a matching id; a null list is returned unchanged.
        for (int i = 0; (messages != null) && (i < messages.size()); i++) {
            
            SysMessage message = messages.get(i);
            //设置读取状态
            if (message.getId() == messageId) {
                message.setIsRead("1");
                messages.set(i, message);
                break;
            }

        }

        return messages;
    }

    /**
     *  loading more
     */
    private synchronized void loadMore() {
        // No rows means no first page has loaded, so there is nothing to page from.
        if (messageCenterAdapter.getCount() < 1) {
            LogMaker.Companion.i(TAG, "loadMore get no data");
            return;
        }
        if (!footerView.isLoading()) {
            // Example: page 2 of 10 rows with totalCount 25 gives 20 < 25, so page 3 is requested;
            // on page 3 with totalCount 30, 30 < 30 is false and the footer shows finished.
            if ((currentPageNum * DEFAULT_QUERY_SIZE) < totalCount) {
                footerView.resetState(LoadFootView.Status.LOADING_MORE);
                initData(currentPageNum + 1, true);
            } else {
                footerView.resetState(LoadFootView.Status.LOADING_FINISH);
            }
        }
    }

    /**
     *  init data.
     */
    public void initData(int pageIndex, boolean isNeedLoadMore) {

        // Both fields are set before the request, because the reply carries no page information
        // and the handlers read them when it arrives.
        isLoadMore = isNeedLoadMore;

        currentPageNum = pageIndex;

        MessageCenterManager.querySystemMsg(mContext, String.valueOf(currentPageNum));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSysMsgResp event) {

        // Replies tagged with TAG were re-posted by this fragment's own handlers, so handling them
        // again would loop.
        if (TextUtils.equals(event.getFrom(), TAG)) {
            return;
        }

        // When the network check fails, the pending progress dialog is closed and the reply is
        // dropped.
        if (!checkAndShowNetWork()) {
            ProgressDialogUtil.dismissProgress();
            return;
        }

        if (!event.isSuccess()) {
            // A false result (not logged in) returns before the layouts are changed.
            boolean needUpdateView = doWithError(event);
            if (!needUpdateView) {
                return;
            }
        } else {
            doWithSuccess(event);
        }

        // After success, or after a handled error, an empty or null list shows the empty view;
        // otherwise the list.
        showErrorLayout(BaseUtils.isListEmpty(messages) ? 3 : 0);
        
    }

    /**
     * 登录结果事件
     * @param event eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only login results tagged "ActivityMessageFragment" are handled: success reloads page
        // one, failure leaves the screen.
        if (!TextUtils.equals(event.getFrom(), "ActivityMessageFragment")) {
            return;
        }

        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            initData(PAGE_ONE, false);
        } else if (event.getEventCode() == LoginConstants.LOGIN_FAIL) {
            checkToHome();
        }
    }

    /**
     * 处理请求数据异常(服务器错误)
     *
     * @param getSysMsgResp
     * @return 未登录时为false, 否则为true
     *
     */
    private synchronized boolean doWithError(GetSysMsgResp getSysMsgResp) {

        LogMaker.Companion.e(TAG, "get sys msg error");

        if (isPullRefreshing) {
            isPullRefreshing = false;
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            listViewScrollAssist.setMoveEnabled(false);
        }

        // A not-logged-in reply is not re-posted, shows no toast and does not roll back the page
        // number.
        if (isNotLogin(getSysMsgResp)) {
            return false;
        }


        getSysMsgResp.setFrom(TAG);
        EventBus.getDefault().post(getSysMsgResp);

        //列表已有数据时才提示 toast
        if (!BaseUtils.isListEmpty(messages)) {
            ToastUtils.getInstance().showImageToast(mContext,
                    getString(R.string.order_try_later), null, 0);
        }
        // With an empty list no toast is shown, and onEvent then shows the empty view.
        footerView.resetState(LoadFootView.Status.LOADING_END);

        // Undoes the increment made by loadMore: if page 3 fails, currentPageNum goes back to 2,
        // so the next scroll to the end asks for page 3 again.
        if (currentPageNum > PAGE_ONE) {
            currentPageNum--;
        }
        return true;
    }

    private boolean isNotLogin(GetSysMsgResp getSysMsgResp) {
        // Compares the reply's string result code with the not-logged-in constant turned into
        // text.
        return String.valueOf(MCPErrorConstants.NOT_LOGIN).equals(getSysMsgResp.getResultCode());
    }

    /**
     * 处理请求数据成功
     *
     * @param getSysMsgResp
     */
    private synchronized void doWithSuccess(GetSysMsgResp getSysMsgResp) {

        if (isPullRefreshing) {
            isPullRefreshing = false;
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            listViewScrollAssist.setMoveEnabled(false);
        }

        // totalCount is the server's total row count, which loadMore compares against pages times
        // DEFAULT_QUERY_SIZE.
        totalCount = getSysMsgResp.getTotalRow();

        if (isLoadMore) {
            // Appending assumes an earlier page already created messages.
            messages.addAll(getSysMsgResp.getSysMessageList());
        } else {
            messages = getSysMsgResp.getSysMessageList();
        }

        // Marks the intent's message as read in the new list, and reports it again whenever msgId
        // is positive, on each successful page.
        updateListView(msgId);
        footerView.resetState(LoadFootView.Status.LOADING_END);
        // The reply is tagged before re-posting, so other subscribers see it and this fragment's
        // onEvent skips it.
        getSysMsgResp.setFrom(TAG);
        EventBus.getDefault().post(getSysMsgResp);
    }

    private void checkToHome() {
        ProgressDialogUtil.dismissProgress();

        // When opened from a notification with no home activity present, the home screen is
        // opened; otherwise the host activity is finished if there is one.
        if (isFromNotification && !JumpHomePageUtils.isExitHomeActivity(mContext)) {
            backToHomePage();
        } else if(getActivity() != null) {
            getActivity().finish();
        }
    }

    private void backToHomePage() {
        JumpActivityUtils.jump2HomeFragment(mContext, true, true);
    }


    @Override
    public void release() {
        // Unregisters from EventBus and closes any progress dialog, so replies that arrive later
        // no longer reach this fragment.
        super.release();
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
        LogMaker.Companion.i(TAG, "onDestroy()");
    }


}
