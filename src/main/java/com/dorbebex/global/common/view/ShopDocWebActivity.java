/*
 * A routed web page activity that loads the "url" intent extra into the inherited web view. It
 * hides the search, message and cart icons, and shows the title bar in an explore or a normal
 * form. It listens on EventBus for page events that set the title or hide the progress bar. While
 * a page loads it shows a loading title until onSetTitle delivers the real one, and after a login
 * it loads the returned URL. A JavaScript bridge lets pages check notification status, record
 * notification consent and open the coupon info page. EventBus registration in onCreate is paired
 * with unregistration in onDestroy.
 */
package com.dorbebex.global.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.SoftHideKeyBoardUtil;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.jsCommon.JsCommonMethod;
import com.android.kit.common.manager.LiteInterceptJumpManager;
import com.android.kit.common.utils.PageSearchBarUtils;
import com.android.kit.common.view.SearchBar;
import com.android.kit.common.webviewClients.BaseWorkWebViewClient;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.manager.NotificationHelper;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.BasePageEvent;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明: 内嵌webview
 */
@Route(path = "/page/shopdc")
public class ShopDocWebActivity extends BaseAudioWebActivity {
    private static final String TAG = ShopDocWebActivity.class.getSimpleName();
    private boolean isExplore = false;
    private String mTitle;
    private Pattern httpPattern;
    public static final String EXPLORE_TITLE="EXPLORE_TITLE";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        EventBus.getDefault().register(this);
        // The bridge is added before loadWebView runs, so the first page already sees the
        // interface.
        expandInitForWebView(wbView);
        isFromShopDc = true;
        SoftHideKeyBoardUtil.assistActivity(this);
        SafeIntent safeIntent = new SafeIntentEx(getIntent());
        loadURL = safeIntent.getStringExtra("url");
        // The flag may arrive as a string or a boolean. A non-null string wins, and any value
        // other than "true" counts as false.
        final String exploreStr = safeIntent.getStringExtra("ISExplore");
        if (exploreStr == null) {
            isExplore = safeIntent.getBooleanExtra("ISExplore",false);
        } else {
            isExplore = "true".equals(exploreStr);
        }
        // An optional fixed title that takes precedence over the page's own title when event type
        // 1 arrives.
        mTitle=safeIntent.getStringExtra(EXPLORE_TITLE);
        // Must follow the isExplore assignment, because hideView reads that flag.
        hideView();
        if (isExplore) {
            // A single space is passed as an empty placeholder title until a real title is set.
            mSearchBar.setUpdateForWebview(" ");
        } else {
            mSearchBar.showNormalTitleBar(" ");
        }
        loadWebView(loadURL);
    }

    /**
     * Stays true from the start of each page load until onSetTitle runs, which makes
     * setTitleLoading overwrite the bar with the loading text.
     */
    private boolean isWaittingForTitle =true;
    private void setTitleLoading(){
        if(isWaittingForTitle) {
            mSearchBar.setTitleText(getResources().getString(com.dorbebex.global.R.string.loading_title));
        }
    }

    /**
     * 说明: 不显示view， 比如 查询， 消息等信息
     */
    private void hideView() {
        // Any of these views may be absent from the layout, so each one is null-checked before it
        // is hidden.
        View layout_iv_search = findViewById(com.dorbebex.global.R.id.layout_iv_search);
        View layout_iv_message_bell = findViewById(com.dorbebex.global.R.id.layout_iv_message_bell);
        View layout_iv_cart = findViewById(com.dorbebex.global.R.id.layout_iv_cart);
        if (layout_iv_search != null) {
            layout_iv_search.setVisibility(View.GONE);
        }
        if (layout_iv_message_bell != null) {
            layout_iv_message_bell.setVisibility(View.GONE);
        }
        if (layout_iv_cart != null) {
            layout_iv_cart.setVisibility(View.GONE);
        }
        // When the WAP_COUNTRY preference is true, the whole action bar is hidden.
        if(SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY",false)){
            findViewById(com.dorbebex.global.R.id.action_bar).setVisibility(View.GONE);
        }

        if (isExplore) {
            ((SearchBar) findViewById(com.dorbebex.global.R.id.action_bar)).setUpdateForWebview();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasePageEvent event) {
        if(event!=null){
            // Type 1 sets the title, taking the intent's EXPLORE_TITLE if it is non-empty and
            // otherwise the page title. Type 2 hides the progress bar, and other types are
            // ignored.
            switch (event.getEventType()){
                case 1:
                    if (TextUtils.isEmpty(mTitle)) {
                        receivedTitle(wbView.getTitle());
                    }else{
                        receivedTitle(mTitle);
                    }
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onSetTitle(String title) {
        if(!canUpdateView()){
            return;
        }
        // Clearing the flag stops setTitleLoading from replacing this title until the next page
        // load starts.
        isWaittingForTitle=false;
        // A title that is itself an http or https URL is shown as a blank instead.
        if (URLUtil.isNetworkUrl(title)) {
            title = " ";
        }
        mSearchBar.setTitleText(title);
    }

    protected void onResume() {
        super.onResume();

        // Re-evaluates whether the search bar should show for the current URL each time the
        // activity returns to the foreground.
        PageSearchBarUtils.setSearchBarShow(wbView.getUrl(), mSearchBar);
    }

    @Override
    protected void updateActionBar(String url) {
        super.updateActionBar(url);
        PageSearchBarUtils.setSearchBarShow(url, mSearchBar);
    }

    private String forwardUrl;

    @Override
    protected void callLoginSuccess(String backUrl) {
        super.callLoginSuccess(backUrl);
        // The login return URL is kept for refreshPage. An empty one leaves the page as it is.
        forwardUrl = backUrl;
        if (!TextUtils.isEmpty(forwardUrl)) {
            ThreadModeCallback.runOnUIThread(() -> {
                refreshPage();
            });
        }
    }

    private void refreshPage() {
        if (!TextUtils.isEmpty(forwardUrl)) {
            wbView.loadUrl(forwardUrl);
            // Clearing the URL makes a later refreshPage call reload the current page instead of
            // navigating to it again.
            forwardUrl=(""); // 只重新加载一次，防止死循环
        } else {
            wbView.reload();
        }
    }

    /**
     * @param url 当前的url
     */
    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        PageSearchBarUtils.setSearchBarShow(url,mSearchBar);
        // Loading only ends at 100% progress. Otherwise isLoadingPage stays true, and later load
        // callbacks will not show the loading title again.
        if (wbView.getProgress() == 100) {
            isLoadingPage = false;
        }
    }

    @Override
    protected BaseWorkWebViewClient initWebViewClient() {
        BaseWorkWebViewClient bwClient = new BaseWorkWebViewClient(this, this);
        // URL interception is delegated to the shared LiteInterceptJumpManager instance.
        bwClient.setUrlInterceptorListener(LiteInterceptJumpManager.getInstance(),false);
        return bwClient;
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        CommonUtils.hiddenSoft(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }


    /**
     * Set by whichever of onPageLoading or onProgressChange fires first, so the loading title is
     * applied once per page load. It is cleared in onPageFinished.
     */
    private boolean isLoadingPage;

    public void onPageLoading(String url) {
        super.onPageLoading(url);
        if (!isLoadingPage) {
            isLoadingPage = true;
            isWaittingForTitle=true;
            setTitleLoading();
        }
    }

    public void onProgressChange(int newProgress) {
        super.onProgressChange(newProgress);
        if(!isLoadingPage){
            isLoadingPage=true;
            isWaittingForTitle=true;
            setTitleLoading();
        }
    }
    /**
     * 扩展JS方法
     * @param baseSafeWebView
     */
    private void expandInitForWebView(BaseSafeWebView baseSafeWebView) {
        ExpandJsInterface jsCallJava = new ExpandJsInterface(baseSafeWebView);
        // Pages reach these methods through a JavaScript global object with this name.
        baseSafeWebView.addJavascriptInterface(jsCallJava, "vmallAndroid");
    }

    /**
     * 扩展JS方法
     */
    private class ExpandJsInterface extends JsCommonMethod {
        public ExpandJsInterface(BaseSafeWebView mBrowserFrame) {
            super(mBrowserFrame);
        }

        /**
         * 获取当前用户是否打开通知权限
         * @return true或false
         */
        @JavascriptInterface
        public boolean isNotificationOpen() {
            // Returns the helper's isNeedNotificationDialog result directly to the page.
            return NotificationHelper.isNeedNotificationDialog();
        }

        /**
         * 点击网页提示通知弹框的同意或者取消按钮时，回调该方法
         * @param isAllow 是否允许接收通知
         * @return true
         */
        @JavascriptInterface
        public boolean openNotification(boolean isAllow) {
            NotificationHelper.updateReceiveStatue(isAllow);
            // 1000*60*60*24 = 86,400,000 ms, which is one day and fits in an int before the
            // widening. The saved time is now plus one day.
            long showDialogTime = System.currentTimeMillis()+ (1000 * 60 * 60 * 24 * 1L);
            SharedPerformanceManager.newInstance().saveLong("show_notification_dialog_time", showDialogTime);
            return true;
        }

        /**
         * 打开领券中心页面
         */
        @JavascriptInterface
        public void openCouponInfoProductActivity(String couponCode, final String batchCode, final String country ,String intentFrom) {
            // The four strings come straight from the page and are put into the postcard bundle
            // unchanged before the coupon info page is started.
            VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_COUPON_INFO.getRealPath());
            postcard.mBundle.putString("couponCode", couponCode);
            postcard.mBundle.putString("batchCode", batchCode);
            postcard.mBundle.putString("country", country);
            postcard.mBundle.putString("intentFrom", intentFrom);
            JumpActivityUtils.startActivityByIntent(ShopDocWebActivity.this,postcard);

            return;
        }
    }

}
