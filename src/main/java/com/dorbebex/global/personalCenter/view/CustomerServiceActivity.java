/*
 * Shows the after-sales support page: an HTML template in a web view plus contact details (email,
 * phone, service hours, live chat) parsed from a second JSON template. Both templates are read
 * from the TemplateShared cache in initData; if either is missing, a single QueryTemplateRunnable
 * fetches both on a background thread. The result comes back through EventBus to
 * onEvent(Template), which caches every returned entry and re-runs initData. The isFirstRequest
 * flag limits this to one server query; later attempts only show the empty layout. Links tapped
 * inside the template open in CustomerWebviewActivity instead of the inline web view.
 */
package com.dorbebex.global.personalCenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.CustomOnlineEntity;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.Template;
import com.android.hshopdata.bean.TemplateInfo;
import com.android.hshopdata.bean.TemplateShared;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.SearchBar;
import com.android.kit.common.webviewClients.BaseOldWebViewClient;
import com.android.kit.common.webviewClients.BaseWebChromeClient;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.R;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SafeUriUtils;
import com.seldebex.product.manager.QueryTemplateRunnable;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的售后
 */
@Route(path = "/page/supportactivity")
public class CustomerServiceActivity extends BaseActivity {
    private static final String TAG = "CustomerServiceActivity";

    protected BaseSafeWebView wbView;

    private SearchBar search_bar;

    protected ProgressBar progressBar;
    protected LinearLayout refreshLayout;
    protected TextView systemBusyTxt, tryAgainTxt, refresh;
    /**
     * Cleared by the first matching template response, so the server is asked at most once while
     * it stays false.
     */
    private Boolean isFirstRequest = true;
    protected View emptyLayout;

