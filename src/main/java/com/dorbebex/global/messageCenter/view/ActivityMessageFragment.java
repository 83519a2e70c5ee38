/*
 * Shows a paged list of activity messages that merges results from a server query with push (FCM)
 * messages stored in a local database. onCreateView reads the launching intent, wires the views
 * and requests page one. The reply arrives as a GetActMsgResp event on the main thread and goes to
 * doWithSuccess or doWithError. For page one, those methods rebuild the local ActMessage table
 * from the user's FCM rows plus the server rows, and later pages are read back from that table.
 * Each handled reply is re-posted tagged with TAG, and onEvent skips tagged events so it does not
 * handle its own re-post. currentPageNum, isLoadMore, isPullRefreshing and the two totals are
 * shared between the request side and the response side.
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
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.bean.messageCenter.ActMessage;
import com.android.hshopdata.bean.messageCenter.ActMessageFcm;
import com.android.hshopdata.bean.messageCenter.GetActMsgResp;
import com.android.hshopdata.manager.MessageDatabaseOpenHelper;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.kit.common.manager.UnreadMsgRunnable;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.LoadFootView;
import com.dorbebex.global.home.view.ScrollTaskAssist;
import com.dorbebex.global.messageCenter.manager.MessageCenterManager;
import com.dorbebex.global.messageCenter.utils.JumpHomePageUtils;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.constants.MCPErrorConstants;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.product.view.ProductWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivityMessageFragment extends BaseFragment {
    /**
     * Milliseconds refreshData waits before it issues the page-one request.
     */
    private static final int DELAY_TIME = 500;
    /**
     * per page size
     */
    public static final int DEFAULT_QUERY_SIZE = 10;

    /**
     * Pages are 1-based: selectMessageTemp reads rows from offset DEFAULT_QUERY_SIZE * (page - 1).
     */
    private static final int PAGE_ONE = 1;
    public static final String TAG = "ActivityMessageFragment";

    /**
     * Intent extra keys read by getIntentData.
     */
    public static final String MSG_ID = "msg_id";
    public static final String IS_FROM_NOTIFICATION = "is_from_notification";
    @ViewInject(R.id.msg_list)
    private ListView mMsgList;
    @ViewInject(R.id.error_layout)
    protected LinearLayout mErrorLayout;
    @ViewInject(R.id.msg_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.empty_layout)
    private RelativeLayout mEmptyLayout;
    @ViewInject(R.id.honor_channel_server_error)
    protected RelativeLayout mServerErrorAlert;
    @ViewInject(R.id.honor_channel_network_error)
    protected RelativeLayout mNetworkErrorAlert;
    private ActivityMessageAdapter messageCenterAdapter;
    private List<ActMessage> messages;
    private Context mContext;
    private View mRootView = null;
    /**
     * Total amount of system messages
     */
    public int totalCount;
    /**
     * The total number of google messages
     */
    public int totalGoogleCount = 0;
    /**
     * Current page number
     */
    public int currentPageNum;
    public LoadFootView footerView;
    /**
     * Whether to load more
     */
    public boolean isLoadMore = false;

    /**
     * database manager
     */
    DbManager dbManager;

    /**
     * List of google messages
     */
    private List<ActMessageFcm> lists = new ArrayList<>();

    /**
     * Message id from the launching intent, or -1 when the extra is absent; every successful load
     * marks it read, and -1 is skipped because updateReadStatue ignores negative ids.
     */
    private long msgId;

    /**
     * Decides in checkToHome whether a failed login opens the home screen or just closes this
     * screen.
     */
    private boolean isFromNotification = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.activity_msg_center, null);
        mContext = getActivity();
        x.view().inject(this, mRootView);
        // Registered before initData so the first reply can be delivered; release unregisters.
        EventBus.getDefault().register(this);
        // Runs before initData so msgId is known when the first page is marked read.
        getIntentData();
        initView();
        initListener();
        clearNotification();
        initData(PAGE_ONE, false);
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Read the message id and the notification flag from the intent
     */
    private void getIntentData() {
        if (getActivity() == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntentEx(getActivity().getIntent());
        msgId = safeIntent.getLongExtra(MSG_ID, -1L);
        isFromNotification = safeIntent.getBooleanExtra(IS_FROM_NOTIFICATION, false);
    }

    private void initView() {
        dbManager = MessageDatabaseOpenHelper.getInstance().getDbManager();
        // messages is still null here; the adapter receives the real list later through
        // setMessages in updateListView.
        messageCenterAdapter = new ActivityMessageAdapter(messages, mContext);
        addFooterView();
        mMsgList.setAdapter(messageCenterAdapter);
        mMsgList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        checkAndShowNetWork();
        mNetworkErrorAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be a MessageCenterFragmentActivity.
                MessageCenterFragmentActivity fragmentActivity = (MessageCenterFragmentActivity) getActivity();
                fragmentActivity.checkFragmentsNetWork();
            }
        });
        // Movement is enabled while a pull refresh runs and disabled when its reply arrives.
        listViewScrollAssist = new ScrollTaskAssist(getContext(), null, null);
    }

    /**
     * Initialize listener
     */
    private void initListener() {
        mMsgList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Loads more only when the last item is visible and its bottom sits exactly at the
                // list's height, that is, at the very end; loadMore's footer check absorbs the
                // repeated onScroll calls.
                float px = view.getHeight();
                if (totalItemCount > 0 && view.getLastVisiblePosition() == totalItemCount - 1
                    && px == view.getChildAt(view.getChildCount() - 1).getBottom()) {
                    loadMore();
                }
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.q_and_a_btn);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        messageCenterAdapter.setTitleItemClickListener(new ActivityMessageAdapter.onTitleItemClickListener() {
            /**Activity message item click**/
            @Override
            public void onTitleClick(int position) {
                // The position is validated against messages before get, so stale clicks are
                // ignored.
                if (BaseUtils.checkListPositionExistence(messages, position) && messages.get(position) != null) {
                    ActMessage msg = messages.get(position);
                    Long id = msg.getId();
                    // The item is marked read locally first, whichever path follows.
                    updateListView(id);
                    // Items with neither a URL nor a product get a server status update; items
                    // with either open a page, refresh the unread count on a background thread,
                    // and mark the stored FCM row read.
                    if (TextUtils.isEmpty(msg.getNewsUrl()) && TextUtils.isEmpty(msg.getNewsProduct())) {
                        updateMessageStatus(id);
                    } else {
                        dealWithFcmMsg(msg.getNewsProduct(), msg.getNewsUrl());
                        BaseHttpManager.startThread(new UnreadMsgRunnable(mContext));
                        updateFcmReceiveStatus(id);
                    }
                }
            }
        });
    }

    private ScrollTaskAssist listViewScrollAssist;

    private void addFooterView() {
        footerView = new LoadFootView(mContext);
        // Added as a non-selectable footer and hidden until loadMore changes its state.
        mMsgList.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
    }

    private void clearNotification() {
        if (mContext != null) {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // cancelAll removes every notification this app has posted, not only message
                // notifications.
                notificationManager.cancelAll();
            }
        }
    }

    /**
     * Network judgment
     */
    public boolean checkAndShowNetWork(boolean isNetworkConnected) {
        // A connected result shows the list and reloads page one, so each successful check issues
        // a fresh query.
        if (!isNetworkConnected) {
            showErrorLayout(1);

        } else {
            showErrorLayout(0);
            initData(PAGE_ONE, false);
        }
        return isNetworkConnected;
    }

    /**
     * 0: list, 1: network error, 2: server error, 3: empty
     */
    @Override
    protected void showErrorLayout(int errorType) {
        // Codes: 0 list, 1 network error, 2 server error, 3 empty.
        switch (errorType) {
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
        }
    }

    private void updateListView(long id) {
        // updateReadStatue changes the list in place and returns the same reference.
        messages = updateReadStatue(messages, id);
        messageCenterAdapter.setMessages(messages);
        messageCenterAdapter.notifyDataSetChanged();
    }

    /***Marks a clicked official message as read on the server***/
    private void updateMessageStatus(long id) {
        // Only positive ids are sent, and the id is passed as a string.
        if(id>0) {
            String msgId = String.valueOf(id);
            MessageCenterManager.updateMessageStatus(mContext, msgId, "0");
        }
    }

    private List<ActMessage> updateReadStatue(List<ActMessage> messages, long id) {
        // Negative ids, such as the -1 default for msgId, leave the list untouched.
        if (id < 0) {
            return messages;
        }
        for (int i = 0; messages != null && i < messages.size(); i++) {
            ActMessage msg = messages.get(i);
            if (msg.getId() == id) {
                // Only the first matching item is changed to status "1".
                msg.setReceiveStatus("1");
                messages.set(i,msg);
                break;
            }
        }
        return messages;
    }

    /**Remove HTML tags**/
    private List<ActMessage> dealHtmlTag(List<ActMessage> messages) {
        if (messages == null) {
            return new ArrayList<>();
        }
        for(ActMessage message:messages){
            // Strips anything shaped like an opening or closing tag and every newline; for example
            // "<p>Sale</p>\nNow" becomes "SaleNow".
            String html = "</?[^>]+>|\\n";
            String content = message.getContent().replaceAll(html, "");
            message.setContent(content);
            // createTime is replaced with display text before the rows are stored or shown.
            String time = CommonUtils.getCustomizedTimeText(mContext, message.getCreateTime());
            message.setCreateTime(time);
        }

        return messages;
    }

    /**Load more operations**/
    private void loadMore() {
        // With no rows loaded yet, there is nothing to page from.
        if (messageCenterAdapter.getCount() < 1) {
            LogMaker.Companion.i(TAG, "loadMore get no data");
            return;
        }
        // Blocks a second request while the footer still shows a load in progress.
        if (footerView.isLoading()) {
            return;
        }
        // Example: on page 2 with totalCount 25 and totalGoogleCount 3, 20 < 28, so page 3 is
        // requested; on page 3, 30 < 28 is false, so loading finishes.
        if (currentPageNum * DEFAULT_QUERY_SIZE < totalCount + totalGoogleCount) {
            footerView.resetState(LoadFootView.Status.LOADING_MORE);
            initData(currentPageNum + 1, true);
        } else {
            //There is no next page.
            footerView.resetState(LoadFootView.Status.LOADING_FINISH);
        }
    }

    /**
     * request  activity data
     */
    public void initData(int currentPageNum, boolean isLoadMore) {
        // Stored because the response handlers read these fields to choose between append and
        // replace and to know which page to read back.
        this.isLoadMore = isLoadMore;
        this.currentPageNum = currentPageNum;
        // The WAP_COUNTRY preference, default false, is passed through to the query.
        MessageCenterManager.queryActivityMsg(mContext, String.valueOf(this.currentPageNum), SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false));
    }

    /**
     * activity data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetActMsgResp obj) {
        // Events tagged with TAG were re-posted by this fragment and have already been handled.
        if (TextUtils.equals(obj.getFrom(), TAG)) {
            return;
        }
        // If the network check fails, the reply is dropped after the progress dialog is dismissed.
        if (!checkAndShowNetWork()) {
            ProgressDialogUtil.dismissProgress();
            return;
        }
        if (!obj.isSuccess()) {
            // false means a login was started, so the layout is left as it is.
            if (!doWithError(obj)) {
                return;
            }
        } else {
            doWithSuccess(obj);
        }
        // Chooses the empty view (3) or the list (0) from the rebuilt messages.
        showErrorLayout(BaseUtils.isListEmpty(messages) ? 3 : 0);
    }

    /**
     * Listen to login events
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Reacts only to logins this fragment started, since startLogin is called with TAG.
        if (!TextUtils.equals(loginEvent.getFrom(), TAG)) {
            return;
        }
        // A successful login reloads page one; a failed one leaves the screen through checkToHome.
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            initData(1, false);
        } else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL) {
            checkToHome();
        }
    }

    /**Handles a failed query; returns false when a login was started instead**/
    private boolean doWithError(GetActMsgResp obj) {
        LogMaker.Companion.e(TAG, "get sys msg error");
        // Ends the pull-refresh spinner even though the query failed.
        if (isPullRefreshing) {
            isPullRefreshing = false;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            listViewScrollAssist.setMoveEnabled(false);
        }
        // Without WAP_COUNTRY, a not-logged-in code or a null result code triggers login; with
        // WAP_COUNTRY, only the not-logged-in code does.
        if(!SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false)){
            if (isNotLogin(obj) || obj.getResultCode() == null) {
                NewLoginManager.Companion.getINSTANCE().startLogin(mContext, TAG, true);
                return false;
            }
        }else {
            if (isNotLogin(obj)) {
                NewLoginManager.Companion.getINSTANCE().startLogin(mContext, TAG, true);
                return false;
            }
        }
        // In WAP_COUNTRY mode the failed reply still goes through doWithSuccess, so any list it
        // carries is shown.
        if (SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false)){
            doWithSuccess(obj);
        }
        obj.setFrom(TAG);
        EventBus.getDefault().post(obj);
        // Shows the retry toast only when a list is already visible and WAP_COUNTRY is off.
        if (!BaseUtils.isListEmpty(messages) && !SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false)) {
            ToastUtils.getInstance().showImageToast(mContext, getString(R.string.order_try_later), null, Toast.LENGTH_SHORT);
        }
        footerView.resetState(LoadFootView.Status.LOADING_END);
        // Rolls the page back so the next loadMore retries it; for example, a failed page 3 leaves
        // currentPageNum at 2, and the next attempt requests 3 again.
        if (currentPageNum > 1 && !SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false)) {
            currentPageNum--;
        }
        return true;
    }

    /***User login status query**/
    private boolean isNotLogin(GetActMsgResp resp) {
        // The result code is compared against NOT_LOGIN's string form; a null code gives false.
        return   String.valueOf(MCPErrorConstants.NOT_LOGIN).equals(resp.getResultCode());
    }

    private void doWithSuccess(GetActMsgResp obj) {
        if (isPullRefreshing) {
            isPullRefreshing = false;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            listViewScrollAssist.setMoveEnabled(false);
        }
        // Server total used by loadMore's page test.
        totalCount = obj.getTotalRow();
        List<ActMessage> actMessages = dealHtmlTag(obj.getActivityMessageList());
        // On load-more, the new server rows are saved and the page is read back by offset from the
        // combined table, so FCM and server rows share one createTime order.
        if (isLoadMore) {
            insertActivityMessage(actMessages);
            messages.addAll(selectMessageTemp(currentPageNum));
        } else {
            // Order matters: unowned FCM rows get the uid before selectFcmMessage filters by uid,
            // and the table is emptied before the FCM copies and the server rows go in.
            updateFcmUserId();
            clearMessage();
            selectFcmMessage();
            insertActivityMessage(actMessages);
            // With no FCM rows, the server list is shown directly instead of reading the table
            // back.
            if (totalGoogleCount != 0) {
                messages = selectMessageTemp(currentPageNum);
            } else {
                messages = actMessages;
            }
        }
        // Marks the launching message read again after every load.
        updateListView(msgId);
        footerView.resetState(LoadFootView.Status.LOADING_END);
        // The TAG marker makes this fragment's own onEvent skip the re-posted event.
        obj.setFrom(TAG);
        EventBus.getDefault().post(obj);
    }

    private void checkToHome() {
        ProgressDialogUtil.dismissProgress();
        // Opening from a notification with no home activity running goes to the home screen;
        // otherwise the activity just finishes.
        if (isFromNotification && !JumpHomePageUtils.isExitHomeActivity(mContext)) {
            JumpActivityUtils.jump2HomeFragment(mContext, true, true);
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Set by refreshData's delayed task and cleared by whichever response handler runs.
     */
    private boolean isPullRefreshing = false;

    private Handler mHandler = new Handler();

    /**Pull-down refresh data**/
    public void refreshData() {
        listViewScrollAssist.setMoveEnabled(true);
        // The request is delayed by DELAY_TIME ms on the main-thread handler; isPullRefreshing is
        // set only when it fires.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isPullRefreshing = true;
                initData(PAGE_ONE, false);
            }
        }, DELAY_TIME);
    }

    @Override
    public void release() {
        super.release();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
        LogMaker.Companion.i(TAG, "onDestroy()");
    }
