package com.seldebex.message.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.hshopdata.bean.MsgLongClickEvent;
import com.android.hshopdata.bean.uikit.BaseUIData;
import com.android.hshopdata.bean.uikit.FloorInfo;
import com.android.hshopdata.bean.uikit.MsgModelWithStyle;
import com.android.hshopdata.bean.uikit.PageInfo;
import com.android.hshopdata.interfaces.MsgPageDialogCallback;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.hshopdata.view.MessagePageDialog;
import com.android.logmaker.LogMaker;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.seldebex.message.R;
import com.seldebex.message.entities.MessageDeleteEntity;
import com.seldebex.message.entities.MessageListInfo;
import com.seldebex.message.manager.MessageCenterManager;
import com.seldebex.uikit.BaseUIActivity;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Message list page
 */
public class UIKitMessageListActivity extends BaseUIActivity {

    private static final String TAG = "UIKitMessageListActivity";
    private ImageView mBackBtn;
    private CustomFontTextView mTitleTv;
    private RecyclerView mRecyclerView;
    private TextView mNoMessageText;
    // Whether the message page needs login, read from the intent
    private boolean isNeedLogin = false;
    // Type passed when deleting a message. 0: Activity, 1: Logistics/Notifications, 3: Interactive
    private int mDeleteType = -1;
    private RecyclerView.OnScrollListener mOnScrollListener;
    private String msgType;
    // Message operation message page dialog
    private MessagePageDialog messagePageDialog;
    // requestId
    private int requestId = 1;
    // Whether data is being loaded
    private boolean isLoading = false;
    // Completion loading
    private boolean mDataGetCompleted = false;
    // Current page number
    private int mPageNum = 1;
    // Whether a load-more request is waiting for its response
    private boolean mLoadMorePending = false;
    // Load-more responses still to come for requests sent before the last reload
    private int mStaleLoadMoreCount = 0;
    // 0 indicates that the data page is initialized and refreshed, while 1 indicates that the data is to be added to the end of the data
    private static final int INIT_OR_REFRESH = 0;
    private static final int LOAD_MORE = 1;
    // Temporary message list
    private List<MsgModelWithStyle> tempMessageList = new ArrayList<>();
    private Context mContext;
    // Temporary message code, used to delete messages
    private String deleteMsgCode = "";
    // Page dragging refresh
    private SwipeRefreshLayout swiperefreshlayout;
    // No message layout
    private View noMessageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the subscriber is registered before initData() sends the first query, and
        // pageInfo exists before any list response reaches onEvent(MessageListInfo). Views are
        // looked up before initListener() attaches to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_msg_center_layout);
        ImmersionUtil.setStatusBarWithDarkMode(this);
        mContext = this;
        EventBus.getDefault().register(this);
        getIntentInfo();
        initView();
        initListener();
        createPageInfo();
        initData();
        // The progress dialog is dismissed by the first MessageListInfo event, which arrives on
        // the main thread only after onCreate returns.
        ProgressDialogUtil.showProgress(this, R.string.loading);
    }

    /**
     * Create pageInfo
     */
    private void createPageInfo() {
        pageInfo = new PageInfo();
    }

    /**
     * get intent info
     */
    private void getIntentInfo() {
        SafeIntent intent = new SafeIntentEx(getIntent());
        msgType = intent.getStringExtra("messageType");
        isNeedLogin = intent.getBooleanExtra("msgNeedLogin", false);
    }

    private void initListener() {
        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Tangram needs every scroll event, so it is forwarded before the paging check.
                UIKitMessageListActivity.this.engine.onScrolled();
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = linearLayoutManager.getItemCount();
                // Load the next page when the last item is fully visible and more data is available
                if (lastItem == totalItemCount - 1) {
                    // isLoading blocks a second request while one is in flight. It is cleared only
                    // when a MessageListInfo event arrives.
                    if (!mDataGetCompleted && !isLoading) {
                        // 请求下一页数据
                        loadMoreData();
                    }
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
        // Drag to refresh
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
                // Tapping the empty view retries page 1 and shows the progress dialog until a
                // response arrives.
                ProgressDialogUtil.showProgress(UIKitMessageListActivity.this, R.string.loading);
                firstOrRefreshGetData();
            }
        });
    }

    /**
     * Obtain data on the first page and refresh the data
     */
    private void firstOrRefreshGetData() {
        if (mLoadMorePending) {
            mStaleLoadMoreCount++;
            mLoadMorePending = false;
        }
        mPageNum = 1;
        isLoading = true;
        // The page size is 8. For example, with a totalRow of 20, pages 1 and 2 give 16 items and
        // more is loaded, then page 3 adds 4, and 20 >= 20 marks the list complete.
        MessageCenterManager.getInstance(UIKitMessageListActivity.this).queryMessageList(UIKitMessageListActivity.this, mPageNum, 8, msgType, INIT_OR_REFRESH, requestId);
    }

    /**
     * Loads the next page of data.
     */
    private void loadMoreData() {
        // The page number is advanced before the request is sent, and it is moved back when the
        // response carries no entity.
        mPageNum++;
        isLoading = true;
        mLoadMorePending = true;
        MessageCenterManager.getInstance(this).queryMessageList(this, mPageNum, 8, msgType, LOAD_MORE, requestId);
    }

    /**
     * init data
     */
    private void initData() {
        // Query the data of the first page
        firstOrRefreshGetData();
        // The type sent to mark messages as read is not the same as the delete type. Logistics
        // uses 4 and 1, notifications 3 and 1, activity 1 and 0, and interactive 2 and 3. Any
        // other msgType leaves mDeleteType at -1.
        if (TextUtils.equals(msgType, "LogisticsMsg")) {
            MessageCenterManager.getInstance(UIKitMessageListActivity.this).setAllMsgReadedByType(4);
            mDeleteType = 1;
        } else if (TextUtils.equals(msgType, "NtfMsg")) {
            MessageCenterManager.getInstance(UIKitMessageListActivity.this).setAllMsgReadedByType(3);
            mDeleteType = 1;
        } else if (TextUtils.equals(msgType, "ActivityMsg")) {
            MessageCenterManager.getInstance(UIKitMessageListActivity.this).setAllMsgReadedByType(1);
            mDeleteType = 0;
        } else if (TextUtils.equals(msgType, "InteractiveMsg")) {
            MessageCenterManager.getInstance(UIKitMessageListActivity.this).setAllMsgReadedByType(2);
            mDeleteType = 3;
        }
    }

    /**
     * Long press the message to trigger an event, which matches the message type
     *
     * @param msgLongClickEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgLongClickEvent msgLongClickEvent) {
        String dialogType = msgLongClickEvent.getDialogType();
        // The code is stored before validation, so an event rejected below still overwrites it.
        deleteMsgCode = msgLongClickEvent.getCode();
        if (TextUtils.isEmpty(dialogType) || TextUtils.isEmpty(deleteMsgCode)) {
            return;
        }
        // The dialog is built only once, with the dialogType of the first accepted long press.
        // delete() reads deleteMsgCode when it is clicked, so it uses the most recent code.
        if (messagePageDialog == null) {
            messagePageDialog = new MessagePageDialog(new MsgPageDialogCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void delete() {
                    MessageCenterManager.getInstance(mContext).deleteMsg(deleteMsgCode, mDeleteType);
                    messagePageDialog.dismiss();
                }

                @Override
                public void cancel() {

                }

            }, dialogType);
        }
        messagePageDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Delete the message event and match the message ID
     *
     * @param messageDeleteEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageDeleteEntity messageDeleteEntity) {
        if (messageDeleteEntity.isSuccess()) {
            // After a successful delete, the list reloads from page 1 and jumps to the top,
            // because the old positions are no longer valid.
            firstOrRefreshGetData();
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            // The server message is used when it is present. Otherwise a local string is shown.
            ToastUtils.getInstance().showShortToast(mContext, TextUtils.isEmpty(messageDeleteEntity.getMsg()) ? getResources().getString(R.string.delete_error02) : messageDeleteEntity.getMsg());
        }
    }

    /**
     * Pulls the list data.
     *
     * @param messageListInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageListInfo messageListInfo) {
        int loadType = messageListInfo.getLoadType();
        if (loadType == LOAD_MORE) {
            if (mStaleLoadMoreCount > 0) {
                // This load-more response was requested before the last reload
                mStaleLoadMoreCount--;
                return;
            }
            mLoadMorePending = false;
        }
        // The spinners are stopped for every current response, including one with no entity, so
        // the UI never stays in a loading state.
        if (ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.dismissProgress();
        }
        if (swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(false);
        }
        isLoading = false;
        if (messageListInfo.getMessageListEntity() == null) {
            if (loadType == LOAD_MORE) {
                mPageNum--;
            }
            return;
        }
        // Get the list of messages on the first page and refresh
        List<MsgModelWithStyle> messages = messageListInfo.getMessageListEntity().getMessageList();
        if (BaseUtils.isListEmpty(messages)) {
            // An empty page while loading more leaves the current list and layout unchanged. Only
            // an empty first page or refresh clears the list and shows the empty view.
            if (loadType == INIT_OR_REFRESH) {
                tempMessageList.clear();
                // Show no messages
                showEmptyLayout();
            }
        } else {
            // Hide the no message layout
            showNormalLayout();
            if (loadType == INIT_OR_REFRESH) {
                tempMessageList.clear();
                // Normal data is obtained for the first time or refreshed
                tempMessageList.addAll(messages);
            }
            if (loadType == LOAD_MORE) {
                tempMessageList.addAll(messages);
            }
        }
        int total = messageListInfo.getTotalRow();
        // Completion compares the accumulated count with the server total. A total of 0 marks the
        // list complete right away.
        if (tempMessageList.size() >= total) {
            mDataGetCompleted = true;
        } else {
            mDataGetCompleted = false;
        }
        // Update the data source
        switchMsgData(tempMessageList);
        // The whole accumulated list is rebuilt and set on each response, not just the new page.
        showData(pageInfo);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showEmptyLayout() {
        noMessageLayout.setVisibility(View.VISIBLE);
    }

    private void showNormalLayout() {
        noMessageLayout.setVisibility(View.GONE);
    }

    private void showData(PageInfo data) {
        UIKitDataManager.switchPageColumn(pageInfo, false);
        JSONArray floors = data.getDataSource();
        // If the JSON conversion failed before setting a data source, the engine keeps whatever it
        // was showing.
        if (floors != null) {
            engine.setData(floors);
        }
    }

    /**
     * Update data source
     *
     * @param messageList
     */
    private void switchMsgData(List<MsgModelWithStyle> messageList) {
        List<BaseUIData> baseDatas = new ArrayList<>();
        for (MsgModelWithStyle model : messageList) {
            // serviceType "8" always gets the system view, whatever msgType is.
            if (TextUtils.equals(model.getServiceType(), "8")) {
                model.setType("msg_list_system_view");
            } else {
                // Activity messages use the first view style
                if (TextUtils.equals(msgType, "ActivityMsg")) {
                    model.setType("msg_list_first_view");
                } else {
                    model.setType("msg_list_second_view");
                }
            }
            model.setMsgType(msgType);
            baseDatas.add(model);
        }
        List<FloorInfo> datas = new ArrayList<>();
        // All messages go into one single-column floor.
        FloorInfo floorInfo = new FloorInfo();
        floorInfo.setItems(baseDatas);
        floorInfo.setType("OneColumnLayout");
        datas.add(floorInfo);
        try {
            new SafeGsonUtils();
            JSONArray jsonArray = new JSONArray(SafeGsonUtils.toJson(datas));
            pageInfo.setDataSource(jsonArray);
        } catch (JSONException e) {
            LogMaker.Companion.e(TAG, "switchSearchResultData JSONException");
        }
    }

    private void initView() {
        mTitleTv = (CustomFontTextView) findViewById(R.id.title);
        mBackBtn = (ImageView) findViewById(R.id.left_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.uikit_messages_view);
        swiperefreshlayout = findViewById(R.id.swipere_freshlayout);
        mNoMessageText = findViewById(R.id.no_msg_text);
        noMessageLayout = findViewById(R.id.no_message_layout);

        initTitle();
        // initTitle() may call finish() for an empty or unknown msgType. finish() does not stop
        // onCreate, so the first query is still sent.
        onRecycleViewInitialized(mRecyclerView);
    }

    /**
     * Set the title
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
                case "InteractiveMsg":
                    mTitleTv.setText(R.string.word_live_chat);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

	@Override
	protected void registerClicks(TangramEngine engine) {
		
	}

	@Override
	protected void registerCells(TangramBuilder.InnerBuilder engine) {
		
	}

	@Override
	public void onSuccess(PageInfo pageData) {
		
	}

	@Override
	public void onFail(int errorCode, String msg) {
		
	}
}
