/*
 * Runs the app's main screen in one of two modes, chosen by the stored WAP_COUNTRY flag. In native
 * mode, a bottom navigation bar sits over a non-swiping ViewPager of tab fragments built from the
 * fetched bottom-bar template. In web mode, the country site is shown either in a WAP web view or
 * in a lite web view, depending on whether the current CountryInfo asks for lite. Most
 * coordination arrives as EventBus events (site query, site switch, login, agreements, update
 * checks, cart counts, marketing messages); these drive preference writes, cookie writes, toasts,
 * dialogs and mode switches. The web view clients intercept links for login, logout, phone, mail,
 * country switching and guest checkout. The shared state is the active webView reference, the
 * fragment list and the stored country and cookie keys, so releaseWebView has to run before a
 * different web mode is loaded.
 */
package com.dorbebex.global.home.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.adapters.FragmentViewPagerAdapterEx;
import com.android.hshopdata.base.activity.BaseFragmentActivity;
import com.android.hshopdata.base.fragment.BaseFragment;
import com.android.hshopdata.bean.AddResultToast;
import com.android.hshopdata.bean.AgreementState;
import com.android.hshopdata.bean.ShopCartNumEventEntity;
import com.android.hshopdata.bean.SysGlobalBEConfigResp;
import com.android.hshopdata.bean.SystemConfig;
import com.android.hshopdata.bean.TabInfoValues;
import com.android.hshopdata.bean.TabShowEventEntity;
import com.android.hshopdata.bean.UpdateInfo;
import com.android.hshopdata.bean.report.ReportMoudleBean;
import com.android.hshopdata.bean.uikit.BottomBarInfo;
import com.android.hshopdata.bean.uikit.TabInfo;
import com.android.hshopdata.bean.uikit.TargetMessage;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.constant.EventConstants;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.interfaces.Callback;
import com.android.hshopdata.interfaces.IHomeCallback;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.manager.CartNumberManager;
import com.android.hshopdata.manager.GlobalBEConfigSPManager;
import com.android.hshopdata.manager.NewSiteLinkPathManager;
import com.android.hshopdata.runnable.QuerySiteRunnable;
import com.android.hshopdata.service.WeakReferenceHandler;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.DateUtils;
import com.android.hshopdata.utils.FilterUtil;
import com.android.hshopdata.utils.Immersion.ImmersionHeightView;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.PermissionUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.URLUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontTextView;
import com.android.hshopdata.view.SeldeBexDialog;
import com.android.hshopdata.view.SeldeBexViewPager;
import com.android.hshopdata.view.MyLinearGradientView;
import com.android.kit.common.jsCommon.JsActionManager;
import com.android.kit.common.jsCommon.JsMethodManager;
import com.android.kit.common.manager.DapReportManager;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.kit.common.manager.UnreadMsgRunnable;
import com.android.kit.common.service.CommonService;
import com.android.kit.common.service.DownFileService;
import com.android.kit.common.service.DownLoadApkService;
import com.android.kit.common.utils.LocationUtils;
import com.android.kit.common.view.RefreshWebView;
import com.android.kit.common.view.SearchBar;
import com.android.kit.common.webviewClients.BaseWebChromeClient;
import com.android.kit.common.webviewClients.BaseWebViewClient;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.loginbasic.callback.ILoginCallback;
import com.hihonor.loginbasic.callback.ILogoutCallBack;
import com.hihonor.loginbasic.config.LoginSdkConfig;
import com.hihonor.loginbasic.manager.AccountCenterManager;
import com.hihonor.loginbasic.manager.LoginManager;
import com.hihonor.loginbasic.utils.LogUtil;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.dorbebex.global.CookieInterface;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.DownloadEventEntity;
import com.dorbebex.global.common.entities.IndexConstants;
import com.dorbebex.global.common.entities.RefreshAllPageDataEntity;
import com.android.hshopdata.bean.ShowToastEventEntity;
import com.dorbebex.global.common.entities.UserSignatureStatus;
import com.dorbebex.global.common.entities.UserSignatureStatusNewResponse;
import com.dorbebex.global.common.entities.WapIntentBean;
import com.dorbebex.global.common.manager.AgreementManager;
import com.dorbebex.global.common.manager.SysGlobalBEConfigForCookieRunnable;
import com.dorbebex.global.common.manager.TemplateCookieRunable;
import com.dorbebex.global.exploration.view.UIKitExploreFragment;
import com.dorbebex.global.home.SeldeBexWapActivityUtils;
import com.dorbebex.global.home.entities.DeviceTypeReport;
import com.dorbebex.global.home.entities.HasTabIdEntity;
import com.dorbebex.global.home.entities.SignAgreement;
import com.dorbebex.global.home.manager.GetTargetMessageRunnable;
import com.dorbebex.global.home.manager.SeldeBexWapManger;
import com.dorbebex.global.home.manager.ReportDeviceManager;
import com.dorbebex.global.login.receiver.AccountReceiver;
import com.dorbebex.global.login.receiver.AccountUninstallReceiver;
import com.dorbebex.global.messageCenter.view.MessageCenterFragmentActivity;
import com.dorbebex.global.personalCenter.entities.SiteSelectEntity;
import com.dorbebex.global.personalCenter.manager.NotificationHelper;
import com.dorbebex.global.personalCenter.view.CountrySelectorActivity;
import com.dorbebex.global.personalCenter.view.MineFragment;
import com.dorbebex.global.search.view.UIKitCategoryPagesFragment;
import com.dorbebex.global.service.NavigationBarReceiver;
import com.dorbebex.global.splash.fragment.SplashActivity;
import com.dorbebex.global.splash.fragment.TermsActivity;
import com.dorbebex.global.utils.SeldeBexDialogUtils;
import com.dorbebex.global.utils.PullManager;
import com.dorbebex.global.utils.SnackbarUtils;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.dorbebex.seldebex.network.core.ThreadModeCallback;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.BaseWebView;
import com.ixlavik.framework.base.EuidManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.base.WebViewUtils;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.SoftHeightChangeEvent;
import com.ixlavik.framework.router.VMRouter;
import com.ixlavik.framework.router.component.ActivityPathTable;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.ScreenShotUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.ixlavik.framework.utils.UrlUtils;
import com.seldebex.login.AccountManager;
import com.seldebex.login.LogoutManager;
import com.seldebex.login.NewLoginManager;
import com.seldebex.login.constants.LoginConstants;
import com.seldebex.login.entities.LoginEvent;
import com.seldebex.login.manager.LoginGuestManager;
import com.seldebex.login.observer.LoginObserver;
import com.seldebex.product.cart.view.CartWapActivity;
import com.seldebex.product.cart.view.CartWapFragment;
import com.seldebex.uikit.manager.UIKitDataManager;
import com.seldebex.uikit.utils.BottomBarUtils;
import com.seldebex.uikit.utils.ErrorHandler;
import com.seldebex.uikit.utils.LayoutUtils;
import com.shield.android.Shield;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

/**
 * Registered with the router under /page/main. Besides being an activity, it serves as the
 * IHomeCallback (clickIndex), the CookieInterface (handleCookie) and the JS pull-down listener
 * (setCanPullDownRefresh) for other components.
 */
