/*
 * Shows one content item in the inherited web view. If the isFrom extra matches one of two
 * recognised values, it renders HTML passed in the intent. Otherwise it asks ContentManager for
 * the item by id and renders the response, which arrives on the main thread through EventBus. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so responses are only
 * received between those two calls. Both retry paths, the refresh-layout click and
 * dealUpdateEvent, call queryContentDetail again. The web view is paused and resumed together with
 * the activity.
 */
package com.dorbebex.global.exploration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.SearchBar;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.BaseAudioWebActivity;
import com.dorbebex.global.exploration.entities.ContentDetailVO;
import com.dorbebex.global.exploration.entities.QueryContentDetailResp;
import com.dorbebex.global.exploration.manager.ContentManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.BasePageEvent;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 用户查看内容详情的activity
 *
 */
@Route(path = "/page/contentdetail")
public class ContentDetailActivity extends BaseAudioWebActivity {
    private static final String TAG = "ContentDetailActivity";
    /**
     * Created lazily by getManager and then reused for every query this activity makes.
     */
    private ContentManager manager;
    private SearchBar searchBar;
    /**
     * Content id from the intent, sent to the server as the "cid" parameter.
     */
    private String id;
    private String mPageId;
    /**
     * HTML from the intent, kept so that a retry can reload it without any network request.
     */
    private String html;
    /**
     * Set to true only in the intent-HTML branch of onCreate; it makes queryContentDetail reload
     * html instead of querying by id.
     */
    private boolean isHtmlContent;
    /**
     * Intent extra key; its value is compared with the two constants below to choose the loading
     * branch.
     */
    private static final String IS_FROM = "isFrom";
    private static final String IS_FROM_REVIEW_PAGE = "review";
    private static final String IS_FROM_HONOR_CARE = "honor_care";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        EventBus.getDefault().register(this);
        // Every extra in this method is read through the SafeIntentEx wrapper of the launching
        // intent.
        SafeIntent safeIntent = new SafeIntentEx(getIntent());
        String isFromPage = safeIntent.getStringExtra(IS_FROM);
        if(TextUtils.equals(isFromPage, IS_FROM_REVIEW_PAGE) || TextUtils.equals(isFromPage, IS_FROM_HONOR_CARE)){
            searchBar = findViewById(R.id.action_bar);
            // The title follows the source, e.g. isFrom "review" gives
            // product_detail_evaluation_media_expert, and the other recognised value gives
            // honor_care_description_title.
            int titleId = 0;
            if(TextUtils.equals(isFromPage, IS_FROM_HONOR_CARE)){
                titleId = R.string.honor_care_description_title;
            }else{
                titleId = R.string.product_detail_evaluation_media_expert;
            }
            searchBar.showNormalTitleBar(getResources().getString(titleId));

            html = safeIntent.getStringExtra("html");
            isHtmlContent = true;
            // When offline this shows the network-failure UI and returns early, so the HTML is not
            // loaded and hideView is not reached.
            if(!BaseUtils.isConnectionAvailable(this)){
                fail2ConnectNetwork();
                return;
            }
            // With a null base URL the HTML is loaded as standalone UTF-8 text/html data.
            wbView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }else{
            searchBar = findViewById(R.id.action_bar);
            id = safeIntent.getStringExtra("id");
            mPageId = safeIntent.getStringExtra("pageId");
            queryContentDetail();
        }
        hideView();
    }

    /**
     * Each lookup is null-checked so that a layout without one of these toolbar icons does not
     * throw.
     */
    private void hideView() {
        View searchView = findViewById(R.id.layout_iv_search);
        View messageView = findViewById(R.id.layout_iv_message_bell);
        View cartView = findViewById(R.id.layout_iv_cart);
        if (searchView != null) searchView.setVisibility(View.GONE);
        if (messageView != null) messageView.setVisibility(View.GONE);
        if (cartView != null) cartView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle to the web view pauses and resumes its content along with the
        // activity.
        if (wbView != null) {
            wbView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wbView != null) {
            wbView.onPause();
        }
    }

    private ContentManager getManager(){
        if (null == manager){
            manager = new ContentManager(this);
        }
        return manager;
    }

    /**
     * Checks connectivity first, then either reloads the intent HTML or sends a cid query whose
     * result reaches onEvent(QueryContentDetailResp).
     */
    private void queryContentDetail() {
        if (!BaseUtils.isConnectionAvailable(this)) {
            fail2ConnectNetwork();
            return;
        }
        if (isHtmlContent) {
            // No response event follows an HTML reload, so the progress bar is hidden here.
            progressBar.setVisibility(View.GONE);
            wbView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            return;
        }
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("cid", id);
        getManager().queryContentDetail(params);
    }

    private void increaseReadQuantity() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("cid", id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryContentDetailResp resp){
        // Handles every QueryContentDetailResp posted while the activity is registered. The
        // progress bar and refresh layout are hidden whether or not a detail is present.
        ContentDetailVO contentDetailVO = resp.getContentDetail();
        progressBar.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        if (null != contentDetailVO) {
            hideErrorUI();
            String content = contentDetailVO.getContent();
            String newContent = contentDetailVO.getTitle();
            receivedTitle(newContent);
            // The stored APP_DYNAMIC_STYLE_PATH string, empty when unset, is placed in front of
            // the content. With an empty setting the web view receives the content alone.
            wbView.loadDataWithBaseURL(null,
                    SharedPerformanceManager.newInstance().getString("APP_DYNAMIC_STYLE_PATH", "") + content, "text/html", "utf-8", null);
        } else {
            // A response without a detail object is shown as a server error.
            serverResponseError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasePageEvent basePageEvent){
        if(null == basePageEvent)
            return;
        int eventType = basePageEvent.getEventType();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity while it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void receivedTitle(String newTitle) {
        // The action bar is looked up again here instead of through the searchBar field.
        SearchBar searchBar = findViewById(R.id.action_bar);
        searchBar.setUpdateForWebview(newTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initRefreshLayout() {
        // Tapping the refresh layout retries. It clears the error, shows the web view and the
        // progress bar, then queries again.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideErrorUI();
                wbView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                queryContentDetail();
            }
        });
    }

    @Override
    protected void dealUpdateEvent() {
        if (null != wbView) {
            hideErrorUI();
            // The title is reset to a single space until the reloaded content supplies a new one.
            searchBar.setUpdateForWebview(" ");
            wbView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            queryContentDetail();
        }
    }
}
