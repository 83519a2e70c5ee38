/*
 * Shows one category of messages, chosen by the "messageType" extra, as a paged list and keeps it
 * in step with server responses that arrive later as EventBus events. Pages of 8 are requested
 * through MessageCenterManager, tagged as initial/refresh or load-more. Each MessageListInfo
 * response is merged into tempMessageList, restyled and handed to the adapter. Pull-to-refresh,
 * tapping the empty layout and a successful delete all restart from page 1, while scrolling to the
 * last item asks for the next page. The pending/stale counters make sure load-more responses sent
 * before a refresh are dropped rather than appended to the new list.
 */
package com.seldebex.message.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.hshopdata.bean.uikit.MsgModelWithStyle;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.interfaces.ClickInterface;
import com.android.hshopdata.interfaces.MsgPageDialogCallback;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.hshopdata.view.MessagePageDialog;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.seldebex.message.R;
import com.seldebex.message.entities.MessageDeleteEntity;
import com.seldebex.message.entities.MessageListInfo;
import com.seldebex.message.manager.MessageCenterManager;
import com.seldebex.uikit.adapter.ActivityMsgAdapter;
import com.seldebex.uikit.utils.UIKitUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表界面
 *
 */
public class MessageListActivityNew extends FragmentActivity implements View.OnClickListener, View.OnTouchListener,
    View.OnLongClickListener {
    // 初始化或刷新
    private static final int INIT_OR_REFRESH = 0;
    // 加载更多
    private static final int LOAD_MORE = 1;
    /**
     * Also used as the fragment tag when the delete dialog is shown.
     */
    private static final String TAG = "MessageListActivity";
    private static final String DELETE_TYPE = "delete_type";
    // 标题栏TextView
    private CustomFontTextView mTitleTv;
    // 返回按钮
    private ImageView mBackBtn;
    private Context mContext;
    // 空页面
    private TextView mNoMessageText;
    // 消息列表
    private RecyclerView mRecyclerView;
    private ActivityMsgAdapter activityMsgAdapter;
    private SwipeRefreshLayout swiperefreshlayout;
    // 未登陆状态
    private boolean isNeedLogin = false;

    // 消息type
    private String msgType;
    /**
     * Delete category sent with deleteMsg; initData maps LogisticsMsg and NtfMsg to 1, ActivityMsg
     * to 0 and InteractiveMsg to 3, and any other type leaves -1.
     */
    private int mDeleteType = -1;

    /**
     * Passed unchanged with every list query.
     */
    private int requestId = 1;

    private RecyclerView.OnScrollListener mOnScrollListener;

    // 是否正在加载
    private boolean isLoading = false;
    // 数据是否已经获取完毕
    private boolean mDataGetCompleted = false;
    /**
     * One-based page index: reset to 1 on refresh, raised before each load-more, and lowered again
     * when a load-more response carries no entity.
     */
    private int mPageNum = 1;
    // 是否有加载更多请求未返回
    private boolean mLoadMorePending = false;
    // 刷新前发出、仍未返回的加载更多请求数
    private int mStaleLoadMoreCount = 0;
    private View noMessageLayout;
    /**
     * Holds every page loaded since the last refresh; this same list instance is given to the
     * adapter on each update.
     */
    private List<MsgModelWithStyle> tempMessageList = new ArrayList<>();

    private MessagePageDialog messagePageDialog;
    /**
     * Read by the dialog's delete callback when it fires, so the dialog, which is built once and
     * reused, deletes the item most recently long-pressed.
     */
    private String deleteMsgCode = "";

    /**
     * Order matters: msgType must be read before initView (initTitle uses it), views must exist
     * before listeners and the first query, and EventBus registration comes before initData so the
     * first response finds a subscriber. The progress dialog is dismissed in onEvent.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.uikit_msg_center_layout);
        ImmersionUtil.setStatusBarWithDarkMode(this);
        mContext = this;
        EventBus.getDefault().register(this);
        getIntentInfo();
        initView();
        initListener();
        initData();
        ProgressDialogUtil.showProgress(this, R.string.loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FireBaseManager.getInstance().eventScreenView("Messages", mTitleTv.getText().toString(),
                mTitleTv.getText().toString());
    }
    private void getIntentInfo() {
        SafeIntent intent = new SafeIntentEx(getIntent());
        msgType = intent.getStringExtra("messageType");
        isNeedLogin = intent.getBooleanExtra("msgNeedLogin", false);
    }

    private void initListener() {
        // Loads the next page when the last fully visible row is the last item, more data remains
        // and nothing is in flight; for example, with 8 items, reaching position 7 asks for page
        // 2. The isLoading check stops further scroll events from sending duplicate requests.
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (lastPosition == linearLayoutManager.getItemCount() - 1 && !mDataGetCompleted && !isLoading) {
                    loadMoreData();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = true;
                firstOrRefreshGetData();
            }
        });
        noMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the spinner; onEvent dismisses it when the response arrives.
                ProgressDialogUtil.showProgress(MessageListActivityNew.this, R.string.loading);
                firstOrRefreshGetData();
            }
        });
    }

    /**
     * The query is sent first; the type number passed to setAllMsgReadedByType and the delete
     * category both come from msgType. An unknown type matches no branch.
     */
    private void initData() {
        firstOrRefreshGetData();
        if (TextUtils.equals(msgType, "LogisticsMsg")) {
            MessageCenterManager.getInstance(this).setAllMsgReadedByType(4);
            mDeleteType = 1;
        } else if (TextUtils.equals(msgType, "NtfMsg")) {
            MessageCenterManager.getInstance(this).setAllMsgReadedByType(3);
            mDeleteType = 1;
        } else if (TextUtils.equals(msgType, "ActivityMsg")) {
            MessageCenterManager.getInstance(this).setAllMsgReadedByType(1);
            mDeleteType = 0;
        } else if (TextUtils.equals(msgType, "InteractiveMsg")) { // 直播互动聊天
            MessageCenterManager.getInstance(this).setAllMsgReadedByType(2);
            mDeleteType = 3;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListInfo messageListInfo) {
        // A load-more response is discarded while stale requests remain. Example: page 2 is
        // requested, then the user refreshes; firstOrRefreshGetData raises the stale count to 1,
        // and when page 2 returns the count drops to 0 and its items are not appended to the
        // refreshed list.
        int loadType = messageListInfo.getLoadType();
        if (loadType == LOAD_MORE) {
            if (mStaleLoadMoreCount > 0) {
                // 刷新前发出的加载更多请求的返回，丢弃
                mStaleLoadMoreCount--;
                return;
            }
            mLoadMorePending = false;
        }
        // Spinner, refresh indicator and loading flag are cleared for any response that gets past
        // the stale check, including failed ones.
        if (ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.dismissProgress();
        }
        if (swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(false);
        }
        isLoading = false;
        // No entity means the request failed; a load-more rolls the page back so the next scroll
        // asks for the same page again (page 3 fails, mPageNum returns to 2, and the next loadMore
        // requests 3 again).
        if (messageListInfo.getMessageListEntity() == null) {
            if (loadType == LOAD_MORE) {
                mPageNum--;
            }
            return;
        }
        List<MsgModelWithStyle> dataList = messageListInfo.getMessageListEntity().getMessageList();
        // An empty refresh clears the list and shows the empty layout; an empty load-more leaves
        // the list as it was.
        if (BaseUtils.isListEmpty(dataList)) {
            if (loadType == INIT_OR_REFRESH) {
                tempMessageList.clear();
                showEmptyLayout();
            }
        } else { // 不为空
            showNormalLayout();
            // 全部
            if (loadType == INIT_OR_REFRESH) {
                tempMessageList.clear();
                tempMessageList.addAll(dataList);
            }

            // 加载更多
            if (loadType == LOAD_MORE) {
                tempMessageList.addAll(dataList);
            }
        }
        // 是否拉取完毕
        int totalRow = messageListInfo.getTotalRow();
        // Stops scroll loading once the loaded count reaches the server total; for example, pages
        // of 8, 8 and 4 against totalRow 20 give 20 >= 20.
        mDataGetCompleted = tempMessageList.size() >= totalRow;
        // The whole list is restyled each time, including earlier pages.
        switchMsgData(tempMessageList);
        if (activityMsgAdapter != null) {
            activityMsgAdapter.setData(tempMessageList);
            activityMsgAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageDeleteEntity messageDeleteEntity) {
        // 成功删除
        if (messageDeleteEntity.isSuccess()) {
            firstOrRefreshGetData();
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            ToastUtils.getInstance().showShortToast(mContext,
                    TextUtils.isEmpty(messageDeleteEntity.getMsg()) ? getResources().getString(
                            R.string.delete_error02) : messageDeleteEntity.getMsg());
        }
    }

    private void showEmptyLayout() {
        noMessageLayout.setVisibility(View.VISIBLE);
    }

    private void showNormalLayout() {
        noMessageLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTitleTv = (CustomFontTextView) findViewById(R.id.title);
        mBackBtn = (ImageView) findViewById(R.id.left_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.uikit_messages_view);
        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swipere_freshlayout);
        mNoMessageText = (TextView) findViewById(R.id.no_msg_text);
        noMessageLayout = findViewById(R.id.no_message_layout);

        initTitle();
        // The activity supplies the adapter with clickInterface and with itself.
        activityMsgAdapter = new ActivityMsgAdapter(this, clickInterface, this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setAdapter(this.activityMsgAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * An empty or unknown msgType closes the page; finish() does not return from onCreate, so
     * initListener and initData still run afterwards.
     */
    private void initTitle() {
        if (!TextUtils.isEmpty(msgType)) {
            switch (msgType) {
                case "ActivityMsg":
                    mTitleTv.setText(R.string.word_activity);
                    break;
                case "LogisticsMsg":
                    mTitleTv.setText(R.string.word_track_orders);
                    break;
                case "NtfMsg":
                    mTitleTv.setText(R.string.word_notifications);
                    break;
                case "InteractiveMsg":    // 直播互动聊天
                    mTitleTv.setText(R.string.word_live_chat);
                    break;
                default:
                    finish();
            }
        } else {    // 未进行处理，结束当前页
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取数据
     */
    private void firstOrRefreshGetData() {
        if (mLoadMorePending) {
            mStaleLoadMoreCount++;
            mLoadMorePending = false;
        }
        mPageNum = 1;
        isLoading = true;
        MessageCenterManager.getInstance(this)
                .queryMessageList(this, mPageNum, 8, msgType, INIT_OR_REFRESH, requestId);
    }

    /**
     * The page is raised before the request and the request is marked pending, so a refresh sent
     * meanwhile can mark it stale.
     */
    private void loadMoreData() {
        mPageNum++;
        isLoading = true;
        mLoadMorePending = true;
        MessageCenterManager.getInstance(this)
                .queryMessageList(this, mPageNum, 8, msgType, LOAD_MORE, requestId);
    }

    /**
     * 根据serviceType设置每条消息的展示类型，并将msgType写入MsgModelWithStyle，
     * 供点击、长按删除等操作使用
     *
     * @param msgModelList 消息列表
     */
    private void switchMsgData(List<MsgModelWithStyle> msgModelList) {
        // Service types "8" and "16" use the system layout in any category; other items use the
        // first layout for ActivityMsg and the second otherwise. Writing msgType into each item
        // lets clickEvent and deleteItem act on the item alone.
        for (MsgModelWithStyle modelWithStyle : msgModelList) {
            String serviceType = modelWithStyle.getServiceType();
            if (TextUtils.equals(serviceType, "8") || TextUtils.equals(serviceType, "16")) {
                modelWithStyle.setType("msg_list_system_view");
            } else if (TextUtils.equals(msgType, "ActivityMsg")) {
                modelWithStyle.setType("msg_list_first_view");
            } else {
                modelWithStyle.setType("msg_list_second_view");
            }
            modelWithStyle.setMsgType(msgType);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these item views count as taps; the message model is read from the view's
        // msg_click_tag.
        if (id == com.seldebex.uikit.R.id.system_msg_content || id == com.seldebex.uikit.R.id.expandable_text || id == com.seldebex.uikit.R.id.card_view_sys
                || id == com.seldebex.uikit.R.id.card_view_pic || id == com.seldebex.uikit.R.id.rl_item_second || id == com.seldebex.uikit.R.id.system_msg_content_second) {
            MsgModelWithStyle tag = (MsgModelWithStyle)v.getTag(com.seldebex.uikit.R.id.msg_click_tag);
            clickEvent(tag);
        }
    }

    /**
     * Time of the last ACTION_DOWN, used by onTouch to tell taps from long presses.
     */
    private long clickTime = -1;

    protected ClickInterface clickInterface = new ClickInterface() {
        @Override
        public void dealClickEvent(MsgModelWithStyle msgModelWithStyle) {
            clickEvent(msgModelWithStyle);
        }
    };

    /**
     * A null model is ignored. If overseaSysMsgJump reports it handled the message, nothing else
     * happens; otherwise a non-empty url is opened.
     */
    protected void clickEvent(MsgModelWithStyle msgModelWithStyle) {
        if (msgModelWithStyle == null) {
            return;
        }
        if (UIKitUtils.overseaSysMsgJump(msgModelWithStyle.getExtendparam(), msgModelWithStyle.getServiceType(),
                msgModelWithStyle.getMsgType(), mContext, msgModelWithStyle.getContent())) {
            return;
        }
        String url = msgModelWithStyle.getUrl();
        if (!TextUtils.isEmpty(url)) {
            UIKitUtils.toLocalPageOrWebPage(mContext, url);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if ((System.currentTimeMillis() - clickTime) < ViewConfiguration.getLongPressTimeout()) {
                    MsgModelWithStyle tag = (MsgModelWithStyle)v.getTag(com.seldebex.uikit.R.id.msg_click_tag);
                    clickInterface.dealClickEvent(tag);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        MsgModelWithStyle tag = (MsgModelWithStyle)v.getTag(com.seldebex.uikit.R.id.msg_click_tag);
        deleteItem(tag);
        return true;
    }

    /**
     * ActivityMsg items and items without a code cannot be deleted. The dialog is created once and
     * reused; only its delete action does anything, and the result comes back as a
     * MessageDeleteEntity event.
     */
    private void deleteItem(MsgModelWithStyle msgModelWithStyle) {
        if (msgModelWithStyle == null) {
            return;
        }
        if (TextUtils.equals(msgModelWithStyle.getMsgType(), "ActivityMsg")) {
            return;
        }
        deleteMsgCode = msgModelWithStyle.getCode();
        if (TextUtils.isEmpty(deleteMsgCode)) {
            return;
        }
        if (messagePageDialog == null) {
            messagePageDialog = new MessagePageDialog(new MsgPageDialogCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }

                @Override
                public void delete() {
                    MessageCenterManager.getInstance(mContext).deleteMsg(deleteMsgCode, mDeleteType);
                    messagePageDialog.dismiss();
                }
            }, DELETE_TYPE);
        }
        messagePageDialog.show(getSupportFragmentManager(), TAG);
    }
}