@Route(path = "/page/main")
public class SeldeBexWapActivity extends BaseFragmentActivity
        implements IndexConstants, IHomeCallback, CookieInterface, JsActionManager.ForbidPullDownRefreshListener {
    /**
     * Key written by onSaveInstanceState so that onCreate can tell a system-recreated instance
     * from a fresh launch.
     */
    private static final String IS_SYSTEM_RECYCLE = "is_system_recycle";
    public static final String TAG = "VmallWapActivity";
    /**
     * Key for the night-mode bits saved before recreation; dealModeChange compares them with the
     * current configuration.
     */
    private static final String UI_MODE = "ui_mode";
    String homeUrl;
    String CsrfToken;
    /**
     * Time of the last tab click from clickIndex; reClickIndex ignores a reselect that arrives
     * within 50 ms of it.
     */
    private Date clickItemDate;
    private ViewGroup.LayoutParams containLayoutParams;
    private CookieManager cookieManager;
    /**
     * Index of the tab or page currently shown. It is kept in step by clickIndex, selectTab and
     * onPageSelected, and read by the back key and getCurrentPageType.
     */
    private int currentPage = 0;
    private DownFileService downFileService;
    private Dialog mDialog;
    private BaseWebView guestWebView;
    private final String cookie_set = "_accept_cookie_choose_new";
    private final String cookie_change = "_accept_cookie_flag_new";
    /**
     * Created in initHandler. It carries the delayed message 0 that installs the keyboard
     * listener, plus the delayed JS call and push-URL load, so it must exist before the first
     * loadWebView.
     */
    private WeakReferenceHandler handler;
    String iframeUrl = "";
    /**
     * Set by onNewIntent just before it selects a tab, so the next onBottomNavItemSelected only
     * consumes the flag and skips the click report and the analytics event.
     */
    private boolean isAutoTabSelect;

    // 是否为WAP站点
    private boolean isWap;

    /**
     * True while a tab change was started by a click. The pager's scroll callback then leaves the
     * nav checked item alone, and the flag is cleared once scrolling goes idle.
     */
    private boolean isClick = false;

    private ErrorHandler mErrorHandler;

    private ProgressBar progressBar;

    /**
     * Read from saved state. While true, the marketing-message handler skips the update check it
     * would otherwise start.
     */
    private boolean isSystemRecycle = false;

    /**
     * Integer.MIN_VALUE marks "not yet measured". The first global layout stores the root view's
     * bottom here as the keyboard-closed baseline.
     */
    private int rootBottom = Integer.MIN_VALUE;
    private boolean isSoftShow = false;
    /**
     * Time of the last back press that showed the exit toast. A second press within 2000 ms of it
     * finishes the activity.
     */
    private long exitTime = 0;

    /**
     * Last root bottom seen while the keyboard was open. It is used to post SoftHeightChangeEvent
     * only when the open keyboard's height actually changes.
     */
    private int tempBottom;

    /**
     * Tab fragments in bottom-bar order. parseTabId rebuilds the list, and the pager adapter, page
     * listener, tab reselection and report code all index into it by tab position.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    protected SearchBar mSearchBar;
    private SharedPerformanceManager sharedPerformanceManager;
    private HwBottomNavigationView navigationView;
    private FragmentViewPagerAdapterEx pagerAdapter;
    private SeldeBexViewPager mViewPager;
    private LinearLayout webViewLl;
    /**
     * Web view used for lite sites; wapWebView is used for non-lite WAP sites. Both start from the
     * layout, and releaseWebView nulls them so the loaders create fresh ones.
     */
    private RefreshWebView safeWebView;

    /**
     * Points at whichever of wapWebView or safeWebView was loaded last. The back key, push loads
     * and event handlers all act on this reference.
     */
    private WebView webView;

    private RelativeLayout rootView;

    /**
     * Set when a logout link is intercepted; the next onPageFinished of the country client clears
     * the web history and resets it.
     */
    boolean isIntentFromCountrySelector = false;

    private BaseWebChromeClient webChromeClient;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Guards the QuerySiteEntity handler so only the first delivered entity is processed, even one
     * that carries no regions or sites.
     */
    private boolean hasQuerySite = false;

    private SwipeRefreshLayout webViewParentLayout;
    private WapWebView wapWebView;

    private BottomBarInfo mBottomBarInfo;

    /**
     * Request headers captured together with the CsrfToken in shouldInterceptRequest, then
     * replayed on the guest-login request in doBuyFrame.
     */
    Map<String, String> header = new HashMap<>();

    private Button homeWapTryAgainBtn;

    private ViewGroup homeWapFailedLayout;

    private ImmersionHeightView immersionHeightView;

    /**
     * URL fragment from the query-site config. A WAP navigation whose URL contains it opens the
     * country selector instead of loading.
     */
    private String routeInterceptUrl = "";

    /**
     * Tab positions of the cart and personal-center fragments, or -1 when no such tab exists. They
     * drive the cart badge, the add-to-cart toast and status-bar styling.
     */
    private int cartIndex = -1;
    private int mineIndex = -1;

    private JsActionManager.JsForbidPulldownRefreshListener jsForbidPulldownRefreshListener;

    /**
     * Root layout height captured in onCreate. It is restored when switching back to a native
     * site, because the keyboard logic overwrites the height in web mode.
     */
    private int nativeLayoutHeight = 0;

    /**
     * Path fragments that switch on screenshot blocking for the window while a page whose URL
     * contains one of them is shown.
     */
    private final String[] mForbidCaptureUrls =
            new String[]{"CAS/portal/loginAuth.html", "CAS/portal/userRegister"};
    /**
     * First URL loaded into the active web view. A back press while the web view is on exactly
     * this URL does not navigate back in the web history.
     */
    private String startWapUrl;
    private WebViewUtils webViewUtils;
    /**
     * Pull-to-refresh permission set from JS. The scroll listeners enable the refresh layout only
     * when this is true and the page is scrolled to the top.
     */
    private boolean canPullDownRefresh = true;

    /**
     * True when onCreate handled a push URL extra; it suppresses the update check in the
     * marketing-message handler.
     */
    boolean isFormFcm = false;
    /**
     * Stored app whitelist string. When empty, the lite web view is whitelisted to the loaded
     * URL's base instead.
     */
    private String whiteListStr = "";

    private AccountReceiver accountReceiver = null;
    private AccountUninstallReceiver accountUninstallReceiver = null;

    /**
     * Host of the lite URL. OfficialSiteWebViewClient appends the source parameter only for
     * whitelisted URLs on this host.
     */
    private String liteHostStr = "";

    // Scheme, host and country path of the WAP site ("https://host/xx/"), taken from the country URL.
    private String wapDomainUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vmallwap);
        whiteListStr = SharedPerformanceManager.newInstance().getString("APP_WHITE_LIST", "");
        LogMaker.Companion.d(TAG, "------whiteList------" + whiteListStr);

        mViewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.area_webview_progress_bar);
        wapWebView = findViewById(R.id.home_webview);
        safeWebView = findViewById(R.id.home_lite_WbView);
        webViewParentLayout = findViewById(R.id.webview_parent_layout);
        mSearchBar = findViewById(R.id.search_bar);
        navigationView = findViewById(R.id.bottomtab);

        rootView = findViewById(R.id.layout_home);
        homeWapTryAgainBtn = findViewById(R.id.home_wap_try_again_btn);
        homeWapFailedLayout = findViewById(R.id.home_wap_failed_layout);
        webViewLl = findViewById(R.id.webview_ll);
        immersionHeightView = findViewById(R.id.home_ihv);

        MyLinearGradientView gradientViewBottom = mSearchBar.findViewById(R.id.gradient_view_bottom);
        if (null != gradientViewBottom) {
            gradientViewBottom.setVisibility(View.GONE);
        }
        progressBar.setProgressDrawable(
                getDrawable(R.drawable.progress_horizontal_multicolour_mix));

        // Registered early so that sticky events (such as LoginEvent) and events posted by the
        // threads started below reach this activity.
        EventBus.getDefault().register(this);

        // The login SDK is configured before the observer is added and before auto-login runs,
        // because both depend on it.
        registerAccountReceiver();
        initLoginParam();
        homeLoginObserver = new HomeLoginObserver(safeWebView);
        NewLoginManager.Companion.getINSTANCE().addLoginObserver(homeLoginObserver);

        sharedPerformanceManager = SharedPerformanceManager.newInstance();
        // Decides the mode for the rest of startup: auto-login and immersive white styling apply
        // to native sites only, while the progress dialog, keyboard handling and web loading apply
        // to WAP.
        isWap = sharedPerformanceManager.getBoolean("WAP_COUNTRY", false);
        if (!isWap) {
            NewLoginManager.Companion.getINSTANCE().autoLogin(this, "MineFragment", true);
        }

        // 更新cookie
        cookieManager = CookieManager.getInstance();
        // Cookies must be accepted before handleCookie and the site-switch handlers write the
        // domain cookies below.
        cookieManager.setAcceptCookie(true);
        // On a system restore, remember the recycle flag and possibly restart through the splash
        // screen if night mode changed.
        if (savedInstanceState != null) {
            isSystemRecycle = savedInstanceState.getBoolean(IS_SYSTEM_RECYCLE);
            dealModeChange(savedInstanceState.getInt(UI_MODE));
        }
        // Drops fragments the system restored, so parseTabId's newly built fragments are the only
        // ones attached.
        dealWithAfterRestart();

        // Captures the root's layout params and original height; the keyboard logic changes and
        // later restores this height.
        containLayoutParams = rootView.getLayoutParams();
        nativeLayoutHeight = containLayoutParams.height;

        // Swiping is turned off, so pages change only through the bottom bar or code.
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(new VmallPageChangeListener());
            mViewPager.setCurrentItem(0);
            mViewPager.setNoScroll(true);
        }
        // Starts app initialization with target 5, the same target the UpdateInfo handler accepts.
        CommonService.initializingApp(this, 5, false, TAG, false);
        if (!isWap) {
            Utils.setImmersionWhite(this);
        }

        mSearchBar.setVisibility(View.GONE);

        // 请求数据
        BaseHttpManager.startThread(new QuerySiteRunnable(this));
        // Must precede loadWebView below, since the lite loader posts its delayed JS call through
        // this handler.
        initHandler();
        CountryInfo countryInfo =
                com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(
                        CommonUtils.getCountry());

        SeldeBexCookieManager.handleLogoutCookie(this);

        // WAP startup: show the loading dialog, lay content out behind the system bars, and
        // install the keyboard listener after 3000 ms through message 0.
        if (isWap) {
            ProgressDialogUtil.showHomeProgress(this, R.string.loading);
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            handler.sendEmptyMessageDelayed(0, 3000);
            loadWebView();
        }
        // A lite push tapped while this screen was not running starts it with the push extras:
        // its URL is loaded as onNewIntent loads it.
        if (TextUtils.equals(new SafeIntentEx(getIntent()).getStringExtra("fcm_type"), "fcm_type_lite")) {
            // Reuses the onNewIntent path so a cold start from a lite push loads the pushed URL
            // after its 800 ms delay.
            onNewIntent(getIntent());
        }

        // Retry drops both web views and reloads from scratch, because releaseWebView nulls them
        // and the loaders recreate them.
        homeWapTryAgainBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        releaseWebView();
                        homeWapFailedLayout.setVisibility(View.GONE);
                        loadWebView();
                    }
                });

        // The error view's retry restarts app initialization with target 5, which calls back into
        // this screen.
        View faildLayout = findViewById(R.id.uikit_main_exception);
        mErrorHandler =
                new ErrorHandler(
                        this,
                        faildLayout,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonService.initializingApp(SeldeBexWapActivity.this, 5, true, TAG, true);
                            }
                        });
        // 获取push的更新信息
        handlePullInfo();

        // get配置信息
        QuerySiteEntity entity = CommonUtils.getQuerySiteEntity();
        // The route-intercept fragment comes from the cached query-site entity; it stays empty if
        // that entity is not yet available.
        if (entity != null) {
            routeInterceptUrl = entity.getOapkRouteInterceptUrl();
        }

        // 初始化HW资源
        LayoutUtils.initHwResource(this);
        // 初始底部导航栏及字体颜色
        initNavigationBar(true);
        // 初始化SnackBar
        initSnackBar();
        // 处理cookie
        handleCookie(cookieManager, com.ixlavik.framework.utils.CommonUtils
                .getCountryInfoByBeCode(
                        sharedPerformanceManager.getString("CURRENT_COUNTRY_CODE", "")));

        // Without both country and language codes, the rest of startup is skipped: cookie
        // preferences, the cookie-template fetch, push handling, the marketing-message query and
        // the device report.
        if (!checkCountryInfoValid(countryInfo)) {
            return;
        }

        // Example: country code "uk" is saved as "UK", and language "en-GB" as "en_GB".
        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                countryInfo.getLang_code().replace("-", "_"));
        // ftc协议拦截cookie
        if (Constants.isNativeCountryCode(countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH))) {
            // Cookie template and cookie-related config are fetched only for native countries that
            // have not yet recorded the cookieDialog flag.
            if (!GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieDialog", false)) {
                // 请求后台模版数据
                BaseHttpManager.startThread(new TemplateCookieRunable(SeldeBexApplication.getApplication(),
                        countryInfo.getOpenAPIUrl(), countryInfo.getCountry_code(),
                        countryInfo.getLang_code()));
                // 拉取后台配置信息，主要是跟cookie相关的信息
                BaseHttpManager.startThread(new SysGlobalBEConfigForCookieRunnable(SeldeBexApplication.getApplication(),
                        countryInfo.getOpenAPIUrl(), countryInfo.getCountry_code(),
                        countryInfo.getLang_code(), TAG));
            }
        }
        // A splash product URL takes priority; push extras are examined only when none was given,
        // and isFormFcm records whether a push URL was handled.
        SafeIntent intent = new SafeIntentEx(getIntent());
        String splashUrl = intent.getStringExtra("splash_prd_url");
        JumpActivityUtils.startActivityByUrl(this, splashUrl);
        if (TextUtils.isEmpty(splashUrl)) {
            isFormFcm = dealWithFcmMsg(intent);
        }

        if (isWap) {
            BaseHttpManager.startThread(new GetTargetMessageRunnable(SeldeBexWapActivity.this, null, null));
        }

        // 上报设备属性
        String deviceNumber = Utils.getDeviceNumber();
        String systemModel = Utils.getSystemModel();

        LogMaker.Companion.d(TAG, "deviceNumber------" + deviceNumber + "-----deviceType----" + systemModel);
        // Reports the device type. Success comes back as DeviceTypeReport, which records a
        // per-country marker.
        ReportDeviceManager.getInstance().reportDeviceType();
    }

    /**
     * Listens for account removal and profile-picture change broadcasts, and for package removal
     * through the package data scheme. Both receivers are unregistered in onDestroy.
     */
    private void registerAccountReceiver() {
        accountReceiver = new AccountReceiver();
        IntentFilter filter = new IntentFilter("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
        filter.addAction("com.hihonor.id.ACTION_HEAD_PIC_CHANGE");
        this.registerReceiver(accountReceiver, filter);

        accountUninstallReceiver = new AccountUninstallReceiver();
        IntentFilter filter2 = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter2.addDataScheme("package");
        this.registerReceiver(accountUninstallReceiver, filter2);
    }

    private void unRegisterAccountReceiver() {
        if (accountReceiver != null) {
            this.unregisterReceiver(accountReceiver);
        }
        if (accountUninstallReceiver != null) {
            this.unregisterReceiver(accountUninstallReceiver);
        }
    }

    /**
     * Configures the login SDK from the current CountryInfo. It is called again after the first
     * QuerySiteEntity arrives, since site data may not have been stored at startup.
     */
    private void initLoginParam() {
        CountryInfo countryInfo =
                com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(
                        CommonUtils.getCountry());
        if (countryInfo != null) {
            String scope = countryInfo.getScope();
            String redirectUri = countryInfo.getRedirect_uri();
            String clientId = countryInfo.getClient_id();
            String reqClientType = countryInfo.getReqClientType();
            String loginChannel = countryInfo.getLoginChannel();

            String appLang = CommonUtils.getLanguageAndCountry();
            String beCode = CommonUtils.getCountry();
            String isoCode = Constants.Country.getCountryCodeByBeCode(beCode);
            String appName = countryInfo.getAppName();
            String privacy = CommonUtils.getPrivacyUrl(beCode, appLang);

            List<String> scopeList = new ArrayList<>();
            // The scope string is split on whitespace, so "openid  profile" becomes ["openid",
            // "profile"].
            if (!TextUtils.isEmpty(scope)) {
                scopeList = Arrays.asList(scope.trim().split("\\s+"));
            }

            // The SDK is initialized only when all six values are present. loginChannel and
            // reqClientType must be numeric strings, because parseInt throws otherwise.
            if (!TextUtils.isEmpty(scope)
                    && !TextUtils.isEmpty(isoCode)
                    && !TextUtils.isEmpty(redirectUri)
                    && !TextUtils.isEmpty(clientId)
                    && !TextUtils.isEmpty(reqClientType)
                    && !TextUtils.isEmpty(loginChannel)) {
                LoginSdkConfig.Companion.initLoginSdk(
                                this,
                                clientId,
                                redirectUri,
                                Integer.parseInt(loginChannel),
                                Integer.parseInt(reqClientType))
                        .setScopes(scopeList)
                        .setLang(appLang)
                        .setNationCode(isoCode)
                        .setPrivacyName(appName)
                        .setPrivacyPolicyUrl(privacy);
                HonorIdAuthService.init(this, clientId, loginChannel, isoCode);
            }
        }
    }

    /**
     * Both loaders read the same stored CURRENT_WAP_COUNTRY_URL; the country's lite flag picks
     * which web view and client are used.
     */
    private void loadWebView() {
        if (isChangedLiteSite()) {
            loadHonorLiteUrl(sharedPerformanceManager.getString("CURRENT_WAP_COUNTRY_URL", ""));
        } else {
            loadWapCountryUrl(sharedPerformanceManager.getString("CURRENT_WAP_COUNTRY_URL", ""));
        }
    }

    /**
     * Only message 0 is handled; it installs the keyboard listener, and only while the screen is
     * in WAP mode.
     */
    private void initHandler() {
        handler = new WeakReferenceHandler(this, new WeakReferenceHandler.HandlerCallback() {
            @Override
            public void dealMessage(Message message) {
                switch (message.what) {
                    case 0:
                        if (isWap) {
                            initKeyboardUtils(rootView);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Removes every fragment the FragmentManager holds in one transaction. Runtime exceptions are
     * rethrown, while checked ones are only logged.
     */
    private void dealWithAfterRestart() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getFragments().size() > 0) {
                FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment f : fm.getFragments()) {
                    transaction.remove(f);
                }
                transaction.commit();
            }
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            LogMaker.Companion.i(TAG, "FragmentManager exception");
        }
    }

    /**
     * Shows the country-suggestion snackbar once: the stored flag "1" triggers it, and it is reset
     * to "0" right after showing.
     */
    private void initSnackBar() {
        if (TextUtils.equals(
                sharedPerformanceManager.getString("is_show_country_select_tip_snackbar",
                        ""),
                "1")) {
            View snackbarView =
                    LayoutInflater.from(this).inflate(R.layout.layout_homepage_snackbar_tips, null);

            CustomFontTextView content = snackbarView.findViewById(R.id.snackbar_content);
            CustomFontTextView select = snackbarView.findViewById(R.id.snackbar_select);

            String recommend_country =
                    sharedPerformanceManager.getString("recommend_country", "");

            content.setText(
                    String.format(
                            Locale.getDefault(),
                            getResources().getString(R.string.enter_online_store),
                            recommend_country));

            // The snackbar stays for 4000 ms and is anchored to the ViewPager; its select button
            // dismisses it and opens the country selector.
            final SnackbarUtils snackbarUtils =
                    SnackbarUtils.getInstance(mViewPager, "")
                            .setDuration(4000)
                            .setBackgroudColor(0xf2d9d9d9)
                            .setBackgroundRadius(UIUtils.dpToPx(this, 8))
                            .addView(snackbarView)
                            .margin(this, 24, 0, 24, 64)
                            .setPadding(this, 16, 16, 16, 10);
            snackbarUtils.show();

            select.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 这里是Snackbar的操作
                            snackbarUtils.dismiss();
                            Intent intent = new Intent(SeldeBexWapActivity.this, CountrySelectorActivity.class);
                            startActivity(intent);
                        }
                    });
            sharedPerformanceManager.saveString(
                    "is_show_country_select_tip_snackbar", "0");
        }
    }

    /**
     * Only native sites build the bottom bar and tabs; WAP keeps the navigation hidden.
     */
    private void initNavigationBar(boolean isHome) {
        if (!isWap) {
            UIKitInit(isHome);
        }
    }

    /**
     * Compares the night-mode bits saved before recreation with the current ones.
     */
    private void dealModeChange(int uiSystemBeforeRestart) {
        int currentNightMode = new Configuration(getResources().getConfiguration()).uiMode & Configuration.UI_MODE_NIGHT_MASK;
        String phoneModel = Build.MODEL;
        // Only on the one device model named here does a night-mode change relaunch through
        // SplashActivity and finish the live activity stack.
        if (uiSystemBeforeRestart != currentNightMode && phoneModel.equals("OXF-AN00")) {
            startActivity(new Intent(this, SplashActivity.class));
            LiveActivityManager.getInstance().finishActivity();
        }
    }

    /**
     * 重新定位高度
     */
    private void possiblyResizeChildOfContent() {
        // Sets the root height to the visible frame's bottom whenever it changes, so the layout
        // shrinks above the soft keyboard. For example, a bottom moving from 2340 to 1500 sets the
        // height to 1500.
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            containLayoutParams.height = usableHeightNow;
            rootView.requestLayout();
            // 保存上一次的高度
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Starts at 0, so the first layout pass always writes a height.
     */
    private int usableHeightPrevious;

    /**
     * Returns the bottom of the window's visible frame, which rises while the soft keyboard is
     * open.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * Installs one global-layout listener on the root; any earlier one is removed first, so
     * repeated WAP loads do not stack listeners.
     */
    private void initKeyboardUtils(final View rootView) {
        if (onGlobalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
        // 监听布局变化，判断软键盘的弹出与收起
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root is resized first, then the root's visible rectangle is compared with
                // the baseline to track keyboard state.
                possiblyResizeChildOfContent();
                // 参与计算的矩形
                Rect r = new Rect();
                // 获取根布局参与窗口矩形计算的坐标
                rootView.getGlobalVisibleRect(r);
                // The first layout only records the keyboard-closed baseline and reports nothing.
                if (rootBottom == Integer.MIN_VALUE) {
                    // 第一次记录根布局的底部坐标
                    rootBottom = r.bottom;
                    return;
                }
                // rootBottom保持不变，r.bottom一直会变
                if (r.bottom < rootBottom) {
                    // Example with baseline 2340: the keyboard opens to 1500, so isSoftShow
                    // becomes true and tempBottom 1500. A later resize to 1400 posts
                    // SoftHeightChangeEvent(1400).
                    if (isSoftShow) {
                        // No event is posted for the first open or for an unchanged bottom.
                        if (tempBottom != 0 && tempBottom != r.bottom) {
                            tempBottom = r.bottom;
                            EventBus.getDefault().post(new SoftHeightChangeEvent(r.bottom));
                        }
                    } else {
                        isSoftShow = true;
                        tempBottom = r.bottom;
                    }
                } else if (isSoftShow) {
                    // The bottom returned to the baseline or below it, so the keyboard is treated
                    // as closed.
                    isSoftShow = false;
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Re-reads the layout params so that the resizing code writes to the object the root
        // currently uses.
        containLayoutParams = rootView.getLayoutParams();
    }

    /**
     * Fetches the bottom bar on home startup, clears any old fragments, shows the bar, selects the
     * tab requested by the intent (defaulting to Home) and attaches the nav listener.
     */
    private void UIKitInit(boolean isHome) {
        if (isHome) {
            // 获取底部栏数据
            getAndDealWithBottomBarInfo();
        }
        if (navigationView != null) {
            if (fragments.size() > 0) {
                fragments.clear();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
            navigationView.setVisibility(View.VISIBLE);
            navigationView.setBackgroundColor(getResources().getColor(R.color.white_light_grey));
            // 跳转到首页
            selectTab(
                    TabInfoValues.valueOf(
                            new SafeIntentEx(getIntent())
                                    .getIntExtra("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal())));
            // 监听底部tab
            initBottomNavListener();
        }
    }

    /**
     * Routes bottom-bar selections to clickIndex, and reselections to reclick handling that
     * scrolls to the top or marks Explore as reselected.
     */
    private void initBottomNavListener() {
        if (navigationView == null) return;
        navigationView.setBottomNavListener(new com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView.BottomNavListener() {
            @Override
            public void onBottomNavItemSelected(@NonNull MenuItem menuItem, int position) {
                clickIndex(position);

                // A selection caused by onNewIntent's tab jump only clears the flag; user taps are
                // reported to DAP and to the FireBaseManager analytics.
                if (isAutoTabSelect) {
                    isAutoTabSelect = false;
                } else {
                    dapReportBottomClick(position);
                    // firebase统计底部栏点击事件
                    String gaTabName =
                            mBottomBarInfo.getTabInfos().get(position).getTabNameWithContext(SeldeBexWapActivity.this);
                    FireBaseManager.getInstance().eventChangeBottomTab(gaTabName);
                }
            }

            @Override
            public void onBottomNavItemReselected(@NonNull MenuItem menuItem, int position) {
                reClickIndex(position);
            }

            @Override
            public void onBottomNavItemUnselected(@NonNull MenuItem menuItem, int i) {
            }
        });
    }

    /**
     * Uses the cached bottom bar when UIKitDataManager has one, otherwise fetches the template. A
     * null result or a failure shows the error view instead of tabs.
     */
    private void getAndDealWithBottomBarInfo() {
        if (UIKitDataManager.getInstance().getBottomBar() == null) {
            UIKitDataManager.getInstance().getTemplateInfo(new Callback<BottomBarInfo>() {
                @Override
                public void onSuccess(BottomBarInfo bottomBarInfo) {
                    if (bottomBarInfo == null) {
                        mErrorHandler.showView();
                    } else {
                        // parseTabInfos reports twice: onItemDrawableFinish refreshes icons as
                        // they load, and onFinish stores the info, refreshes the bar and builds
                        // the fragments.
                        BottomBarUtils.parseTabInfos(
                                bottomBarInfo,
                                SeldeBexWapActivity.this,
                                new BottomBarUtils.ParseAnimateCallBack() {
                                    @Override
                                    public void onFinish(BottomBarInfo bottomBarInfo) {
                                        mBottomBarInfo = bottomBarInfo;
                                        // 解析icon完成， 通知主线程更新UI
                                        BottomBarUtils.refreshNavigationBar(
                                                SeldeBexWapActivity.this, bottomBarInfo, navigationView);
                                        parseTabId(bottomBarInfo.getTabInfos());
                                    }

                                    @Override
                                    public void onItemDrawableFinish(BottomBarInfo result) {
                                        BottomBarUtils.refreshNavigationBar(
                                                SeldeBexWapActivity.this, result, navigationView);
                                    }
                                });
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    mErrorHandler.showView();
                }
            });
        } else {
            // The cached bar is stored before parsing, so selectTab and reporting can use it even
            // before onFinish runs.
            mBottomBarInfo = UIKitDataManager.getInstance().getBottomBar();
            BottomBarUtils.parseTabInfos(
                    UIKitDataManager.getInstance().getBottomBar(),
                    SeldeBexWapActivity.this,
                    new BottomBarUtils.ParseAnimateCallBack() {
                        @Override
                        public void onFinish(BottomBarInfo bottomBarInfo) {
                            // The refresh and fragment build are posted to the looper of the
                            // thread creating this Handler, instead of running inside the parse
                            // callback.
                            new Handler()
                                    .post(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    BottomBarUtils.refreshNavigationBar(
                                                            SeldeBexWapActivity.this, bottomBarInfo, navigationView);
                                                    parseTabId(bottomBarInfo.getTabInfos());
                                                }
                                            });
                        }

                        @Override
                        public void onItemDrawableFinish(BottomBarInfo result) {
                            BottomBarUtils.refreshNavigationBar(
                                    SeldeBexWapActivity.this, result, navigationView);
                        }
                    });
        }
    }

    /**
     * * 解析底部栏的tabId和fragment的映射关系
     *
     * @param tabInfos 底部栏数据
     */
    private void parseTabId(ArrayList<TabInfo> tabInfos) {
        // Builds one fragment per bottom-bar tab, attaches them to the pager, selects the intent's
        // tab and announces that tab IDs are ready. It also hides the progress and error views.
        Utils.setImmersionWhite(this);
        progressBar.setVisibility(View.GONE);
        mErrorHandler.hideView();
        navigationView.setVisibility(View.VISIBLE);
        fragments.clear();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        // cartIndex is reset so that a bar without a cart tab leaves it at -1.
        cartIndex = -1;
        // Tab types are matched case-insensitively after trimming. A type other than the five
        // handled here adds no fragment.
        for (TabInfo tabInfo : tabInfos) {
            if ("homepage".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                UIKitIndexPageFragment fragment = new UIKitIndexPageFragment();
                fragment.setMainTab(true);
                fragment.setPageId(tabInfo.getRelatedPage());
                fragment.setPageType("homepage");
                fragments.add(fragment);
            } else if ("category".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                UIKitCategoryPagesFragment fragment =
                        new UIKitCategoryPagesFragment();
                fragment.setMainTab(true);
                fragment.setPageId(tabInfo.getRelatedPage());
                fragment.setPageType("category");
                fragments.add(fragment);
            } else if ("discovery".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                UIKitExploreFragment fragment = new UIKitExploreFragment();
                fragment.setPageType("discovery");
                fragment.setMainTab(true);
                fragment.setPageId(tabInfo.getRelatedPage());
                fragments.add(fragment);
            } else if ("Cart".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                CartWapFragment fragment = new CartWapFragment();
                fragment.setPageType("Cart");
                fragments.add(fragment);
            } else if ("personal_center".equalsIgnoreCase(tabInfo.getTabType().trim())) {
                MineFragment fragment = new MineFragment();
                fragment.setPageType("personal_center");
                fragment.setPageId(tabInfo.getRelatedPage());
                fragments.add(fragment);
            }
        }
        // Records the positions of the cart and personal-center fragments for the badge, toast and
        // status-bar logic.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getClass() == CartWapFragment.class) {
                cartIndex = i;
            }
            if (fragments.get(i).getClass() == MineFragment.class) {
                mineIndex = i;
            }
        }

        pagerAdapter = new FragmentViewPagerAdapterEx(getSupportFragmentManager(), fragments);
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the fragment count, so all tab fragments stay alive once
            // created.
            mViewPager.setOffscreenPageLimit(fragments.size());
            pagerAdapter.notifyDataSetChanged();
        }
        // 跳转到首页
        selectTab(
                TabInfoValues.valueOf(
                        new SafeIntentEx(getIntent())
                                .getIntExtra("JUMP_TAB_TYPE", TabInfoValues.Home.ordinal())));
        // Dismisses the progress shown during site switching, then posts the sticky refresh so
        // fragments created later still receive it.
        ProgressDialogUtil.dismissProgress();
        DensityUtil.px2dip(this.navigationView.getHeight());
        doAfterGetSystermConfig();
        // HasTabIdEntity tells other listeners that the tab fragments now exist.
        HasTabIdEntity entity = new HasTabIdEntity();
        entity.setHas(true);
        EventBus.getDefault().post(entity);
    }

    /**
     * Finds the bottom-bar position whose tab ID equals the enum ordinal plus one; Home (ordinal
     * 0) matches tab ID 1. Nothing happens until mBottomBarInfo is set.
     */
    private void selectTab(TabInfoValues tabInfoValues) {
        if (mBottomBarInfo != null) {
            int pos = -1;
            for (int i = 0; i < mBottomBarInfo.getTabInfos().size(); i++) {
                if (mBottomBarInfo.getTabInfos().get(i).getTabId()
                        == tabInfoValues.ordinal() + 1) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0) {
                currentPage = pos;
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(pos, false);
                }
            } else {
                // When the bar has no cart tab, a cart request opens CartWapActivity instead.
                // Other missing tabs are ignored.
                if (tabInfoValues == TabInfoValues.Car) {
                    Intent intent = new Intent(SeldeBexWapActivity.this, CartWapActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Maps the current tab back to its enum by subtracting one from its tab ID. When bar info is
     * missing or currentPage is out of range, it falls back to Home.
     */
    private TabInfoValues getCurrentPageType() {
        if (mBottomBarInfo == null || mBottomBarInfo.getTabInfos().size() <= currentPage) {
            return TabInfoValues.Home;
        }
        return TabInfoValues.valueOf(
                mBottomBarInfo.getTabInfos().get(currentPage).getTabId().intValue() - 1);
    }

    private void reClickIndex(int title) {
        Date date = Calendar.getInstance().getTime();
        // A reselect within 50 ms of a click is ignored, so one tap is not handled both as a
        // select and as a reselect.
        if (clickItemDate != null && (date.getTime() - clickItemDate.getTime()) < 50) return;
        if (fragments != null && fragments.size() > title) {
            BaseFragment fragment = fragments.get(title);
            // The personal-center tab does nothing on reselect, Explore is told it was reselected,
            // and every other tab scrolls to the top.
            if (fragment.getClass() == MineFragment.class) {
                MineFragment mineFragment = (MineFragment) fragment;
            } else if (fragment.getClass() == UIKitExploreFragment.class) {
                UIKitExploreFragment exploreFragment = (UIKitExploreFragment) fragment;
                exploreFragment.isReselected(true);
            } else {
                fragment.scrollTop();
            }
        }
    }

    /**
     * Bolds the tapped item, records the click time and flag, hides the keyboard when the tab
     * actually changes, and moves the pager without animation.
     */
    @Override
    public void clickIndex(int position) {
        // 点亮字体
        BottomBarUtils.makeSelectItemBold(SeldeBexWapActivity.this, position, navigationView);
        clickItemDate = Calendar.getInstance().getTime();
        isClick = true;
        LogMaker.Companion.i(TAG, "onNavigationBarClick isClick = " + isClick);
        if (currentPage != position) {
            com.ixlavik.framework.utils.CommonUtils.hiddenSoft(this);
        }
        if (mViewPager != null) {
            currentPage = position;
            mViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Created in onCreate with the lite web view and removed in onDestroy.
     */
    private LoginObserver homeLoginObserver;

    /**
     * Sticky and delivered on a background thread, so a login finished before registration is
     * still received. Web view work is therefore sent to the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginEvent loginEvent) {
        if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            if (inFirst) {
                LogMaker.Companion.i(TAG, "loginEvent.isSuccess");
                inFirst = false;
            }
            ReportDeviceManager.getInstance().reportDeviceType();

            // Only logins started from this screen's TAG reload the lite page, which resumes the
            // web view first so it picks up the new session.
            if ((TAG.equals(loginEvent.from))) {
                if (isChangedLiteSite()) {
                    ThreadModeCallback.runOnUIThread(() -> {
                        WebViewUtils.resumeWebView(safeWebView);
                        safeWebView.reload();
                    });
                }
            }
        }
    }

    /**
     * Returns false when no CountryInfo exists for the current country, so the WAP loader is used.
     */
    public boolean isChangedLiteSite() {
        CountryInfo countryInfo =
                com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(
                        CommonUtils.getCountry());

        if (countryInfo != null) {
            return countryInfo.isChangeToLite();
        } else {
            return false;
        }
    }

    /**
     * 跳转页面后的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WapIntentBean wapIntentBean) {
        // Ignored when no web view is active, and when the web view has no history and the event
        // asks for the home page.
        if (webView == null) {
            return;
        }

        boolean canGoBackBool = webView.canGoBack();
        if (!canGoBackBool && TextUtils.equals("homePage", wapIntentBean.getIntent())) {
            return;
        }
        // Loads only when the event URL differs from the current URL with and without a trailing
        // slash. If both detail and redirect URLs are set, the redirect is loaded last.
        if (!TextUtils.isEmpty(wapIntentBean.getUrlData())
                && !TextUtils.equals(webView.getUrl(), wapIntentBean.getUrlData())
                && !TextUtils.equals(webView.getUrl(), wapIntentBean.getUrlData() + "/")) {
            if (!TextUtils.isEmpty(wapIntentBean.getPrdDetailUrl())) {
                webView.loadUrl(wapIntentBean.getPrdDetailUrl());
            }
            if (!TextUtils.isEmpty(wapIntentBean.getRedirectURL())) {
                webView.loadUrl(wapIntentBean.getRedirectURL());
            }
        }
    }

    /**
     * Converts the server's signature list into per-country agreement states, then records or
     * uploads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSignatureStatusNewResponse userSignatureStatusResponse) {
        LogMaker.Companion.i(TAG, "onEvent(UserSignatureStatusNewResponse event)");
        dealQueryAgreementResponse(dealCountryAgreementState(userSignatureStatusResponse.getSignInfo()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SignAgreement mSignAgreement) {
        LogMaker.Companion.i(TAG, "onEvent(SignAgreement event)");
        if (mSignAgreement == null) {
            return;
        }
        // A successful sign stores the current country as signed and uploaded.
        boolean newSign = mSignAgreement.isSuccess();
        if (newSign) {
            String beCode = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
            AgreementStatePreserverWrapper.getInstance()
                    .saveSignAndUploadState(beCode, true, true);
        }
    }

    private void uploadAgreement() {
        AgreementManager agreementManager = new AgreementManager(SeldeBexWapActivity.this);
        agreementManager.uploadAgreementNew();
    }

    private void dealQueryAgreementResponse(List<AgreementState> agreementStates) {
        String formatTime = "yyyyMMdd";
        // Records today's date as yyyyMMdd, for example 20240131, under LAST_CHECK_AGR_TIME.
        String timeNow = DateUtils.transTime(System.currentTimeMillis(), formatTime);
        // 记录拉取协议信息的时间
        sharedPerformanceManager.saveString("LAST_CHECK_AGR_TIME", timeNow);

        String currentBeCode = CommonUtils.getCountry();
        // The country counts as current if it equals the current code in any of the three code
        // forms. All three comparisons are evaluated because of the non-short-circuit operator.
        for (AgreementState agreementState : agreementStates) {
            String country = agreementState.getCountry();
            country = country == null ? "" : country;
            // two different type country codes
            // code defined in uikit database
            // beCode in app server
            boolean isCurrentCountry =
                    country.equalsIgnoreCase(currentBeCode)
                            | country.equalsIgnoreCase(Constants.Country.getCountryCodeByBeCode(currentBeCode))
                            | country.equalsIgnoreCase(Constants.Country.getBeCodeByCountryCode(currentBeCode));

            boolean isAlreadySigned =
                    AgreementStatePreserverWrapper.getInstance().isAgreementSigned(country);
            boolean isAlreadyUploaded =
                    AgreementStatePreserverWrapper.getInstance().isAgreementUploaded(country);
            // A new user or policy agreement marks the country as unsigned with its new flags, and
            // uploads only for the current country when nothing was uploaded yet.
            if (agreementState.isUserAgrNew() || agreementState.isPolicyAgrNew()) {
                AgreementStatePreserverWrapper.getInstance()
                        .saveAgreementState(
                                agreementState.getCountry(),
                                false,
                                agreementState.isPolicyAgrNew(),
                                agreementState.isUserAgrNew());
                if (!isAlreadyUploaded) {
                    // current country signed using new H5 page
                    // upload info
                    if (isCurrentCountry) {
                        uploadAgreement();
                    }
                }
            } else if (agreementState.isCanBackFromServer()) {
                // With no new version but a server record, the country is stored as signed and
                // uploaded.
                AgreementStatePreserverWrapper.getInstance().saveSignAndUploadState(country, true, true);
            } else if (isAlreadySigned) {
                // Signed locally but not uploaded: upload for the current country. Signed and
                // uploaded: store the state again with the flags reported here.
                if (!isAlreadyUploaded) {
                    // signed already but not uploaded
                    if (isCurrentCountry) {
                        uploadAgreement();
                    }
                } else {
                    AgreementStatePreserverWrapper.getInstance()
                            .saveAgreementState(
                                    country,
                                    false,
                                    agreementState.isPolicyAgrNew(),
                                    agreementState.isUserAgrNew());
                }
            }
        }
    }

    /**
     * 处理获取的协议签署状态
     */
    private List<AgreementState> dealCountryAgreementState(List<UserSignatureStatus> signInfo) {
        // Returns one state per country in the native-agreement support list; server entries for
        // other countries are ignored.
        List<AgreementState> sm = new ArrayList<>();
        List<String> existCountries = Constants.Country.getAgreementSupportNativeCountryList();
        if (existCountries == null) {
            existCountries = new ArrayList<>();
        }

        if (signInfo == null) {
            signInfo = new ArrayList<>();
        }
        // We take the countries which support the native agreement.
        for (String country : existCountries) {
            // Each state is added before matching, so a supported country with no server entry
            // still appears with its default flags.
            AgreementState agreementState = new AgreementState(country);
            sm.add(agreementState);
            for (UserSignatureStatus userInfo : signInfo) {
                String agrCountry = userInfo.getCountry();
                if (!TextUtils.isEmpty(agrCountry) && agrCountry.equalsIgnoreCase(agreementState.getCountry())) {
                    agreementState.setCanBackFromServer(true);
                    // Example: version 3 against latest 4 is new; version 4 against latest 4 is
                    // new only when the entry still needs signing.
                    boolean isNew =
                            userInfo.getVersion() != userInfo.getLatestVersion() || userInfo.isNeedSign();

                    // Type 1025 sets the user-agreement flag and type 1024 the policy flag; other
                    // types only mark the state as coming from the server.
                    if (userInfo.getAgrType() == 1025) {
                        agreementState.setUserAgrNew(isNew);
                    } else if (userInfo.getAgrType() == 1024) {
                        agreementState.setPolicyAgrNew(isNew);
                    }
                }
            }
        }

        return sm;
    }

    /**
     * Saves the recycle flag and the night-mode bits so that onCreate can detect a restore and
     * compare modes.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_SYSTEM_RECYCLE, true);
        outState.putInt(UI_MODE, new Configuration(getResources().getConfiguration()).uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /**
     * Each flag value maps to one action here: the exit toast, a network-error toast, an update
     * check on native sites without a prior update click, or download-failure and missing-APK
     * toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowToastEventEntity entity) {
        int eventFlag = entity.obtainEventFlag();
        switch (eventFlag) {
            case 12:
                exitToast();
                break;
            case 28:
                LogMaker.Companion.d(TAG, "FAIL_TO_CONNECT_NET");
                ToastUtils.getInstance()
                        .showImageToastSingle(this, getResources().getString(R.string.net_error_toast), null, 0);
                break;
            case 53:
                if (!sharedPerformanceManager.getBoolean("WAP_COUNTRY", false)
                        && !DownLoadApkService.isHasClickUpdate()) {
                    CommonService.checkNewVersion(this, 5);
                }
                break;
            case 57:
                ToastUtils.getInstance().showLongToast(this, R.string.downloading_failed);
                break;
            case 59:
                ToastUtils.getInstance().showLongToast(this, R.string.apk_not_exists);
                break;
            default:
                break;
        }
    }

    /**
     * Flag 76 forwards download progress to the notification; flag 77 cancels the notification
     * with ID 76.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEventEntity entity) {
        switch (entity.obtainEventFlag()) {
            case 76: { // 通知栏更新过程
                DownLoadApkService.notificationChanged(
                        SeldeBexApplication.getApplication(),
                        entity.obtainNotificationMax(),
                        entity.obtainNotificationProgress());
            }
            break;
            case 77: { // 下载完成，取消通知
                DownLoadApkService.cancelNotify(this, 76);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Switches the screen to the selected site. Both web views are released and the mode is read
     * again from storage before either path runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SiteSelectEntity siteSelectEntity) {
        // Failed site selections are ignored.
        if (siteSelectEntity.isSuccess()) {
            progressBar.setVisibility(View.GONE);
            releaseWebView();
            homeWapFailedLayout.setVisibility(View.GONE);
            isWap = sharedPerformanceManager.getBoolean("WAP_COUNTRY", false);
            initNavigationBar(false);
            Utils.setImmersionWhite(this);
            // 通过选择页跳转进来
            if (!siteSelectEntity.isNative()) {
                // Web path: show the loading dialog, schedule the keyboard listener, write
                // apk_boot_type=0 and the stored consent cookies for the new domain, then load it.
                ProgressDialogUtil.showHomeProgress(this, R.string.loading);
                handler.sendEmptyMessageDelayed(0, 3000);
                SeldeBexCookieManager.save2Cookie(
                        cookieManager, siteSelectEntity.getCountryInfo().getDomain_url(), "apk_boot_type=0");

                setWebCookie(cookieManager, siteSelectEntity.getCountryInfo());
                loadWebView();
                // 去掉切换site的时候，顶部沉浸式状态栏背景白色条形的适配
                ImmersionUtil.setStatusBarColor(this, Color.BLACK);
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // Native path: restore the native root height and drop the keyboard listener,
                // because the keyboard logic resized the root in web mode.
                ProgressDialogUtil.showProgress(this, R.string.loading);
                // 切换site时，Wap页面有固定，但Native页面没有固定
                containLayoutParams.height = nativeLayoutHeight;
                if (onGlobalLayoutListener != null) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    onGlobalLayoutListener = null;
                }

                // Without both language and country codes, the cookie writes below are skipped.
                if (!checkCountryInfoValid(siteSelectEntity.getCountryInfo())) {
                    return;
                }

                SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                        siteSelectEntity.getCountryInfo().getLang_code().replace("-", "_"));
                SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                        siteSelectEntity.getCountryInfo().getCountry_code().toUpperCase(Locale.ENGLISH));
                // The no-cookie call runs both before and after apk_boot_type=1 is written
                // whenever the cookieDialog flag is set.
                if (GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieDialog", false)) {
                    SeldeBexCookieManager.setNoCookie(siteSelectEntity.getCountryInfo());
                }

                SeldeBexCookieManager.save2Cookie(cookieManager,
                        siteSelectEntity.getCountryInfo().getDomain_url(), "apk_boot_type=1");
                if (GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieDialog", false)) {
                    SeldeBexCookieManager.setNoCookie(siteSelectEntity.getCountryInfo());
                }
            }
        }
    }

    /**
     * Only a successful config requested by this screen's TAG rebuilds the home page for the
     * stored country; any failure shows the error view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfig systemConfig) {
        if (systemConfig.isSuccess()) {
            LogMaker.Companion.d(TAG, "IsFrom" + systemConfig.getIsFrom());
            if (systemConfig.getIsFrom().equals(TAG)) {
                reCreateHomePage(
                        com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(
                                sharedPerformanceManager.getString("CURRENT_COUNTRY_CODE",
                                        "")));
            }
        } else {
            mErrorHandler.showView();
        }
    }

    /**
     * Clears the cached bottom bar and API state and finishes the home activity, then posts a
     * native site switch and jumps home with the home message.
     */
    public void reCreateHomePage(CountryInfo countryInfo) {
        UIKitDataManager.getInstance().clearBottomBar();
        UIKitDataManager.getInstance().resetAPI();
        LiveActivityManager.getInstance().finishHomeActivity();
        goToHomePage(true, countryInfo, true);
    }

    /**
     * A null country leaves the entity without country info; the native branch of the
     * SiteSelectEntity handler then stops at checkCountryInfoValid.
     */
    private void goToHomePage(boolean isNative, CountryInfo countryInfo, boolean jump2HomeMessage) {
        SiteSelectEntity entity = new SiteSelectEntity();
        entity.setSuccess(true);
        entity.setNative(isNative);
        if (countryInfo != null) {
            entity.setCountryInfo(countryInfo);
        }
        EventBus.getDefault().post(entity);

        JumpActivityUtils.jump2HomeFragment(this, true, jump2HomeMessage);
    }

    /**
     * Posted sticky, so fragments that register after this call still receive the refresh.
     */
    private void doAfterGetSystermConfig() {
        PathUtils.destroyInstance();
        RefreshAllPageDataEntity entity = new RefreshAllPageDataEntity();
        entity.setNative(true);
        entity.setSuccess(true);
        EventBus.getDefault().postSticky(entity);
    }

    /**
     * Resets the API, fetches the bottom bar, and shows the pager instead of the web layout. The
     * fragment list is cleared as soon as the callback arrives, before the result is checked.
     */
    private void getBottomBarInfoAndInit() {
        // 获取底部栏数据
        UIKitDataManager.getInstance().resetAPI();
        UIKitDataManager.getInstance().getTemplateInfo(new Callback<BottomBarInfo>() {
            @Override
            public void onSuccess(BottomBarInfo bottomBarInfo) {
                fragments.clear();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                if (bottomBarInfo == null) {
                    mErrorHandler.showView();
                } else {
                    mBottomBarInfo = bottomBarInfo;
                    BottomBarUtils.parseTabInfos(
                            mBottomBarInfo,
                            SeldeBexWapActivity.this,
                            new BottomBarUtils.ParseAnimateCallBack() {
                                @Override
                                public void onFinish(BottomBarInfo bottomBarInfo) {
                                    BottomBarUtils.refreshNavigationBar(
                                            SeldeBexWapActivity.this, bottomBarInfo, navigationView);
                                    parseTabId(bottomBarInfo.getTabInfos());
                                }

                                @Override
                                public void onItemDrawableFinish(BottomBarInfo result) {
                                    BottomBarUtils.refreshNavigationBar(
                                            SeldeBexWapActivity.this, result, navigationView);
                                }
                            });
                }
            }

            @Override
            public void onFail(int code, String msg) {
                mErrorHandler.showView();
            }
        });
        // The web layer is hidden right away, before the fetch completes, and the pager returns to
        // the first page.
        webViewParentLayout.setVisibility(View.GONE);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (mViewPager != null) {
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setCurrentItem(0);
        }
        initBottomNavListener();
    }

    private void loadWapCountryUrl(String url1) {
        String regEX1 = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)+[a-zA-Z]{2,61}(/)";
        Pattern p1 = Pattern.compile(regEX1);
        Matcher m1 = p1.matcher(url1);
        while (m1.find()) {
            wapDomainUrl = m1.group();
        }
        // Pull-to-refresh reloads the WAP web view's current URL.
        webViewParentLayout.setVisibility(View.VISIBLE);

        webViewParentLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (wapWebView != null) {
                    String currentUrl = wapWebView.getUrl();
                    wapWebView.loadUrl(currentUrl);
                }
            }
        });

        // 获取H5首页的链接地址
        homeUrl = sharedPerformanceManager.getString("key_url", "");
        // 获取H5首页的域名地址
        if (!TextUtils.isEmpty(BaseUtils.getBaseHomeUrl(homeUrl))) {
            // Stores the base of the H5 home URL for CSRF handling, but only when one can be
            // derived.
            CookieShareManager.newInstance(this)
                    .saveString("WAP_CSRFTOKEN_HOST", UrlUtils.getBaseHomeUrl(homeUrl));
        }

        // Creates the WAP web view only after releaseWebView has nulled it, adding the immersion
        // spacer once above it.
        if (null == wapWebView) {
            wapWebView = new WapWebView(this);

            if (null == immersionHeightView.getParent()) {
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.immersionHeightView.setLayoutParams(lp);
                this.webViewLl.addView(this.immersionHeightView);
            }
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            wapWebView.setLayoutParams(lp);
            webViewLl.addView(wapWebView);
            LoginGuestManager.INSTANCE.setUIWebView(wapWebView);
        }
        webView = wapWebView;

        // Refresh is allowed only at scroll top and while JS has not forbidden pull-down.
        wapWebView.setOnScrollListener(
                new WapWebView.IScrollListener() {
                    @Override
                    public void onScrollChanged(int top) {
                        if (top == 0 && canPullDownRefresh) {
                            webViewParentLayout.setEnabled(true);
                        } else {
                            webViewParentLayout.setEnabled(false);
                        }
                    }
                });

        // Settings are applied once per WebViewUtils instance; releaseWebView nulls it, so a
        // recreated web view gets settings again.
        if (webViewUtils == null) {
            webViewUtils = new WebViewUtils(this, wapWebView);
            webViewUtils.initWebSettings();
        }
        // The argument only gates loading and supplies wapDomainUrl; the page actually loaded
        // comes from key_url or the country topic URL.
        if (!TextUtils.isEmpty(url1)) {
            wapWebView.setWebViewClient(new CountryWebViewClient());
            webChromeClient = new BaseWebChromeClient(this, progressBar);
            wapWebView.setWebChromeClient(webChromeClient);
            JsMethodManager.getInstance().addJsCommonMethod(wapWebView);
            // The JS listener lets page scripts call setCanPullDownRefresh on this activity.
            jsForbidPulldownRefreshListener = new JsActionManager.JsForbidPulldownRefreshListener(this, this);
            JsActionManager.getInstance().addActionOptListener(jsForbidPulldownRefreshListener);
            progressBar.setVisibility(View.VISIBLE);
            wapWebView.setVisibility(View.VISIBLE);
            if (safeWebView != null) {
                safeWebView.setVisibility(View.GONE);
            }
            if (mViewPager != null) {
                mViewPager.setVisibility(View.GONE);
            }
            setNavigationBarVisibility(View.GONE);

            // Falls back to the default homepage string when key_url is empty.
            String wapIndexUrl = sharedPerformanceManager.getString("key_url", "");
            if (TextUtils.isEmpty(wapIndexUrl)) {
                wapIndexUrl = getString(R.string.honor_default_homepage_url);
            }
            int indexLastBar = wapIndexUrl.lastIndexOf("/");
            String countryUrl = null;
            if (indexLastBar != -1) {
                countryUrl = wapIndexUrl.substring(0, indexLastBar);
            } else {
                countryUrl = "";
            }
            // A country topic URL, when present, replaces key_url as the start page, and
            // startWapUrl records the page actually loaded.
            CountryInfo countryInfo = LocationUtils.getLocalCountryInfoByUrl(countryUrl);
            if (countryInfo != null && !BaseUtils.isEmpty(countryInfo.getCountryTopicUrl())) {
                wapWebView.loadUrl(countryInfo.getCountryTopicUrl());
                startWapUrl = countryInfo.getCountryTopicUrl();
            } else {
                wapWebView.loadUrl(wapIndexUrl);
                startWapUrl = wapIndexUrl;
            }
        }
    }

    /**
     * Lite counterpart of the WAP loader. It uses safeWebView with OfficialSiteWebViewClient, adds
     * a download listener and whitelist, appends the source parameter, and calls JS after 3000 ms.
     */
    private void loadHonorLiteUrl(String url) {
        String regEX = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)+[a-zA-Z]{2,61}(/)";
        Pattern p = Pattern.compile(regEX);
        Matcher m = p.matcher(url);
        while (m.find()) {
            wapDomainUrl = m.group();
        }
        webViewParentLayout.setVisibility(View.VISIBLE);
        webViewParentLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (safeWebView != null) {
                    String currentUrl = safeWebView.getUrl();
                    safeWebView.loadUrl(currentUrl);
                }
            }
        });
        // 获取H5首页的链接地址
        homeUrl = sharedPerformanceManager.getString("key_url", "");
        // 获取H5首页的域名地址
        if (!TextUtils.isEmpty(BaseUtils.getBaseHomeUrl(homeUrl))) {
            CookieShareManager.newInstance(this)
                    .saveString("WAP_CSRFTOKEN_HOST", UrlUtils.getBaseHomeUrl(homeUrl));
        }

        if (null == safeWebView) {
            safeWebView = new RefreshWebView(this);
            if (null == immersionHeightView.getParent()) {
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.immersionHeightView.setLayoutParams(lp);
                this.webViewLl.addView(this.immersionHeightView);
            }
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            safeWebView.setLayoutParams(lp);
            webViewLl.addView(safeWebView);
            LoginGuestManager.INSTANCE.setUIWebView(safeWebView);
        }
        // Marks the lite web view as the lite home before it becomes the active webView.
        safeWebView.setLiteHome(true);
        webView = safeWebView;
        safeWebView.setOnScrollListener(
                new RefreshWebView.IScrollListener() {
                    @Override
                    public void onScrollChanged(int top) {
                        if (top == 0 && canPullDownRefresh) {
                            webViewParentLayout.setEnabled(true);
                        } else {
                            webViewParentLayout.setEnabled(false);
                        }
                    }
                });

        if (webViewUtils == null) {
            webViewUtils = new WebViewUtils(this, safeWebView);
            webViewUtils.initWebSettings();
        }
        if (!TextUtils.isEmpty(url)) {
            // The second argument is passed to RefreshWebView's own setWebViewClient overload.
            safeWebView.setWebViewClient(new OfficialSiteWebViewClient(), true);
            webChromeClient = new BaseWebChromeClient(this, progressBar);
            safeWebView.setWebChromeClient(webChromeClient);
            // Files offered by the page go to DownFileService. The service is kept so a granted
            // storage permission (request 3) can retry the download.
            safeWebView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(
                                String url,
                                String userAgent,
                                String contentDisposition,
                                String mimeType,
                                long contentLength) {
                            downFileService =
                                    new DownFileService(SeldeBexWapActivity.this, url, contentDisposition, mimeType);
                            downFileService.downloadFile();
                        }
                    });

            JsMethodManager.getInstance().addJsCommonMethodLite(safeWebView);
            jsForbidPulldownRefreshListener = new JsActionManager.JsForbidPulldownRefreshListener(this, this);
            JsActionManager.getInstance().addActionOptListener(jsForbidPulldownRefreshListener);
            progressBar.setVisibility(View.VISIBLE);
            if (wapWebView != null) {
                wapWebView.setVisibility(View.GONE);
            }
            safeWebView.setVisibility(View.VISIBLE);
            if (mViewPager != null) {
                mViewPager.setVisibility(View.GONE);
            }

            setNavigationBarVisibility(View.GONE);
            // Without a stored app whitelist, only the loaded URL's base is whitelisted; otherwise
            // the stored list is applied once.
            if (TextUtils.isEmpty(whiteListStr)) {
                String baseUrl = UrlUtils.getBaseHomeUrl(url);
                safeWebView.setWhitelist(new String[]{baseUrl});
            } else {
                if (safeWebView.getWhitelist() == null) {
                    safeWebView.setWhiteList(whiteListStr);
                }
            }

            // Records the lite host so that link handling appends the source parameter only on
            // that host.
            liteHostStr = UrlUtils.getUrlHost(url);

            // Only whitelisted start URLs get the source parameter, and startWapUrl stores the
            // final form so the back key compares against it.
            if (safeWebView.isWhiteListUrl(url)) {
                url = URLUtils.liteUrlAppendSource(url);
            }
            safeWebView.loadUrl(url);
            startWapUrl = url;
            // After 3000 ms, the stored cookie-accept choice is passed to the page script;
            // onPageFinished passes it again.
            handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            calledJsMethod();
                        }
                    },
                    3000);
            // Auto-login tagged with TAG, so the LoginEvent handler reloads this lite page after
            // success.
            NewLoginManager.Companion.getINSTANCE().autoLogin(this, TAG, false);
        }
    }

    /**
     * Calls the page's cookieAccept function with the stored boolean; for example, an accepted
     * choice runs cookieAccept(true).
     */
    private void calledJsMethod() {
        boolean isAcceptCookie =
                GlobalBEConfigSPManager.newCookieInstance().getBoolean("honor_cookie_accept", false);
        LogMaker.Companion.d(TAG, "----isAcceptCookie-----" + isAcceptCookie);
        String json = "javascript:window.honorWebsiteJS.cookieAccept(" + isAcceptCookie + ")";
        if (safeWebView != null) {
            safeWebView.evaluateJavascript(
                    json,
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The result is only logged, so a null result is turned into the text
                            // "null".
                            if (value == null) {
                                value = "null";
                            }
                            LogMaker.Companion.d(TAG, "----called js-----" + value);
                        }
                    });
        }
    }

    /**
     * Each handled flag selects a tab. Every flag except TAB_INDEX also sets isClick, so the
     * pager's scroll callback leaves the checked item alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabShowEventEntity entity) {
        switch (entity.obtainEventFlag()) {
            case EventConstants.TAB_INDEX:
                selectTab(TabInfoValues.Home);
                break;
            case EventConstants.TAB_CATEGORY:
                selectTab(TabInfoValues.Category);
                isClick = true;
                break;
            case 128:
                selectTab(TabInfoValues.Explore);
                isClick = true;
                break;
            case EventConstants.TAB_USERCENTER:
                selectTab(TabInfoValues.Mine);
                isClick = true;
                break;
            default:
                break;
        }
    }

    /**
     * Stores the count and draws it on the cart tab position, which is -1 when the bar has no cart
     * tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity entity) {
        int cartnum = entity.obtainCartnum();
        LogMaker.Companion.d(TAG, "" + cartnum);
        CartNumberManager.getInstance().putCartNum(cartnum);
        BottomBarUtils.showCartNum(cartnum, SeldeBexWapActivity.this, cartIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuerySiteEntity entity) {
        // Marked as handled before the empty check, so later entities are ignored even if this one
        // had no data.
        if (!hasQuerySite) {
            hasQuerySite = true;
            // 兼容资讯后台数据均为空的情况
            if (BaseUtils.isListEmpty(entity.getRegions()) && BaseUtils.isListEmpty(entity.getAll_Sites())) {
                // An entity with neither regions nor sites is not stored.
                return;
            }
            com.ixlavik.framework.utils.CommonUtils.setQuerySiteEntity(entity);
            LogMaker.Companion.i(TAG, "mQuerySiteEntity save VmallVapActivity");
            String ALL_REGIONS_INFO_SITE_Json = "";
            String ALL_REGIONS_INFO_ALL_SITES_Json = "";
            String ALL_REGIONS_INFO_REGIONS_Json = "";
            String ALL_REGIONS_INFO_SYSTEM_CONFIG_Json = "";
            try {
                // Serializes site, sites, regions and system config. If serialization throws, the
                // remaining values stay empty strings and are stored that way.
                new SafeGsonUtils();
                ALL_REGIONS_INFO_SITE_Json = SafeGsonUtils.toJson(entity.getSite());
                ALL_REGIONS_INFO_ALL_SITES_Json = SafeGsonUtils.toJson(entity.getAll_Sites());
                ALL_REGIONS_INFO_REGIONS_Json = SafeGsonUtils.toJson(entity.getRegions());
                ALL_REGIONS_INFO_SYSTEM_CONFIG_Json = SafeGsonUtils.toJson(entity.getSystemConfig());
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "onEvent JsonSyntaxException:");
            }
            spManager.saveString("ALL_REGIONS_INFO_REGIONS", ALL_REGIONS_INFO_REGIONS_Json);
            spManager.saveString("ALL_REGIONS_INFO_SITE", ALL_REGIONS_INFO_SITE_Json);
            spManager.saveString("ALL_REGIONS_INFO_SYSTEM_CONFIG", ALL_REGIONS_INFO_SYSTEM_CONFIG_Json);
            spManager.saveString("ALL_REGIONS_INFO_ALL_SITES", ALL_REGIONS_INFO_ALL_SITES_Json);

            // Login settings are refreshed because the stored site data they depend on may have
            // just arrived.
            initLoginParam();
        }
    }

    /**
     * Keeps the bottom bar, status bar, fragment visibility and analytics in step with the pager.
     */
    private class VmallPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll state 0 is idle; once a clicked page change settles, the click flag is
            // cleared.
            if (state == 0) isClick = false;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (!isWap) {
                Utils.setImmersionWhite(SeldeBexWapActivity.this);
            }

            // 夜间模式下，非我的页面时修改状态栏
            if (mineIndex != arg0) {
                // 判断UI模式
                int currentNightMode = new Configuration(getResources().getConfiguration()).uiMode & Configuration.UI_MODE_NIGHT_MASK;
                // In night mode, pages other than the personal center lay out fullscreen without
                // light status-bar icons.
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            // The cart page forces a white status bar with dark icons.
            if (cartIndex == arg0) {
                Utils.setWhiteStatusBarColor(SeldeBexWapActivity.this);
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // During a click-driven change the nav already shows the target, so the re-check below
            // is skipped.
            if (isClick) {
                LogMaker.Companion.i(TAG, "isClick");
                return;
            }
            navigationView.setItemChecked(currentPage);
        }

        /**
         * Checks the nav item, marks only the selected fragment visible, stops scrolling in all
         * fragments and restarts it in the selected one.
         */
        @Override
        public void onPageSelected(int position) {
            navigationView.setItemChecked(position);
            currentPage = position;
            if (fragments != null) {
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).setUserVisibleHint(i == position);
                }
                LogMaker.Companion.i(TAG, " onPageSelected currentPage = " + currentPage);
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        fragments.get(i).stopScroll();
                        fragments.get(i).setCurrentIndex(currentPage);
                        if (i == position) {
                            fragments.get(i).startScroll();
                        }
                    }
                }
            }
            com.ixlavik.framework.utils.CommonUtils.hiddenSoft(SeldeBexWapActivity.this);
            // Screen views are reported per tab type; Home, cart and account also start an
            // unread-message query, and account refreshes the order count.
            TabInfoValues tabInfoValues = getCurrentPageType();
            if (tabInfoValues == TabInfoValues.Home) {
                // 获取未读消息
                BaseHttpManager.startThread(new UnreadMsgRunnable(SeldeBexWapActivity.this));
                // 埋点
                FireBaseManager.getInstance().eventScreenView("Home", "home", "home");
            } else if (tabInfoValues == TabInfoValues.Category) {
                // 埋点
                FireBaseManager.getInstance().eventScreenView("Product", "category", "category");
            } else if (tabInfoValues == TabInfoValues.Explore) {
                // 埋点
                FireBaseManager.getInstance().eventScreenView("Explore", "explore", "explore");
            } else if (tabInfoValues == TabInfoValues.Car) {
                BaseHttpManager.startThread(new UnreadMsgRunnable(SeldeBexWapActivity.this));
            } else if (tabInfoValues == TabInfoValues.Mine) {
                // 获取未读消息
                BaseHttpManager.startThread(new UnreadMsgRunnable(SeldeBexWapActivity.this));
                // 埋点
                FireBaseManager.getInstance().eventScreenView("Account", "account", "account");
                SeldeBexWapManger.refreshOrderNum(SeldeBexWapActivity.this);
            }
        }

        /**
         * Sets the visibility hint of the fragment at index 2 when at least three fragments exist.
         */
        private void onContentChannel(int position) {
            if (!BaseUtils.isListEmpty(fragments) && 2 < fragments.size()) {
                BaseFragment fragment = fragments.get(2);
                if (fragment != null) {
                    fragment.setUserVisibleHint(2 == position);
                }
            }
        }

        /**
         * 我的
         */
        private void onMine(int position) {
            // Sets the visibility hint of the fragment at index 3 when at least four fragments
            // exist.
            if (!BaseUtils.isListEmpty(fragments) && 3 < fragments.size()) {
                BaseFragment fragment = fragments.get(3);
                if (fragment != null) {
                    fragment.setUserVisibleHint(3 == position);
                }
            }
        }
    }

    /**
     * The back key is always consumed: web history first, then a return to the first tab, then the
     * exit toast. The menu key also refreshes the options menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断webView是否可以返回
            if (webView != null && !TextUtils.equals(startWapUrl, webView.getUrl())) {
                // Leaving the failure layout restores the web view and nav before going back.
                if (webView.canGoBack()) {
                    if (homeWapFailedLayout.isShown()) {
                        homeWapFailedLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        setNavigationBarVisibility(View.VISIBLE);
                    }
                    // Reads the previous entry's original URL before goBack, so screenshot
                    // blocking matches the page being returned to.
                    WebBackForwardList backList = webView.copyBackForwardList();
                    String backUrl = backList.getItemAtIndex(backList.getCurrentIndex() - 1).getOriginalUrl();
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    setNeedForbidCapture(isNeedForbidCapture(backUrl));
                } else {
                    exitToast();
                }
                return true;
            } else if (currentPage != 0) {
                // Only the checked item is reset here; currentPage becomes 0 when the nav is
                // visible.
                if (navigationView != null && navigationView.getVisibility() == View.VISIBLE) {
                    navigationView.setItemChecked(0);
                    currentPage = 0;
                }
            } else {
                exitToast();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            invalidateOptionsMenu();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: a press at 10000 ms shows the toast and records 10000. A press at 11500 ms is
     * within 2000 ms, so the session data is cleared and the activity finishes.
     */
    private void exitToast() {
        if ((System.currentTimeMillis() - exitTime) > 2 * 1000) {
            try {
                ToastUtils.getInstance()
                        .showImageToast(this, getResources().getString(R.string.exit_pressed_again), null, 0);
                exitTime = System.currentTimeMillis();
            } catch (Exception e) {
                LogMaker.Companion.e(TAG, "exitToast");
            }
        } else {
            // Clears the EUID, lite login responses and domain info and generates the filter file
            // before finishing.
            EuidManager.clearEuid();
            AccountManager.Companion.getINSTANCE().clearLiteLoginResp();
            AccountManager.Companion.getINSTANCE().clearLiteSiteLoginResp();
            LocationUtils.clearDomainInfo();
            FilterUtil.generateEcFile();
            finish();
        }
    }

    /**
     * A product push URL wins and returns true. Otherwise a general push URL is opened with the
     * WAP flag, and the result tells whether one existed. The literal text "null" counts as
     * absent.
     */
    private boolean dealWithFcmMsg(@NonNull Intent intent) {
        String fcmPrdUrl = intent.getStringExtra("fcm_prd_url");
        if (!TextUtils.isEmpty(fcmPrdUrl) && !"null".equals(fcmPrdUrl)) {
            JumpActivityUtils.startActivityWithFcmPrdUrl(this, fcmPrdUrl);
            return true;
        }
        String fcmUrl = intent.getStringExtra("fcm_url");
        if ((!TextUtils.isEmpty(fcmUrl) && !"null".equals(fcmUrl))) {
            JumpActivityUtils.startActivityWithFcmUrl(this, fcmUrl, sharedPerformanceManager.getBoolean("WAP_COUNTRY", false));
        }
        return (!TextUtils.isEmpty(fcmUrl) && !"null".equals(fcmUrl));
    }

    /**
     * Handles push URLs first. A lite push then returns early; other intents select the requested
     * tab and refresh the pull info.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // We received an intent with url for the product. Jump to relative page .
        dealWithFcmMsg(intent);

        try {
            SafeIntent safeIntent = new SafeIntentEx(intent);

            if (TextUtils.equals(safeIntent.getStringExtra("fcm_type"), "fcm_type_lite")) {
                if (webView != null) {
                    // The pushed URL is loaded after 800 ms, and only if isLoadablePushUrl accepts
                    // it. The home progress is dismissed either way.
                    handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    String pushUrl = safeIntent.getStringExtra("url");
                                    if (webView != null && isLoadablePushUrl(pushUrl)) {
                                        webView.loadUrl(pushUrl);
                                    } else {
                                        LogMaker.Companion.i(TAG, "push url not in site scope");
                                    }
                                    ProgressDialogUtil.dismissHomeProgress();
                                }
                            },
                            800);
                }
                return;
            }
            // Without JUMP_TAB_TYPE, the current tab is kept.
            int intCode = safeIntent.getIntExtra("JUMP_TAB_TYPE",
                    TabInfoValues.valueOf(currentPage).ordinal());

            // Merges the new extras into the stored intent, so later selectTab calls in parseTabId
            // read the new tab request.
            if (getIntent() != null && safeIntent.getExtras() != null) {
                getIntent().putExtras(safeIntent.getExtras());
            }

            isAutoTabSelect = true;
            selectTab(TabInfoValues.valueOf(intCode));
            handlePullInfo();

            // After a country-selector return, WAP sites query marketing messages again and the
            // flag is reset.
            if (sharedPerformanceManager != null && sharedPerformanceManager.getBoolean("isSelectorCountry", false)) {
                if (isWap) {
                    BaseHttpManager.startThread(new GetTargetMessageRunnable(SeldeBexWapActivity.this, null, null));
                }
                sharedPerformanceManager.saveBoolean("isSelectorCountry", false);
            }
        } catch (RuntimeException r) {
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "SuperFuzz");
        }
    }

    private boolean inFirst = true;

    /**
     * An empty URL is rejected. The lite web view defers to its whitelist; the WAP web view
     * accepts only URLs starting with the home URL's base.
     */
    private boolean isLoadablePushUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (safeWebView != null && webView == safeWebView) {
            return safeWebView.isWhiteListUrl(url);
        }
        String baseUrl = UrlUtils.getBaseHomeUrl(homeUrl);
        return !TextUtils.isEmpty(baseUrl) && url.startsWith(baseUrl);
    }

    /**
     * On resume: drops the keyboard listener for native countries, re-marks Home or Explore
     * fragments as visible, closes product activities, and leaves non-whitelisted lite pages.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Constants.isNativeCountryCode(CommonUtils.getCountry())
                && onGlobalLayoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            onGlobalLayoutListener = null;
        }
        // 遍历所有子Fragment层
        if (mViewPager != null && !BaseUtils.isListEmpty(fragments)) {
            // Only Home and Explore get their visibility hint restored here.
            TabInfoValues tabInfoValues = getCurrentPageType();
            if (tabInfoValues == TabInfoValues.Home || tabInfoValues == TabInfoValues.Explore) {
                if (fragments.size() > currentPage) {
                    BaseFragment fragment = fragments.get(currentPage);
                    if (fragment != null) {
                        fragment.setUserVisibleHint(true);
                    }
                }
            }
        }
        LiveActivityManager.getInstance().removeAllPrdActivity();

        // lite站点当前页面不在白名单内时返回上一页
        if (isChangedLiteSite() && safeWebView != null) {
            String curUrl = safeWebView.getUrl();
            // A lite page outside the whitelist goes back one step when history allows; otherwise
            // it stays.
            if (!safeWebView.isWhiteListUrl(curUrl) && safeWebView.canGoBack()) {
                safeWebView.goBack();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        LogMaker.Companion.d("rowan", "pause");

        // Only the first fragment is marked hidden on pause.
        if (!fragments.isEmpty() && fragments.get(0) != null) {
            fragments.get(0).setUserVisibleHint(false);
        }
    }

    @Override
    protected void onStop() {
        LogMaker.Companion.d("rowan", "stop");
        // peekDecorView does not create the decor view, so the keyboard is hidden only when a
        // window exists.
        View v = getWindow().peekDecorView(); // 用PhoneWindow的PeekDecorView
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 关闭软键盘
        }
        super.onStop();
    }

    /**
     * Teardown removes the fragments, receivers, web views, cart manager state, update dialog,
     * EventBus registration, lite login responses and the login observer.
     */
    @Override
    public void onDestroy() {
        unRegisterAccountReceiver();

        FragmentTransaction transactionM = getSupportFragmentManager().beginTransaction();
        if (fragments != null) {
            for (BaseFragment mFragment : fragments) {
                transactionM.remove(mFragment);
            }
        }
        // commitAllowingStateLoss is needed because the state may already have been saved, and a
        // plain commit would throw then.
        transactionM.commitAllowingStateLoss();
        super.onDestroy();

        if (navigationBarReceiver != null) {
            unregisterReceiver(navigationBarReceiver);
            navigationBarReceiver = null;
        }
        releaseWebView();

        CartNumberManager.getInstance().release();

        CommonService.clearUpdateDialog(SeldeBexWapActivity.this);
        // Unregistering here stops events reaching the released views.
        EventBus.getDefault().unregister(this);

        if (fragments != null) {
            fragments.clear();
            pagerAdapter = null;
            if (mViewPager != null) mViewPager = null;
        }
        AccountManager.Companion.getINSTANCE().clearLiteLoginResp();
        AccountManager.Companion.getINSTANCE().clearLiteSiteLoginResp();
        NewLoginManager.Companion.getINSTANCE().removeObserver(homeLoginObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the account center are ignored.
        if (Constants.REQUEST_HONOR_ACCOUNT_CENTER == requestCode) {
            return;
        }

        LogMaker.Companion.i(TAG,
                "after share requestCode =" + requestCode + "; resultCode = " + resultCode);

        SafeIntent convertData = new SafeIntentEx(data);

        // Terms results switch the site; all other results are treated as file-chooser results for
        // the web page.
        if (Constants.TERMS_WELCOME == requestCode) {
            dealWithFromTERMSWELCOME(requestCode, resultCode, convertData);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The file chooser result uses request code 1 on Lollipop and later, and code 0
                // before; any other code is ignored.
                if (1 != requestCode) {
                    return;
                }
                if (null == BaseWebChromeClient.uploadMessage) {
                    return;
                }
                if (Activity.RESULT_OK != resultCode) {
                    BaseWebChromeClient.uploadMessage.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                } else {
                    BaseWebChromeClient.uploadMessage.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                }
                // The static callback is cleared after one delivery, so each chooser call gets
                // exactly one value.
                BaseWebChromeClient.uploadMessage = null;
            } else {
                if (0 != requestCode) {
                    return;
                }
                if (null == BaseWebChromeClient.mUploadMessage) {
                    return;
                }
                try {
                    // Before Lollipop, the page receives the picked Uri only on RESULT_OK with
                    // data, and null otherwise.
                    Uri result = null;
                    if (null != data) {
                        if (Activity.RESULT_OK == resultCode) {
                            result = data.getData();
                        }
                    }
                    BaseWebChromeClient.mUploadMessage.onReceiveValue(result);
                } catch (Exception e) {
                    LogMaker.Companion.d(TAG, "mUploadMessage Exception");
                }
                BaseWebChromeClient.mUploadMessage = null;
            }
        }
    }

    /**
     * Result 1 does nothing, 2 converts to the native site, and 3 switches to another site's web
     * mode through SiteSelectEntity.
     */
    private void dealWithFromTERMSWELCOME(int requestCode, int resultCode, SafeIntent convertData) {
        if (resultCode == 1) { // 跳转切到同域下的Wap版本
        } else if (resultCode == 2) { // 跳转切到native版本，跟H5无需做交互处理
            // The native conversion reinitializes the app, then the country cookies and cookie
            // preferences are written for the stored country.
            String countrycode = convertData.getStringExtra("countryCode");
            convertWap2Native(countrycode);
            CountryInfo countryInfo =
                    com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(
                            sharedPerformanceManager.getString("CURRENT_COUNTRY_CODE", ""));
            handleCookie(cookieManager, countryInfo);
            if (!checkCountryInfoValid(countryInfo)) return;
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), "apk_boot_type=1");

            SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                    countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                    countryInfo.getLang_code().replace("-", "_"));
            if (GlobalBEConfigSPManager.newCookieInstance().getBoolean("cookieDialog", false)) {
                SeldeBexCookieManager.setNoCookie(countryInfo);
            }
        } else if (resultCode == 3) { // 跳转到异域下的native版本
            // Result 3 reads the CountryInfo parcel and writes the cookies and country details
            // before posting the site switch.
            CountryInfo countryInfo = convertData.getParcelableExtra("countryinfo");
            // Cookies, country details and the site switch all need the result to carry a country info.
            if (countryInfo != null) {
                SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), "apk_boot_type=0");

                setWebCookie(cookieManager, countryInfo);
                updateCountryDetails(countryInfo);
                SiteSelectEntity entity = new SiteSelectEntity();
                entity.setSuccess(true);
                entity.setNative(false);
                entity.setCountryInfo(countryInfo);
                EventBus.getDefault().post(entity);
            }
        }
    }

    /**
     * Valid only with a non-null CountryInfo that has both language and country codes; callers use
     * this before touching either code.
     */
    private static boolean checkCountryInfoValid(CountryInfo countryInfo) {
        return countryInfo != null &&
                !TextUtils.isEmpty(countryInfo.getLang_code()) &&
                !TextUtils.isEmpty(countryInfo.getCountry_code());
    }

    /**
     * Writes three cookies on the country domain: utm_source, utm_medium and the app version code.
     * A null country writes nothing.
     */
    @Override
    public void handleCookie(CookieManager cookieManager, CountryInfo countryInfo) {
        if (countryInfo != null) {
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), "utm_source=honorAPP");
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), "utm_medium=ownmedia");
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(),
                    "appversioncode="
                            + com.ixlavik.framework.utils.CommonUtils.getAppVersionCode(this));
            LogMaker.Companion.d(TAG, "countryInfo1获取成功，cookie中增加以下参数用于OWAP来使用!");
        }
    }

    /**
     * Client for the lite web view: SSL errors cancel the load, login and other special links are
     * intercepted, and failures show the retry layout.
     */
    private class OfficialSiteWebViewClient extends BaseWebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Each SSL error cancels the request and shows a toast.
            handler.cancel();
            ToastUtils.getInstance()
                    .showShortToast(
                            SeldeBexWapActivity.this,
                            getResources().getString(R.string.wap_failed_ssl_error));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                boolean shouldLoadAgain = false;
                // Whitelisted URLs on the lite host are reloaded with the source parameter
                // appended, so the page always carries it.
                if (safeWebView.isWhiteListUrl(url) && UrlUtils.isLiteHost(url, liteHostStr)) {
                    url = URLUtils.liteUrlAppendSource(url);
                    shouldLoadAgain = true;
                }

                // Login, logout, user-center, phone, mail and service links are handled natively.
                // Only a rewritten URL is loaded manually; others are left to the web view.
                if (!wapLoginIntercept(url)) {
                    if (shouldLoadAgain) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogMaker.Companion.i(TAG, "OfficialSiteWebViewClient---onPageStarted");
            // Refresh is disabled while a page loads; the scroll listener enables it again at the
            // top.
            webViewParentLayout.setEnabled(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogMaker.Companion.i(TAG, "OfficialSiteWebViewClient---onPageFinished---");
            webViewParentLayout.setRefreshing(false);

            ProgressDialogUtil.dismissHomeProgress();
            // Every finished page gets the cookie-accept value again.
            calledJsMethod();
        }

        @Override
        public void onReceivedError(
                WebView view,
                int errorCode,
                String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webViewParentLayout.setRefreshing(false);
            // Errors hide the web view and nav and show the retry layout.
            homeWapFailedLayout.setVisibility(View.VISIBLE);
            safeWebView.setVisibility(View.GONE);
            setNavigationBarVisibility(View.GONE);
        }
    }

    /**
     * Client for the WAP web view: it routes links through webRequestForOtherAction, limits
     * refresh to home pages, copies consent cookies and captures the CSRF header.
     */
    private class CountryWebViewClient extends BaseWebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
            ToastUtils.getInstance()
                    .showShortToast(
                            SeldeBexWapActivity.this,
                            getResources().getString(R.string.wap_failed_ssl_error));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                return webRequestForOtherAction(url);
            }
            return false;
        }

        /**
         * The request-based overload used from API 24 funnels into the same handler as the string
         * overload.
         */
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request != null && request.getUrl() != null) {
                return webRequestForOtherAction(request.getUrl().toString());
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogMaker.Companion.i(TAG, "onPageStarted");
            webViewParentLayout.setEnabled(
                    url.startsWith(sharedPerformanceManager.getString("key_url", ""))
                            || url.startsWith(wapDomainUrl + "index")
                            || url.startsWith(wapDomainUrl + "home/explore")
                            || TextUtils.equals(url, wapDomainUrl));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a logout link, the first finished page clears the history so back cannot
            // return into the signed-in pages.
            if (isIntentFromCountrySelector) {
                isIntentFromCountrySelector = false;
                webView.clearHistory();
            }
            webViewParentLayout.setRefreshing(false);

            CountryInfo countryInfo =
                    com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(
                            CommonUtils.getCountry());
            if (!checkCountryInfoValid(countryInfo)) return;

            // 父域写入cookie，子域获取
            String cookieStr = cookieManager.getCookie(url);
            // Needs at least two cookies. For "a=1; _accept_cookie_flag_new=1", the second piece's
            // value after "=" is stored under the same key.
            if (!TextUtils.isEmpty(cookieStr)) {
                String[] strArray = cookieStr.split(";");
                if (strArray != null && strArray.length > 1) {
                    for (String cookieName : Arrays.asList(strArray)) {
                        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                                countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
                        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                                countryInfo.getLang_code().replace("-", "_"));
                        if (cookieName.contains("_accept_cookie_choose_new")) {
                            String[] arr = cookieName.split("=");
                            GlobalBEConfigSPManager.newCookieInstance().saveString("_accept_cookie_choose_new", StringSplitUtils.safeSplit(arr, 1));
                        } else if (cookieName.contains("_accept_cookie_flag_new")) {
                            String[] arr = cookieName.split("=");
                            GlobalBEConfigSPManager.newCookieInstance().saveString("_accept_cookie_flag_new", StringSplitUtils.safeSplit(arr, 1));
                        }
                    }
                }
            }
        }

        @Override
        public void onReceivedError(
                WebView view,
                int errorCode,
                String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webViewParentLayout.setRefreshing(false);
            homeWapFailedLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            setNavigationBarVisibility(View.GONE);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @RequiresApi(api = 21)
        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView view, WebResourceRequest request) {

            // The CSRF token and the full request headers are kept for the guest-login request.
            // This callback runs off the UI thread.
            if (request.getRequestHeaders().get("CsrfToken") != null) {
                CsrfToken = request.getRequestHeaders().get("CsrfToken");
                LogMaker.Companion.d(TAG, "quin, login, csrfToken received");
                header = request.getRequestHeaders();
                LoginGuestManager.INSTANCE.setCsrfToken(CsrfToken);
            }
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Called from page JS: it stores the permission and applies it to the refresh layout right
     * away.
     */
    @Override
    public void setCanPullDownRefresh(boolean canPullDownRefresh) {
        this.canPullDownRefresh = canPullDownRefresh;
        webViewParentLayout.setEnabled(this.canPullDownRefresh);
    }

    /**
     * Reports a bottom-bar click with the fragment's page ID and type, a 1-based index (position 2
     * reports "3"), the tab title and the selected icon.
     */
    private void dapReportBottomClick(int position) {
        // DAP打点上报
        ReportMoudleBean reportMoudleBean = new ReportMoudleBean();
        reportMoudleBean.setPageId(fragments.get(position).getPageId());
        reportMoudleBean.setPageType(fragments.get(position).getPageType());
        reportMoudleBean.setLocation("-1");
        reportMoudleBean.setIndex(String.valueOf(position + 1));
        reportMoudleBean.setComName(navigationView.getClass().getSimpleName());
        reportMoudleBean.setTitle(mBottomBarInfo.getTabInfos().get(position).getTabNameWithContext(SeldeBexWapActivity.this));
        reportMoudleBean.setImgURL(mBottomBarInfo.getTabInfos().get(position).getSelectedIcon());
        DapReportManager.getInstance()
                .dapReportMoudleProductClick(this, "110000101", reportMoudleBean);
    }

    /**
     * Returns true when the URL was handled natively and must not load in the web view. A logout
     * link starts logout but still falls through to the later checks.
     */
    private boolean wapLoginIntercept(String url) {
        if (TextUtils.isEmpty(url)) {
            LogMaker.Companion.d(TAG, "[wapLoginIntercept] url is empty");
            return false;
        }
        // An authorize URL starts the native login tagged with TAG instead of loading.
        if (url.contains("oauth2/v2/authorize")) {
            NewLoginManager.Companion.getINSTANCE().startLogin(this, TAG, false);
            return true;
        }

        if (url.contains("/logout/oauth")) {
            LogoutManager.Companion.getINSTANCE().logout(this);
        }
        // User-center links are always consumed; they open natively only when a stored access
        // token exists, which is URL-decoded first.
        if (url.contains("/userCenter/")) {
            String atToken = sharedPerformanceManager.getString("atToken", "");
            if (!TextUtils.isEmpty(atToken)) {
                atToken = URLDecoder.decode(atToken);
                NewLoginManager.Companion.getINSTANCE().openUserCenter(this, atToken);
            }
            return true;
        }
        if (url.startsWith("tel:")) {
            com.ixlavik.framework.utils.CommonUtils.jump2Tel(url, this);
            return true;
        }
        if (url.startsWith("mailto:")) {
            CommonUtils.sendWapMail(this, url);
            return true;
        }
        // URLs containing the fixed service path checked here open in the system web view instead.
        if (url.contains("service.hihonor.com/weknow")) {
            CommonUtils.jump2SystemWebView(url, this);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the URL points to another country's site and the switch was handled. With
     * no query-site entity, the empty pattern matches an empty string and the method returns
     * false.
     */
    private boolean needConvertOWeb(String url) {
        LogMaker.Companion.i(TAG, "needConvertOWeb url = " + url);
        QuerySiteEntity entity = CommonUtils.getQuerySiteEntity();
        String regStr = entity!= null ? entity.getOWebInterceptRegEX() : "";
        LogMaker.Companion.d(TAG, "got regEX = " + regStr);
        Pattern p = Pattern.compile(regStr);
        Matcher m = p.matcher(url);
        if (m.find()) {
            String bePath = m.group();
            if (TextUtils.isEmpty(bePath)) {
                return false;
            }
            LogMaker.Companion.i(TAG, "got bePath = " + bePath);
            // The matched path is resolved to a CountryInfo; a missing country or empty code stops
            // the switch.
            CountryInfo countryInfo = LocationUtils.getCountryInfoByBePath(bePath);
            String beCode = countryInfo != null ? countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH) : "";
            if (TextUtils.isEmpty(beCode)) {
                LogMaker.Companion.i(TAG, "got beCode is null");
                return false;
            }
            LogMaker.Companion.i(TAG, "got beCode = " + beCode);
            String currentBeCode = CommonUtils.getCountry();
            LogMaker.Companion.i(TAG, "got currentBeCode = " + currentBeCode);
            // Protection, avoid being empty
            if (TextUtils.isEmpty(currentBeCode)) {
                return false;
            }
            // Only a different country triggers a switch; links within the current site load
            // normally.
            if (!beCode.equalsIgnoreCase(currentBeCode)) {
                LogMaker.Companion.i(TAG, "get in " + beCode);
                return change2WapNativeWithBeCode(countryInfo, beCode);
            }
        }
        return false;
    }

    /**
     * Stores the target country as the current WAP site, then either opens the terms screen when
     * the agreement is unsigned or switches directly. Returns false only for an empty ISO code or
     * a signed WAP target.
     */
    private boolean change2WapNativeWithBeCode(CountryInfo countryInfo, String beCode) {
        String isoCode = Constants.Country.getCountryCodeByBeCode(beCode);
        if (!isoCode.equals("")) {
            String countryLang = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
            // unsubscribe FCM topic
            LocationUtils.unSubscribeFCMTopic(spManager);

            // These preferences are written before the terms screen opens, so its result handler
            // reads the new country.
            spManager.saveBoolean("WAP_COUNTRY", true);
            spManager.saveString("CURRENT_COUNTRY_CODE", countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
            spManager.saveString("CURRENT_COUNTRY_SITE",
                    spManager.getString(countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH), ""));
            spManager.saveString("CURRENT_WAP_COUNTRY_URL",
                    countryInfo.getCountry_url());
            spManager.saveString("CURRENT_LANG", countryLang);
            spManager.saveString("dap_url", countryInfo.getDap_url());
            // An unsigned agreement opens the terms screen for a result; dealWithFromTERMSWELCOME
            // finishes the switch.
            if (!AgreementStatePreserverWrapper.getInstance().isAgreementSigned(Constants.Country.getCountryCodeByBeCode(beCode))) {
                Intent intent = new Intent(this, TermsActivity.class);
                if (Constants.isNativeCountryCode(beCode)) {
                    intent.putExtra("countryiswap", false);
                } else {
                    intent.putExtra("countryiswap", true);
                }
                intent.putExtra("countryCode", beCode);
                intent.putExtra("countryLang", "");
                intent.putExtra("countryLang", countryLang);
                intent.putExtra("countryinfo", countryInfo);
                intent.putExtra("isFromSplashActivity", false);
                startActivityForResult(intent, Constants.TERMS_WELCOME);
            } else {
                // A signed WAP target posts the site switch and returns false, so the web view
                // also continues with the navigation.
                if (!Constants.isNativeCountryCode(beCode)) {
                    updateCountryDetails(countryInfo);
                    SiteSelectEntity entity = new SiteSelectEntity();
                    entity.setSuccess(true);
                    entity.setNative(false);
                    entity.setCountryInfo(countryInfo);
                    EventBus.getDefault().post(entity);
                    return false;
                } else {
                    convertWap2Native(beCode);
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Marks the country as native and current, saves its DAP URL, unsubscribes the push topic,
     * selects the native site and reinitializes the app. It stops early without a query-site
     * entity.
     */
    private void convertWap2Native(String countrycode) {
        sharedPerformanceManager.saveBoolean("WAP_COUNTRY", false);
        sharedPerformanceManager.saveString("CURRENT_COUNTRY_CODE", countrycode);
        CountryInfo countryInfo =
                com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(countrycode);
        if(countryInfo != null) {
            sharedPerformanceManager.saveString("dap_url", countryInfo.getDap_url());
        }
        LocationUtils.unSubscribeFCMTopic(sharedPerformanceManager);
        QuerySiteEntity entity = CommonUtils.getQuerySiteEntity();
        if (entity == null) {
            return;
        }
        LocationUtils.findNativeSite(countrycode, entity.getAll_Sites());
        LocationUtils.clearDomainInfo();
        CommonService.initializingApp(this, 5, true, TAG, true);
    }

    /**
     * Drops the guest-login web view reference first, then releases both web views and the
     * settings helper, so the next loader recreates and re-initializes them.
     */
    private void releaseWebView() {
        LoginGuestManager.INSTANCE.setUIWebView(null);
        if (null != safeWebView) {
            WebViewUtils.releaseWebView(safeWebView);
            safeWebView = null;
        }
        if (wapWebView != null) {
            WebViewUtils.releaseWebView(wapWebView);
            wapWebView = null;
        }
        webView = null;
        webViewUtils = null;
    }

    /**
     * Returns true to block the WAP navigation after handling it natively. Otherwise it updates
     * screenshot blocking and lets the page load.
     */
    private boolean webRequestForOtherAction(String url) {
        LogMaker.Companion.i(TAG, "webRequestForOtherAction");
        // An empty URL is blocked.
        if (TextUtils.isEmpty(url)) {
            LogMaker.Companion.i(TAG, "[webRequestForOtherAction] url is empty");
            return true;
        }
        String baseUrl = UrlUtils.getBaseHomeUrl(homeUrl);
        if (url.startsWith("tel:")) {
            com.ixlavik.framework.utils.CommonUtils.jump2Tel(url, this);
            return true;
        } else if (url.startsWith("mailto:")) {
            CommonUtils.sendWapMail(this, url);
            return true;
        } else {
            if (!TextUtils.isEmpty(routeInterceptUrl)
                    && url.contains(routeInterceptUrl)) {
                // Taps within 800 ms of the previous one are swallowed, so the country selector
                // opens once.
                if (UIUtils.isFastClick(800)) {
                    return true;
                } else {
                    Intent routerIntent = new Intent();
                    routerIntent.setClass(SeldeBexWapActivity.this, CountrySelectorActivity.class);
                    routerIntent.putExtra("isFrom", TAG);
                    startActivity(routerIntent);
                    return true;
                }
            } else if (needConvertOWeb(url)) {
                return true;
            } else if (url.contains(baseUrl + "member/messages")) {
                Intent intent = new Intent(this, MessageCenterFragmentActivity.class);
                startActivity(intent);
                return true;
            } else if (url.contains("account/logout")) {
                // Logout sets the history-clearing flag before logging out through
                // HomeActivityHelper.
                isIntentFromCountrySelector = true;
                HomeActivityHelper.getInstance().doLogout(this);
                return true;
            } else if (url.contains(baseUrl + "account/applogin")
                    || url.contains("CAS/mobile/standard/wapLogin.html")
                    || url.contains("/quick/login/index")) {
                // Login pages show the lite login dialog instead of loading.
                doLiteLogin();
                return true;
            } else if (url.contains(baseUrl + "account/appiframelogin")) {
                doBuyFrame(baseUrl, url);
                return true;
            }
        }
        // Screenshot blocking follows every URL that is allowed to load.
        setNeedForbidCapture(isNeedForbidCapture(url));
        return false;
    }

    /**
     * Shows a one-button dialog whose button only dismisses it; the dialog is kept in mDialog.
     */
    private void doLiteLogin() {
        mDialog =
                SeldeBexDialog.showLiteLoginDialog(
                        this,
                        getString(R.string.lite_login_title),
                        getString(R.string.word_ok),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
    }

    /**
     * Offers sign-in or guest checkout for an iframe-login URL. The query part from the first '&'
     * is kept for the order-confirm page.
     */
    private void doBuyFrame(String baseUrl, String url) {
        iframeUrl = url;
        // Example: ".../account/appiframelogin?x=1&sku=2&qty=1" keeps "&sku=2&qty=1"; a URL
        // without '&' only logs an error.
        int lastIndexOfQuestion = iframeUrl.indexOf('&');
        if (lastIndexOfQuestion > -1) {
            iframeUrl = iframeUrl.substring(lastIndexOfQuestion);
            mDialog =
                    SeldeBexDialog.showGuestChooseDialog(
                            this,
                            getString(R.string.dialog_title_guest),
                            getString(R.string.personal_center_sign_in),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    doLiteLogin();
                                }
                            },
                            getString(R.string.dialog_continue_guest),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mDialog.dismiss();
                                    // Guest checkout loads the guest-login endpoint in a hidden
                                    // web view, sending the headers captured with the CSRF token.
                                    guestWebView = new BaseWebView(SeldeBexWapActivity.this);
                                    new WebViewUtils(SeldeBexWapActivity.this, guestWebView).initWebSettings();
                                    guestWebView.setWebViewClient(new WebViewClient() {
                                                @Override
                                                public void onPageFinished(WebView view, String url) {
                                                    super.onPageFinished(view, url);
                                                    // Once guest login finishes, the leading '&' is
                                                    // removed and the main web view opens
                                                    // "order/confirm?sku=2&qty=1" on the home base. The
                                                    // hidden web view is then released.
                                                    if (url.contains("customer/guestLogin.json")) {
                                                        if (iframeUrl.startsWith("&")) {
                                                            iframeUrl = iframeUrl.substring(1);
                                                        }
                                                        webView.loadUrl(
                                                                UrlUtils.getBaseHomeUrl(homeUrl)
                                                                        + "order/confirm"
                                                                        + "?"
                                                                        + iframeUrl);
                                                        WebViewUtils.releaseWebView(guestWebView);
                                                    }
                                                }
                                            });
                                    String url = baseUrl + "customer/guestLogin.json";
                                    guestWebView.loadUrl(url, header);
                                }
                            });
        } else {
            LogMaker.Companion.i(TAG, "[doBuyFrame] url error!");
        }
    }

    private void setNavigationBarVisibility(int visibility) {
        if (navigationView != null) {
            navigationView.setVisibility(visibility);
        }
    }

    /**
     * On each touch down, the keyboard is hidden when the touch falls outside the focused input,
     * as judged by isShouldHideInput.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (com.ixlavik.framework.utils.CommonUtils.isShouldHideInput(v, ev)) {
                com.ixlavik.framework.utils.CommonUtils.hiddenSoft(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reads the bottom navigation view's private mLastSelectItem field through reflection; returns
     * -1 if it cannot be read.
     */
    private int getLastIndex() {
        int lastSelectIndex = -1;
        HwBottomNavigationView view = navigationView;
        try {
            Field field = view.getClass().getDeclaredField("mLastSelectItem");
            if (field != null) {
                field.setAccessible(true);
                Object obj = field.get(view);
                if (obj != null) {
                    lastSelectIndex = Integer.parseInt("" + obj);
                }
            }
        } catch (RuntimeException r) {
            throw r;
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "getLastIndex_exp=" + e.getMessage());
        }
        return lastSelectIndex;
    }



    /**
     * True when the URL contains any of the blocked path fragments; an empty URL gives false.
     */
    private boolean isNeedForbidCapture(String url) {
        boolean isNeed = false;
        if (BaseUtils.isEmpty(url) || mForbidCaptureUrls == null || mForbidCaptureUrls.length == 0) {
            return isNeed;
        }

        for (String s : mForbidCaptureUrls) {
            if (url.contains(s)) {
                isNeed = true;
                break;
            }
        }

        return isNeed;
    }

    /**
     * Passes the decision to ScreenShotUtil for this window.
     */
    private void setNeedForbidCapture(boolean isNeed) {
        ScreenShotUtil.setNeedForbidCapture(getWindow(), isNeed);
    }

    /**
     * 保存国家站点相关信息
     */
    private void updateCountryDetails(CountryInfo countryInfo) {
        // key_url stores the country URL plus "&appversioncode=" and the version code. The
        // last-login time is reset to 0 and cross-site login to false.
        CookieShareManager.newInstance(this)
                .saveString("key_url", countryInfo.getCountry_url() + "&appversioncode=" + CommonUtils.getAppVersionCode(this));
        CookieShareManager.newInstance(this)
                .saveString(
                        "key_login_channel",
                        countryInfo.getLoginChannel());
        CookieShareManager.newInstance(this)
                .saveString(
                        "key_req_clienttype",
                        countryInfo.getReqClientType());
        CookieShareManager.newInstance(this)
                .saveString("key_country_code", countryInfo.getCountry_code());
        CookieShareManager.newInstance(this)
                .saveString(
                        "key_country_lang_code",
                        countryInfo.getLang_code());
        CookieShareManager.newInstance(this)
                .saveLong("key_last_logged_in_time", 0);
        CookieShareManager.newInstance(this)
                .saveString("dap_url", countryInfo.getDap_url());
        CookieShareManager.newInstance(this)
                .saveBoolean("key_cross_site_login", false);
    }

    /**
     * Copies the stored consent flag and choice into cookies on the country domain, each with the
     * ruShop suffix; empty values are skipped.
     */
    public void setWebCookie(CookieManager cookieManager, CountryInfo countryInfo) {
        if(!checkCountryInfoValid(countryInfo))return;
        SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
        SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                countryInfo.getLang_code().replace("-", "_"));

        String flag = GlobalBEConfigSPManager.newCookieInstance().getString("_accept_cookie_flag_new", "");
        String choose = GlobalBEConfigSPManager.newCookieInstance().getString("_accept_cookie_choose_new", "");
        if (!TextUtils.isEmpty(flag)) {
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_flag_new" + "=" + flag + SeldeBexCookieManager.ruShop());
        }
        if (!TextUtils.isEmpty(choose)) {
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_choose_new" + "=" + choose + SeldeBexCookieManager.ruShop());
        }
    }

    /**
     * 获取Cookie弹出开关及Shield配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SysGlobalBEConfigResp sysGlobalBEConfigResp) {
        // A response for this screen reads the cookie switch: "2" turns on the analytical switch,
        // and switches that isShow accepts open the cookie dialog.
        if (TAG.equals(sysGlobalBEConfigResp.getFrom())) {
            CountryInfo countryInfo = com.ixlavik.framework.utils.CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
            if (!checkCountryInfoValid(countryInfo)) return;
            SharedPerformanceManager.newInstance().saveString("cookie_country_code",
                    countryInfo.getCountry_code().toUpperCase(Locale.ENGLISH));
            SharedPerformanceManager.newInstance().saveString("cookie_country_lang",
                    countryInfo.getLang_code().replace("-", "_"));
            String cookieSwitch = GlobalBEConfigSPManager.newCookieInstance().getString("cookie.set.switch", "");
            if ("2".equals(cookieSwitch)) {
                GlobalBEConfigSPManager.newCookieInstance().saveBoolean("cookieanalyticalSwitch", true);
            }
            if (com.ixlavik.framework.utils.CommonUtils.isShow(cookieSwitch)) {
                SeldeBexWapActivityUtils.showCookieUpdateDialog(this, cookieSwitch, countryInfo);
            }
        } else if ("SysGlobalBEConfigRunnable".equals(sysGlobalBEConfigResp.getFrom())) {
            String shieldSwitch = SharedPerformanceManager.newInstance().getString("SHIELD_REPORT_SWITCH", "false");
            String shieldSiteId = SharedPerformanceManager.newInstance().getString("SHIELD_SITE_ID", "");
            String shieldSecretKey = SharedPerformanceManager.newInstance().getString("SHIELD_SECRET_KEY", "");
            LogMaker.Companion.d("amv---shieldSiteId----", shieldSiteId);
            LogMaker.Companion.d("amv---shieldSecretKey----", TextUtils.isEmpty(shieldSecretKey) ? "empty" : "set");
            // A true Shield switch builds the singleton once, when the site ID and secret key
            // exist; any other value clears it.
            if ("true".equals(shieldSwitch)) {
                if (!isShieldInitialized() && !TextUtils.isEmpty(shieldSiteId) && !TextUtils.isEmpty(shieldSecretKey)) {
                    Shield.Builder builder = new Shield.Builder(this, shieldSiteId, shieldSecretKey);
                    final Shield shield = builder.build();
                    Shield.setSingletonInstance(shield);
                }
            } else {
                Shield.setSingletonInstance(null);
            }
        }
    }

    /**
     * Shield.getInstance throws IllegalStateException when no singleton is set, which is treated
     * here as not initialized.
     */
    private boolean isShieldInitialized() {
        boolean isInitiazed = false;
        try {
            Shield shieldInstance = Shield.getInstance();
            if (shieldInstance != null) {
                isInitiazed = true;
            }
            return isInitiazed;
        } catch (IllegalStateException e) {
            LogMaker.Companion.d(TAG, "----IllegalStateException---" + e.getMessage());
            return false;
        }

    }

    /**
     * The add-to-cart toast is shown only when no cart tab exists; success also refreshes the cart
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddResultToast resultToast) {
        if (cartIndex != -1) {
            return;
        }
        if (resultToast.isSuccess()) {
            ToastUtils.getInstance()
                    .showImageToast(
                            this, resultToast.obtainToastTxt(), R.drawable.toast_success, 0);
            CartNumberManager.getInstance().getShopCartNumber(this);
        } else {
            ToastUtils.getInstance().showImageToast(this, resultToast.obtainToastTxt(), null, 0);
        }
    }

    /**
     * 监听营销消息弹框的展示和点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetMessage targetMessage) {
        // The update check runs for WAP screens that were neither restored nor started from a
        // push, whether or not the message succeeded.
        if (!isSystemRecycle && !isFormFcm && isWap) {
            CommonService.checkNewVersion(SeldeBexWapActivity.this, 5);
        }
        if (!targetMessage.isSuccess() || !isWap) {
            return;
        }
        if (targetMessage.getPageMarketingMessageInfo() == null) {
            return;
        }
        TargetMessage.PageMarketingMessageInfo dailog =
                targetMessage.getPageMarketingMessageInfo();
        // Needs at least two buttons, since the dialog wires the first two.
        if (dailog.getInteractButtonInfoList().size() < 2) {
            return;
        }
        // Button event "5" on the first button opens the notification dialog instead of the
        // message dialog.
        if (dailog.getInteractButtonInfoList().get(0).getButtonEvent().equals("5")) {
            NotificationHelper.showNotificationDialog(this, targetMessage);
        } else {
            // Order-list URL on the current WAP domain, loaded when a button's event is "4".
            String strSx =
                    wapDomainUrl + NewSiteLinkPathManager.getInstance().getCurOrderListPath("/member/order");
            mDialog =
                    SeldeBexDialog.showTargetMessageDialog(
                            this,
                            targetMessage,
                            view -> {
                                // Each button handles its own event: "4" loads the order list in
                                // the web view, "2" opens the button's jump URL, then the dialog
                                // closes.
                                if (dailog.getInteractButtonInfoList()
                                        .get(0)
                                        .getButtonEvent()
                                        .equals("4")
                                        && isWap) {
                                    webView.loadUrl(strSx);
                                    mDialog.dismiss();
                                    return;
                                }
                                if (dailog.getInteractButtonInfoList().get(0).getButtonEvent().equals("2")) {
                                    JumpActivityUtils.startActivityByUrl(getApplicationContext(),
                                            dailog.getInteractButtonInfoList().get(0).getButtonJumpUrl());
                                } else if (dailog.getInteractButtonInfoList()
                                        .get(0)
                                        .getButtonEvent()
                                        .equals("4")) {
                                    VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                                    postcard.mBundle.putString("mark", "all_order");
                                    VMRouter.navigation(getApplicationContext(), postcard);
                                }
                                mDialog.dismiss();
                            },
                            view -> {
                                if (dailog.getInteractButtonInfoList()
                                        .get(1)
                                        .getButtonEvent()
                                        .equals("4")
                                        && isWap) {
                                    webView.loadUrl(strSx);
                                    mDialog.dismiss();
                                    return;
                                }
                                if (dailog.getInteractButtonInfoList().get(1).getButtonEvent().equals("2")) {
                                    JumpActivityUtils.startActivityByUrl(getApplicationContext(),
                                            dailog.getInteractButtonInfoList().get(1).getButtonJumpUrl());
                                } else if (dailog.getInteractButtonInfoList()
                                        .get(1)
                                        .getButtonEvent()
                                        .equals("4")) {
                                    VMPostcard postcard = new VMPostcard(ActivityPathTable.APath.SNAPSHOT_PERSONAL_SUBPAGE.getRealPath());
                                    postcard.mBundle.putString("mark", "all_order");
                                    VMRouter.navigation(getApplicationContext(), postcard);
                                }
                                mDialog.dismiss();
                            },
                            view -> {
                                mDialog.dismiss();
                            });
        }
    }

    /**
     * 启动检查更新，处理提示信息等情况
     */
    private void handlePullInfo() {
        // Delegates the pull-info handling to PullManager, with this activity as context.
        PullManager.getInstance().handlePullInfo(SeldeBexWapActivity.this);
    }

    /**
     * 版本更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfo updateInfo) {
        LogMaker.Companion.i(TAG, "onEvent(UpdateInfo updateInfo)");
        ProgressDialogUtil.dismissProgress();
        // Only replies for target 5, the value this screen passes to the update checks, are
        // handled.
        if (5 != updateInfo.obtainTarget()) {
            // 不是来自首页的回调
            return;
        }

        int notifyType = updateInfo.obtainNotifyType();
        switch (notifyType) {
            case 58:
                spManager.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.versionEqual), null, 0);
                break;
            case 56:
                spManager.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.get_version_failed), null, 0);
                break;
            case 60:
                spManager.saveBoolean("is_there_new_version", false);
                ToastUtils.getInstance().showImageToast(this, getResources().getString(R.string.get_version_error), null, 0);
                break;
            // Types 55 and 62 mark a new version; 62 shows the forced dialog, 55 the normal one. A
            // missing download URL shows nothing.
            case 55:
            case 62:
                spManager.saveBoolean("is_there_new_version", true);
                try {
                    String downloadUrl = updateInfo.obtainDownLoadUrl();
                    if (downloadUrl == null) {
                        return;
                    }
                    if (updateInfo.getNotifyType() == 62) {
                        CommonService.showForceUpdateDialog(this, updateInfo.getVersionName(), 62,
                                updateInfo.obtainUpdateDescription(), downloadUrl);
                    } else {
                        CommonService.showUpdataDialog(this, updateInfo.getVersionName(), updateInfo.getNotifyType(),
                                updateInfo.obtainUpdateDescription(), downloadUrl, true);
                    }
                } catch (Exception e) {
                    LogMaker.Companion.e(TAG, "exception");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregistered and nulled in onDestroy when set.
     */
    private NavigationBarReceiver navigationBarReceiver;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceTypeReport deviceTypeReport) {
        if (deviceTypeReport.isSuccess()) {
            boolean isLogin = AccountManager.Companion.getINSTANCE().isLogin();
            String currentCountry = CommonUtils.getCountry();
            if (isLogin) {
                // The marker key includes the country, plus the encrypted user ID when logged in,
                // so each user and country is tracked separately.
                String deviceTypeReportKey = "seldebex_reportDeviceType_" + currentCountry + "_" + BaseUtils.encrypt(AccountManager.Companion.getINSTANCE().getUid());
                sharedPerformanceManager.saveString(deviceTypeReportKey, "1");
            } else {
                String deviceTypeReportKey = "seldebex_reportDeviceType_" + currentCountry;
                sharedPerformanceManager.saveString(deviceTypeReportKey, "1");
            }
        }
    }

    /**
     * A fragment without a page type counts as the home page.
     */
    public boolean isHomePage() {
        if (fragments.get(mViewPager.getCurrentItem()).getPageType() == null) {
            return true;
        } else if (fragments.get(mViewPager.getCurrentItem()).getPageType().equals("homepage")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Starts the SDK login with "0" and logs the auth code or error type.
     */
    private void login() {
        LoginManager.Companion.getINSTANCE().login(this, "0", new ILoginCallback() {
            @Override
            public void loginSuccess(@NonNull String code) {
                LogUtil.w("getAuthorCodeSuccess code=" + code);
            }

            @Override
            public void loginFailed(int errorType) {
                LogUtil.w("getAuthorCodeFailed errorType=" + errorType);
            }
        });
    }

    String accessToken = "";

    /**
     * Logs out through the SDK's logout manager and logs the result.
     */
    private void logout() {
        com.hihonor.loginbasic.manager.LogoutManager.Companion.getINSTANCE().logout(
                this,
                new ILogoutCallBack() {
                    @Override
                    public void loginOutSuccess() {
                        LogUtil.d("退出登录成功");
                    }

                    @Override
                    public void loginOutFailed(@NonNull String errCode) {
                        LogUtil.d("退出登录失败");
                    }
                });
    }

    /**
     * Opens the account center with accessToken and logs logout results.
     */
    private void openCenter() {
        AccountCenterManager.openAccountCenter(
                this,
                accessToken,
                new ILogoutCallBack() {
                    @Override
                    public void loginOutSuccess() {
                        LogUtil.d("退出登录成功");
                    }

                    @Override
                    public void loginOutFailed(@NonNull String errCode) {
                        LogUtil.d("退出登录失败");
                    }
                });
    }

    /**
     * Dispatches by view ID to login, logout or the account center.
     */
    public void onclick(View v) {
        if (v.getId() == R.id.btnLogin) {
            login();
        } else if (v.getId() == R.id.btnLogout) {
            logout();
        } else if (v.getId() == R.id.btnCenter) {
            openCenter();
        }
    }

    /**
     * An empty result cancels a pending file choice. Code 0 continues or cancels the file chooser,
     * and code 3 retries the download or shows a denial dialog.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils.isActivityPermissionResultEmpty(grantResults)) {
            // 返回的数组为空，取消上次选择文件时冻结的操作
            BaseWebChromeClient.dealCancelChoose();
            return;
        }
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (webChromeClient != null) {
                    webChromeClient.dealFileChoose();
                }
            } else {
                // 调用selectFile后，拉起图库和相机。如果发生权限拒绝，要取消上次调用冻结的操作
                BaseWebChromeClient.dealCancelChoose();
                // Permission Deny
                new SeldeBexDialogUtils(SeldeBexWapActivity.this, 0).showPermissionDenyDialog();
            }
        }
        if (3 == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (downFileService != null) {
                    downFileService.downloadFile();
                }
            } else {
                // Permission Deny
                new SeldeBexDialogUtils(SeldeBexWapActivity.this, 3).showPermissionDenyDialog();
            }
        }
    }

}