/* GMS logic */

    private void selectFcmMessage(){
        // This local list hides the messages field; it collects converted copies for saving.
        List<ActMessage> messages = new ArrayList<>();
        try {
          // Reads FCM rows for the current user's encrypted uid and country; on DbException, lists
          // keeps its earlier value.
          lists =dbManager.selector(ActMessageFcm.class)
                    .where("userid","=", BaseUtils.encrypt(AccountManager.Companion.getINSTANCE().getUid()))
                    .and("country","=", CommonUtils.getCountry())
                    .orderBy("createTime", true)
                    .findAll();
        } catch (DbException e) {
            LogMaker.Companion.i(TAG,"DbException");
        }
        if (lists == null) {
            totalGoogleCount = 0;
        } else {
            // This count feeds loadMore's page total and doWithSuccess's choice of source.
            totalGoogleCount = lists.size();
            LogMaker.Companion.i(TAG,"totalGoogleCount="+totalGoogleCount);
            try {
                SafeGsonUtils safeGson = new SafeGsonUtils();
                for(ActMessageFcm msg : lists){
                    // Converts by a JSON round trip, so fields with matching names carry over.
                    ActMessage msg2 = (ActMessage) modelAconvertoB(safeGson, msg, ActMessage.class);
                    msg2.setCreateTime(CommonUtils.getCustomizedTimeText(mContext, msg2.getCreateTime()));
                   messages.add(msg2);
                }
            } catch (JsonSyntaxException jsonError) {
                // do nothing
            }
           try {
               // The copies are stored in the ActMessage table so they page together with server
               // rows; a JSON error earlier leaves a partial list, which is still saved.
               dbManager.save(messages);
           }catch (DbException e){
               LogMaker.Companion.i(TAG,"DbException");
           }

        }
    }

    private List<ActMessage> selectMessageTemp(int page){
        // Example: page 3 gives offset 20, so rows 21 to 30 are read.
        int maxRow = DEFAULT_QUERY_SIZE*(page-1);
        List<ActMessage> messages = null;
        try {
            messages = dbManager.selector(ActMessage.class)
                .orderBy("createTime", true)
                .limit(DEFAULT_QUERY_SIZE)
                .offset(maxRow)
                .findAll();
        } catch (DbException e) {
            LogMaker.Companion.i(TAG,"DbException");
        }
        // An empty list on a DbException or a null result lets callers addAll without a check.
        if(messages==null){
            return new ArrayList<>();
        }
        return messages;
    }

    private void clearMessage(){
        try {
            // Deletes every ActMessage row, because no where clause is given.
            dbManager.delete(ActMessage.class);
             } catch (DbException e) {
            LogMaker.Companion.i(TAG,"DbException");
        }
    }

    private void insertActivityMessage(List<ActMessage> messages){
        try {
            dbManager.save(messages);
        } catch (DbException e) {
            LogMaker.Companion.i(TAG,"DbException");
        }
    }

    /**Assign the current user id to fcm messages saved without one**/
    private void updateFcmUserId(){
        try {
            // FCM rows in the current country with an empty userid are given the current user's
            // encrypted uid.
            dbManager.update(ActMessageFcm.class, WhereBuilder.b("userid", "=", "")
                        .and("country","=", CommonUtils.getCountry()), new KeyValue("userid",  BaseUtils.encrypt(AccountManager.Companion.getINSTANCE().getUid())));
         } catch (DbException e) {
            LogMaker.Companion.i(TAG,"DbException");
        }
    }

    private void updateFcmReceiveStatus(Long msgId){
        try {
            // Matches the msgId column against the clicked item's id and marks that row read.
            dbManager.update(ActMessageFcm.class, WhereBuilder.b("msgId", "=",  msgId),
                        new KeyValue("receiveStatus", "1"));
        } catch (DbException e) {
            LogMaker.Companion.i(TAG,"DbException");
        }
    }

    /**google push messages are clicked to jump**/
    private void dealWithFcmMsg(String newsProduct,String newsUrl) {
        Intent intent = new Intent();
        // A product link takes precedence over a URL.
        if (!TextUtils.isEmpty(newsProduct)) {
            // Example: "shop/product/123.html#SKU9" yields skuCode "SKU9", is cut at ".html" to
            // "shop/product/123", and then prdId is "123".
            int index = newsProduct.lastIndexOf("#");
            String skuCode = "";
            // index > 0 means a marker at position 0 is ignored.
            if(index>0){
                skuCode = newsProduct.substring(index+1);
            }
            index = newsProduct.lastIndexOf(".html");
            if(index>0){
                newsProduct = newsProduct.substring(0,index);
            }
            index = newsProduct.lastIndexOf("/");
            String prdId = "";
            if(index>0){
                prdId = newsProduct.substring(index+1);
            }
            // Without a product id, nothing is opened.
            if(TextUtils.isEmpty(prdId)){
                return;
            }
            intent.setClass(mContext, ProductWebActivity.class);
            intent.putExtra("prdId", prdId);
            intent.putExtra("skuCode", skuCode);
        }else{
            if(TextUtils.isEmpty(newsUrl)){
                return;
            }
            Map<String,String> params = new HashMap<>();
            params.put("url",newsUrl);
            // URLs open through JumpActivityUtils with the WAP flag and return here, without the
            // product intent.
            JumpActivityUtils.startWebPageWithUrl(mContext, SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false),params);
            return;
        }
        if (intent.getComponent() == null) {
            return;
        }
        if (mContext != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * Copies one model into another by serializing it to JSON and parsing that as the target
     * class; any exception gives null.
     */
    public <A, T> T modelAconvertoB(SafeGsonUtils gson, A modelA, Class<T>
        classTarget) {
        T result;
        try {
            String aString = SafeGsonUtils.toJson(modelA);
            result = (T) SafeGsonUtils.fromJson(aString, classTarget);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