    /**
     * Declared here but not read anywhere in this class.
     */
    private final int REQUEST_EMAIL = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        Utils.setImmersionWhite(this);
        // Views must be bound before initData, which uses wbView, progressBar and emptyLayout;
        // registering with EventBus is what lets the two onEvent handlers receive posts.
        initViews();
        initData();
        initRefreshLayout();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the web page or live chat logs another screen
        // view.
        FireBaseManager.getInstance().eventScreenView("Account", "support", "support");
    }

    private void initViews() {
        search_bar = findViewById(R.id.search_bar);
        wbView = findViewById(R.id.singleWbView);
        progressBar = findViewById(R.id.progress_bar);
        mErrorLayout = findViewById(R.id.error_layout);
        mNetworkErrorAlert = mErrorLayout.findViewById(R.id.honor_channel_network_error);
        mNetworkErrorAlert.setVisibility(View.GONE);
        mServerErrorAlert = mErrorLayout.findViewById(R.id.honor_channel_server_error);
        mServerErrorAlert.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refresh_layout);
        systemBusyTxt = findViewById(R.id.system_busy);
        tryAgainTxt = findViewById(R.id.try_again_later);
        refresh = findViewById(R.id.refresh);
        emptyLayout = findViewById(R.id.empty_customer_service);
    }

    private void initData() {
        // Without network nothing is loaded or fetched; the retry layouts are the way back in once
        // the connection returns.
        if (!checkAndShowNetWork()) {
            return;
        }
        showErrorLayout(0);
        // The web view clients are installed before any content is loaded, so taps in the template
        // page are already routed to CustomerWebViewClient.
        initWebSettings();
        String webContent = TemplateShared.newInstance(this).getTemplateContent("app_customer_service", "");
        String chatContent = TemplateShared.newInstance(this).getTemplateContent("app_customer_online", "");
        // Both templates are needed; if only one is cached, both are requested again, because
        // initReqParams always asks for the pair.
        if (TextUtils.isEmpty(webContent) || TextUtils.isEmpty(chatContent)) {
            loadDataFromServer();
        } else {
            showErrorLayout(0);
            loadWebContent(webContent);
            loadChatContent(chatContent);
        }
    }

    private void initWebSettings() {
        WebViewUtils webViewUtils = new WebViewUtils(this, wbView);
        webViewUtils.setWebViewClient(new CustomerWebViewClient(this));
        webViewUtils.setWebChromeClient(new BaseWebChromeClient(this, progressBar));
        webViewUtils.initWebSettings();
    }

    /**
     * 启动活动
     *
     * @param url   传递的url
     * @param cx    当前context
     * @param clazz Activity
     */
    public void startWebPageWithUrl(String url, Context cx, Class<?> clazz) {
        // The "url" extra is the key CustomerWebviewActivity reads in its onCreate to pick the
        // page to load.
        Intent mIntent = new Intent(cx, clazz);
        mIntent.putExtra("url", url);
        cx.startActivity(mIntent);
    }

    /***
     * 初始化重试布局
     */
    private void initRefreshLayout() {
        // Both retry targets take the same path. After the first response has arrived,
        // isFirstRequest is false, so a tap only reveals emptyLayout and sends no new request.
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkAndShowNetWork()) {
                    return;
                }
                loadDataFromServer();
            }
        });

        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkAndShowNetWork()) {
                    return;
                }
                loadDataFromServer();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void loadDataFromServer() {
        // Example: the first call starts the query. If the response still lacks a template,
        // onEvent sets the flag to false and calls initData, which comes back here and shows
        // emptyLayout instead of looping.
        if (isFirstRequest) {
            // The runnable gets this activity, and its Template reply is matched back by hashCode
            // in onEvent.
            BaseHttpManager.startThread(new QueryTemplateRunnable(CustomerServiceActivity.this, initReqParams()));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化参数
     */
    private ArrayMap<String, String> initReqParams() {
        // Builds the common request parameters and adds a "placeholder" entry. That entry holds
        // the two template keys serialized as a JSON array, for example
        // ["app_customer_service","app_customer_online"]. If serialization throws, the entry is
        // sent as an empty string.
        ArrayMap<String, String> templateMap = URLUtils.initRequestParams();
        ArrayList<String> list = new ArrayList<>();
        list.add("app_customer_service");
        list.add("app_customer_online");
        String menu = "";
        try {
            SafeGsonUtils SafeGsonUtils = new SafeGsonUtils();
            menu = SafeGsonUtils.toJson(list);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.e(TAG, "initReqParams JsonSyntaxException error:");
        }
        templateMap.put("placeholder", menu);
        return templateMap;
    }

    /**
     * 查询模板链接返回处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Template template) {
        // Template events are posted to every registered subscriber; comparing hash codes drops
        // replies that belong to another activity instance.
        if (template.getActivityHashcode() != CustomerServiceActivity.this.hashCode()) {
            return;
        }
        showErrorLayout(0);
        ProgressDialogUtil.dismissProgress();
        // Set before initData runs again, so a still-incomplete cache ends in the empty layout
        // rather than another request.
        isFirstRequest = false;
        Map<String, TemplateInfo> result = template.getTemplateMapping();
        if (null != result) {
            for (Map.Entry<String, TemplateInfo> param : result.entrySet()) {
                // Every returned entry is written to the cache, and initData then reads the two
                // needed keys back from there.
                TemplateShared.newInstance(this).saveTemplateContent(param.getKey(), param.getValue());
            }
            initData();
        } else {
            // A null mapping means nothing to show, so the progress indicator is simply hidden.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The web view is released and the field nulled before the base teardown. Unregistering
        // afterwards stops EventBus from delivering further events to this instance.
        WebViewUtils.releaseWebView(wbView);
        wbView = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
    }

    /**
     * 显示load URL
     *
     * @param result 内容
     **/
    private void loadWebContent(String result) {
        showErrorLayout(0);
        // The HTML is loaded from a string with a null base URL, so the page has no origin of its
        // own. Relative links resolve against nothing, and every navigation goes through
        // shouldOverrideUrlLoading.
        this.wbView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        this.wbView.setVisibility(View.VISIBLE);
    }

    /**
     * 加在客服邮箱、电话、Live chat helper 内容
     *
     * @param result 内容
     */
    private void loadChatContent(String result) {
        try {
            SafeGsonUtils SafeGsonUtils = new SafeGsonUtils();
            // The JSON is mapped onto CustomOnlineEntity. A null result leaves all contact views
            // in their layout defaults, while malformed JSON shows the error layout with code 3.
            CustomOnlineEntity customOnlineEntity = SafeGsonUtils.fromJson(result, CustomOnlineEntity.class);
            if (null != customOnlineEntity) {
                showEmail(customOnlineEntity.getEmail());
                showTel(customOnlineEntity.getPhone());
                showDes(customOnlineEntity.getDescription());
                showLiveChat(customOnlineEntity.getLivechatLicence(), customOnlineEntity.getLivechatGroupID());
            }
        } catch (JsonSyntaxException e) {
            showErrorLayout(3);
            LogMaker.Companion.d(TAG, "OAPP_APP_CUSTOMER_ONLINE " + " is wrong");
        }
    }

    private void showText(TextView textView, String text) {
        // Empty text hides the view completely instead of leaving a blank row.
        if (!BaseUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void showEmail(final String content) {
        TextView email = (TextView) findViewById(R.id.email);
        showText(email, content);
        // The listener is attached even when content is empty, in which case the view is hidden
        // and cannot be tapped.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.sendMail(CustomerServiceActivity.this, content);
            }
        });
    }

    private void showTel(final String content) {
        TextView telTV = (TextView) findViewById(R.id.phone);
        LinearLayout telLayout = (LinearLayout) findViewById(R.id.phone_Layout);
        // The whole phone row is shown or hidden, not just the number text, so its label
        // disappears along with an empty number.
        if (!BaseUtils.isEmpty(content)) {
            telLayout.setVisibility(View.VISIBLE);
            telTV.setText(content);
        } else {
            telLayout.setVisibility(View.GONE);
        }
        telLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(CustomerServiceActivity.this, content);
            }
        });
    }

    public void callPhone(Context context, String tel) {
        // ACTION_DIAL only opens the dialer prefilled with "tel:" plus the number (e.g.
        // tel:12345); no call is placed. startActivity is wrapped because a device without a
        // dialer throws, and that failure is only logged.
        Intent intent = new Intent(Intent.ACTION_DIAL, SafeUriUtils.parse("tel:" + tel));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "No Application to handle intent");
        }
    }

    private void showDes(final String content) {
        TextView desTV = (TextView) findViewById(R.id.store_service_time);
        showText(desTV, content);
    }

    private void showLiveChat(final String livechatLicence, final String livechatGroupID) {
        Button buttonChat = (Button) findViewById(R.id.chat_button);
        // The chat button depends only on the licence; the group ID is passed through even if
        // empty.
        if (!BaseUtils.isEmpty(livechatLicence)) {
            buttonChat.setVisibility(View.VISIBLE);
            buttonChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLiveChat(livechatLicence, livechatGroupID);
                }
            });
        } else {
            buttonChat.setVisibility(View.GONE);
        }
    }

    /**
     * 启动Live chat helper
     *
     * @param license_number licence server 给出来的官方 id
     * @param group_id       普通渠道用于分组
     */
    private void startLiveChat(String license_number, String group_id) {
        // Both values are handed to CustomerLiveChatActivity as extras under these two keys.
        Intent intent = new Intent(CustomerServiceActivity.this, CustomerLiveChatActivity.class);
        intent.putExtra("KEY_LICENCE_NUMBER", license_number);
        intent.putExtra("KEY_GROUP_ID", group_id);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity entity) {
        // Stores the new count in the shared CartNumberManager, then refreshes this screen's badge
        // with the same value.
        CartNumberManager.getInstance().putCartNum(entity.obtainCartnum());
        search_bar.showCartNum(entity.obtainCartnum());
    }

    private class CustomerWebViewClient extends BaseOldWebViewClient {
        private Context context;

        CustomerWebViewClient(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link tapped inside the template opens in CustomerWebviewActivity, and
            // returning true stops the inline web view from navigating away from the template.
            startWebPageWithUrl(url, context, CustomerWebviewActivity.class);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    }
}
