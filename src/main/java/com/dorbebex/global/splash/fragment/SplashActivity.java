/*
 * Runs the launch screen: it clears some stored session values, drops a repeated launcher start,
 * and collects notification, referrer and deep-link data. It then settles which country site to
 * open before moving on to the home page or the web page. Site choice reads cached global routing
 * data or requests it, may detour through a terms dialog or TermsActivity, and then requests
 * system config, a CSRF token and the open-screen ad. Network results arrive on the main thread
 * through three EventBus onEvent overloads; the site and config handlers filter by activity hash
 * code or by the TAG marker. An ad image starts a one-second countdown on SplashHandler, an
 * eight-second timeout serves as the fallback, and openScreenFinish ends the flow. The isPause
 * flag makes finish() do nothing and mExit suppresses navigation, so most paths clear or set them
 * before finishing.
 */
package com.dorbebex.global.splash.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.android.hshopdata.base.activity.BaseActivity;
import com.android.hshopdata.bean.ScrollAdsBean;
import com.android.hshopdata.bean.SystemConfig;
import com.android.hshopdata.constant.Constants;
import com.android.hshopdata.constant.RequestResultCode;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.manager.AgreementStatePreserverWrapper;
import com.android.hshopdata.runnable.SystemConfigRunnable;
import com.android.hshopdata.utils.ActivityUtils;
import com.android.hshopdata.utils.AppUtils;
import com.android.hshopdata.utils.CommonUtils;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.hshopdata.utils.ToastUtils;
import com.android.hshopdata.utils.UIUtils;
import com.android.hshopdata.utils.Utils;
import com.android.hshopdata.utils.image.ImageUtils;
import com.android.hshopdata.utils.image.PathUtils;
import com.android.hshopdata.view.CustomFontButton;
import com.android.kit.common.manager.SeldeBexCookieManager;
import com.android.kit.common.manager.PullUpUtils;
import com.android.kit.common.manager.SysGlobalBEPrivacyConfigRunnable;
import com.android.kit.common.service.DownLoadApkService;
import com.android.kit.common.utils.LocationUtils;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.logmaker.LogMaker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.dorbebex.global.SeldeBexApplication;
import com.dorbebex.global.R;
import com.dorbebex.global.common.manager.CSRFTokenRunnable;
import com.dorbebex.global.dynamicLinks.DynamicLinksHelperKt;
import com.dorbebex.global.home.entities.AdvertisementInfo;
import com.dorbebex.global.home.entities.HomeAdContentEntity;
import com.dorbebex.global.home.view.SeldeBexWapActivity;
import com.dorbebex.global.personalCenter.view.SelectCountryEvent;
import com.dorbebex.global.splash.entities.OpenScreenAd;
import com.dorbebex.global.splash.entities.OpenScreenAdEntity;
import com.dorbebex.global.splash.entities.OpenScreenInfos;
import com.dorbebex.global.splash.entities.OpenScreenInfosEntity;
import com.dorbebex.global.splash.manager.SplashManager;
import com.dorbebex.global.splash.manager.SplashRunnable;
import com.dorbebex.global.utils.PullManager;
import com.dorbebex.global.utils.common.LiveActivityManager;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.base.CidAWiManager;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CookieShareManager;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SafeGsonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.uikit.manager.UIKitDataManager;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SplashActivity extends BaseActivity {
    /**
     * Also sent as the isFrom marker of the SystemConfigRunnable started here;
     * onEvent(SystemConfig) reacts only to configs carrying this exact string, so changing it
     * changes which results are accepted.
     */
    private static final String TAG = "SplashActivity";

    /*open_screen_countDown_time*/
    private static final int MSG_OPEN_SCREEN_FLAG = 1;

    private static final int MSG_SHOW_NETWORK_DIALOG = 2;

    /**
     * Posted by doRequestOpenScreen with LAST_TIME_MAX delay and removed once the ad image loads;
     * if it fires first, the splash ends without an ad. cleanHandleMessage removes it by its
     * literal value 3, so the two must stay equal.
     */
    private static final int MSG_OUT_TIME = 3;

    private static final int COPY_FROM = 2017;

    private static final int COPY_END = 2022;

    private static final int NETWORK_DIALOG_DELTA = 550;

    /**
     * Density-independent gap added under the status bar for the countdown text; at a density of 3
     * it becomes 48 px on top of the status bar height.
     */
    private static final int OPEN_SCREEN_TEXT_MARGIN_TOP = 16;

    /**
     * Upper bound in milliseconds on waiting for the ad image before the splash gives up and moves
     * on.
     */
    private final int LAST_TIME_MAX = 8 * 1000;

    /**
     * Countdown tick in milliseconds. With openScreenTime 3, the image load shows 3, then ticks
     * show 2, 1 and 0, and the fourth tick finishes, so an undisturbed ad stays about four
     * seconds.
     */
    private final int CDT_DELTA = 1 * 1000;

    /**
     * Set by exit() and by openScreenFinish when the splash is not on top of the stack;
     * goToMainPage and openScreenFinish still call finish but skip their jump while it is true.
     */
    private boolean mExit = false;

    /**
     * While true, the overridden finish() returns without finishing. onPause sets it; onResume,
     * onActivityResult, the back key, the terms callbacks and openScreenFinish clear it.
     */
    private boolean isPause = false;

    /*is open open screen*/
    private boolean isOpenScreen = false;

    /**
     * True only after a tap on the ad image, so openScreenFinish passes that ad's product URL
     * along; a tap on the countdown text skips without it.
     */
    private boolean openScreenClick = false;

    /**
     * Cached result of UIUtils.isScreen189, read by getOpenScreenAds to pick which ad set and list
     * to parse.
     */
    private boolean isScreen189 = false;

    /**
     * Container handed to SelectCountryEvent, which builds its country list and terms views inside
     * it.
     */
    private LinearLayout parentLayout;

    /**
     * Shown by onEvent(QuerySiteEntity) when there is no connection; its click listener retries
     * the site query.
     */
    private ViewGroup netWorkErrorLayout;

    private Dialog connectNetWorkDialog;

    private RelativeLayout openScreenLayout;

    /**
     * Picks a random ad index when every ad image has been shown before.
     */
    private SecureRandom random = new SecureRandom();

    /**
     * Shared index into staticPicUrls and staticPrdUrls; both lists are filled in the same order,
     * so one index names the image and the product URL of the same ad.
     */
    private int openScreenIndex = 0;

    /**
     * getOpenScreenAds clears this and then may replace it with the parsed list, which is why
     * readers check it for null as well as for size.
     */
    private List<OpenScreenAd> startupAds = new ArrayList<>();
    /*SHOW NETWORK IMAGE*/
    private ArrayList<String> staticPicUrls = new ArrayList<>();

    /**
     * Product URLs matching staticPicUrls position by position; read in openScreenFinish only
     * after a tap on the image.
     */
    private ArrayList<String> staticPrdUrls = new ArrayList<>();

    /*open screen count down time*/
    private int openScreenTime = 3;

    private TextView mCopyRight;

    private ImageView open_screen_image;

    private TextView openScreenText;

    /**
     * Stops onEvent(QuerySiteEntity) from reprocessing site data once it has been used or once
     * cached site JSON was found; onPause resets it, so a result that arrives after returning is
     * handled again.
     */
    private boolean hasQuerySite = false;

    /**
     * Created in onCreate, or lazily by getAllSitesList when that runs first.
     */
    private SplashManager splashManager;

    /**
     * Created on demand by initSelectCountryEvent; several callers test it for null before use
     * because it is absent until a country list or terms step is needed.
     */
    private SelectCountryEvent selectCountryEvent;

    private SharedPerformanceManager spManager;

    private Dialog termsUpdateDialog;

    /**
     * Holds the activity only weakly. cleanHandleMessage and onDestroy set it to null, and every
     * sender checks for null, which ends the countdown chain and blocks a late image callback.
     */
    private Handler handler = new SplashHandler(this);

    /**
     * Notification page URL, or an empty string when there is none; passed to the home jump and to
     * SeldeBexWapActivity.
     */
    private String fcmUrl = "";

    /**
     * Notification product URL, or an empty string; when it is non-empty, getFcmIntentData leaves
     * fcmUrl unread.
     */
    private String fcmPrdUrl = "";

    private static int currentHashCode = 0;

    /**
     * Shown, together with tryAgainBtn, when the site query returns neither regions nor sites.
     */
    private LinearLayout globalDomainFailedLayout;

    private CustomFontButton tryAgainBtn;

    /**
     * Global routing data, loaded from the cache in refreshSite or delivered by onEvent; while
     * null, siteChooseAndEnterHomepage requests it from the network instead of choosing a site.
     */
    private QuerySiteEntity querySiteEntity = null;

    /**
     * Resumes the flow after TermsActivity; each handled request code first clears isPause so that
     * a following exit() or navigation can really finish this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read through a SafeIntentEx wrapper so the extras below are taken from the wrapper
        // rather than from the raw result intent.
        Intent dataTemp = new SafeIntentEx(data);
        if (requestCode == 116) {
            isPause = false;
        } else if (requestCode == Constants.TERMS_WELCOME) {
            isPause = false;
            // Cancelling the first-time terms exits only when the country list is not on screen,
            // so a cancel while the user is still choosing keeps the splash alive.
            if (resultCode == RequestResultCode.ResultCode.CANCEL) {
                if (selectCountryEvent != null && !selectCountryEvent.isCountryListShow()) {
                    exit();
                }
            } else if (resultCode == RequestResultCode.ResultCode.AGREE) {
                if (selectCountryEvent != null) {
                    selectCountryEvent.convertToNativeSite();
                } else {
                    exit();
                }
            } else if (resultCode == RequestResultCode.ResultCode.AGREE_WAP) {
                CountryInfo countryInfo =
                        dataTemp.getParcelableExtra("countryinfo");
                String language = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
                String countryCode = dataTemp.getStringExtra("countryCode");
                if (selectCountryEvent != null) {
                    selectCountryEvent.goToWapHomePage(countryInfo, countryCode, language);
                } else {
                    exit();
                }
            }
        } else if (requestCode == Constants.UPDATE_TO_TERMS_WELCOME) {
            isPause = false;
            if (resultCode == RequestResultCode.ResultCode.CANCEL) {
                exit();
            } else if (resultCode == RequestResultCode.ResultCode.AGREE) {
                if (selectCountryEvent != null) {
                    String countryLangStr =
                            CommonUtils.getLanguageAndCountry();
                    selectCountryEvent.convertToNativeSite(CommonUtils.getCountry(), countryLangStr);
                } else {
                    exit();
                }
            } else if (resultCode == RequestResultCode.ResultCode.AGREE_WAP) {
                CountryInfo countryInfo =
                        dataTemp.getParcelableExtra("countryinfo");
                String language = LocationUtils.modifyCountryLangStr(countryInfo.getLang_code());
                String countryCode = dataTemp.getStringExtra("countryCode");
                if (selectCountryEvent != null) {
                    selectCountryEvent.goToWapHomePage(countryInfo, countryCode, language);
                } else {
                    exit();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: app status is set before super.onCreate, the layout must exist before
        // initView binds views, and initView must run before initOthers because dealStatusBar
        // reads openScreenText.
        try {
            AppUtils.getInstance().setAppStatus(2);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.index_startupads);
            // Registered before any request is started, so results posted by the runnables started
            // later are delivered to the onEvent methods.
            EventBus.getDefault().register(this);
            FireBaseManager.getInstance().init(getApplicationContext());
            FireBaseManager.getInstance().downloadChannelReport(getApplicationContext());
            // Every splash start drops the stored access token, mail flag and cart id.
            CookieShareManager.newInstance(SeldeBexApplication.getApplication()).deleteValue("accessToken");
            CookieShareManager.newInstance(SeldeBexApplication.getApplication()).deleteValue("hasmail");
            SharedPerformanceManager.newInstance().deleteValue("cartId");
            Utils.isSpecialScreenPhone(this);
            initView();
            // fcmUrl and fcmPrdUrl are still empty here, so the result depends only on whether
            // this is the task root and whether the intent is a launcher MAIN start.
            if (judgeRepeateComing()) {
                finish();
                LiveActivityManager.getInstance().finishHomeActivity();
                return;
            }
            this.spManager = SharedPerformanceManager.newInstance();
            this.splashManager = new SplashManager(this);
            setTheme(R.style.NoActionBar);
            initOthers();
            // initOthers finishes the splash when the install check fails or the launch repeats.
            if (isFinishing()) {
                return;
            }
            initListener();
            // Both branches end in siteChooseAndEnterHomepage; with Play services, it runs only
            // after the dynamic-link lookup, so a link can set pull data first.
            if (onCheckGooglePlayServices()) {
                LogMaker.Companion.e("wmf", "有google服务");
                getDynamicLinksIntentData();
            } else {
                LogMaker.Companion.e("wmf", "没有google服务");
                siteChooseAndEnterHomepage();
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.e(TAG, "onCreate RuntimeException");
        } catch (Exception ex) {
            LogMaker.Companion.d(TAG, "onCreate ERROR");
        }
    }

    /**
     * Chooses the country site: a campaign country from pull data wins when it resolves, a missing
     * stored country or missing routing data triggers a network query, and otherwise the stored
     * site is checked against the routing regions.
     */
    private void siteChooseAndEnterHomepage() {
        LogMaker.Companion.i("wmf", "判断怎么进首页" + CommonUtils.getCountry());
        String campCode = "";
        // The pulled campaign country is considered only when no language has been saved yet under
        // CURRENT_LANG.
        if (TextUtils.isEmpty(SharedPerformanceManager.newInstance().getString("CURRENT_LANG", ""))) {
            boolean isNeedSkip = PullManager.getInstance().needChangeCountry();
            if (isNeedSkip) {
                campCode = PullManager.getInstance().getPullCountry();
            }
        }
        // No previously chosen country means the routing data must be fetched so the user or the
        // pull data can pick one.
        if (TextUtils.isEmpty(CommonUtils.getCountry())) {
            LogMaker.Companion.i(TAG, "本地没有上次站点信息");
            getAllSitesList();
        } else {
            if (!TextUtils.isEmpty(campCode)) {
                if (selectCountryEvent == null) {
                    initSelectCountryEvent();
                }
                CountryInfo info = CommonUtils.getCountryInfoByBeCode(campCode);
                // When the local lookup fails, the code is searched in the routing regions, which
                // needs querySiteEntity; if both lookups fail, the flow falls through to the
                // stored site.
                if (info == null && querySiteEntity != null) {
                    info = LocationUtils.findCountryInfo(campCode, "", querySiteEntity.getRegions());
                }
                if (info != null) {
                    selectCountryEvent.setData(querySiteEntity);
                    selectCountryEvent.goInCountry(info, false, true);
                    return;
                }
            }
            // Recomputed from the stored country on every pass, so later readers of WAP_COUNTRY
            // see the current site type.
            boolean isWap = !Constants.isNativeCountryCode(CommonUtils.getCountry());
            spManager.saveBoolean("WAP_COUNTRY", isWap);
            LogMaker.Companion.i(TAG, "本地有上次站点信息==" + CommonUtils.getCountry());
            if (querySiteEntity == null) {
                LogMaker.Companion.i(TAG, "有本地站点信息，但是却没有获取到保存到全球路由站点信息,这里就联网重新获取一下");
                getAllSitesList();
                return;
            }
            // The stored country missing from the routing regions means its site is offline, so
            // the full country list is shown instead.
            CountryInfo countryInfo = LocationUtils.findCountryInfo("", CommonUtils.getCountry(),
                    querySiteEntity.getRegions());
            if (countryInfo == null) {
                doWithNoPreInfo();
            } else {
                LogMaker.Companion.i(TAG, "本地的上次站点" + CommonUtils.getCountry() + "服务在线");
                doWithHavePreInfo();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (selectCountryEvent != null) {
            selectCountryEvent.hideCountryMainLayout();
        }
        setIntent(intent);
        getIntentData();
        siteChooseAndEnterHomepage();
    }

    /**
     * Web sites with a stored URL go straight to a TAG-marked system config request, whose success
     * leads to agreementRelatedWap; native sites go to the agreement check.
     */
    private void doWithHavePreInfo() {
        if (spManager.getBoolean("WAP_COUNTRY", false)) {
            String url = spManager.getString("CURRENT_WAP_COUNTRY_URL", "");
            if (!TextUtils.isEmpty(url)) {
                LogMaker.Companion.i(TAG, "是wap站点，并且有链接，直接进去");
                BaseHttpManager.startThread(
                        new SystemConfigRunnable(SeldeBexApplication.getApplication(), TAG));
            } else {
                LogMaker.Companion.i(TAG, "是wap站点，但是没有链接，获取全球路由");
                getAllSitesList();
            }
        } else {
            LogMaker.Companion.i(TAG, "是Native站点，接着考虑协议签署的情况");
            agreementRelated();
        }
    }

    /**
     * Used by SplashHandler to schedule the next countdown tick; once handler is null the tick is
     * dropped and the chain stops.
     */
    public void handleMessage(int msg, long time) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msg, time);
        }
    }

    /**
     * Removes the pending timeout and drops the handler, which also makes the image callback,
     * doRequestOpenScreen and handleMessage do nothing from then on.
     */
    private void cleanHandleMessage() {
        if (handler != null) {
            handler.removeMessages(3);
            handler = null;
        }
    }

    /**
     * Reached when the stored country is absent from the routing regions; the user picks a site
     * from the full list.
     */
    private void doWithNoPreInfo() {
        LogMaker.Companion.i(TAG, "本地的上次站点" + CommonUtils.getCountry() + "已下线");
        if (selectCountryEvent == null) {
            initSelectCountryEvent();
        }
        selectCountryEvent.setData(querySiteEntity);
        selectCountryEvent.showAllSitesList();
    }

    /**
     * A mapped but unsigned country is sent through terms, Europe to TermsActivity and others to
     * the update dialog; otherwise the home page opens. Example: an empty country code skips terms
     * even if nothing was signed.
     */
    private void agreementRelatedWap() {
        String countryCode = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
        boolean isEmptyCountryCode = TextUtils.isEmpty(countryCode);
        boolean isSign = AgreementStatePreserverWrapper.getInstance().isAgreementSigned(countryCode);
        if (!isEmptyCountryCode && !isSign) {
            initSelectCountryEvent();
            boolean isEuropeCounty = CommonUtils.isEuropeCountryDouble(CommonUtils.getCountry());
            if (isEuropeCounty) {
                showWelcomePage(true);
            } else {
                showTermsUpdateDialog(true);
            }
        } else {
            goToMainPage();
        }
    }

    /**
     * Same terms check as agreementRelatedWap. When agreement is settled, cached site JSON under
     * the country key lets the ad requests start at once; without it, routing data is fetched
     * first.
     */
    private void agreementRelated() {
        String countryCode = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
        boolean isEmptyCountryCode = TextUtils.isEmpty(countryCode);
        boolean isSign = AgreementStatePreserverWrapper.getInstance().isAgreementSigned(countryCode);
        if (!isEmptyCountryCode && !isSign) {
            initSelectCountryEvent();
            boolean isEuropeCounty = CommonUtils.isEuropeCountryDouble(CommonUtils.getCountry());
            if (isEuropeCounty) {
                showWelcomePage(false);
            } else {
                showTermsUpdateDialog(false);
            }
        } else {
            String querySiteJson = spManager.getString(CommonUtils.getCountry(), "");
            if (!TextUtils.isEmpty(querySiteJson)) {
                // Marking the site query as done makes a later routing result in
                // onEvent(QuerySiteEntity) return early instead of choosing a site again.
                hasQuerySite = true;
                doRequestOpenScreen();
                UIKitDataManager.getInstance().getTemplateInfo(null);
            } else {
                getAllSitesList();
            }
        }
    }

    /**
     * Prepares the screen and the launch context: status bar layout, the install check,
     * notification and referrer data, a second repeat check, the background image, agreement
     * state, the cached routing data and the ad screen type.
     */
    private void initOthers() {
        //Set the status bar background
        dealStatusBar();
        // When DownLoadApkService reports this check true, the splash finishes at once; onCreate
        // then sees isFinishing and stops.
        boolean isCheckInstalled =
                DownLoadApkService.checkInstalledApk(getApplicationContext(), "appStoreEnvOnline");
        if (isCheckInstalled) {
            finish();
            return;
        }

        SafeIntent intent1 = new SafeIntentEx(getIntent());
        this.getIntentData();
        getFcmIntentData(intent1);
        // A notification URL turns the wrapper's action into ACTION_VIEW, so PULL_UP_ACTION below
        // records the start as a view pull-up.
        if (!TextUtils.isEmpty(fcmUrl) || !TextUtils.isEmpty(fcmPrdUrl)) {
            intent1.setAction(Intent.ACTION_VIEW);
            PullUpUtils.setPullUpFromNotification();
        }

        try {
            // The referrer string, or an empty string when there is none, is kept in PULL_UP_URI;
            // a failure only logs.
            Uri referrer = ActivityCompat.getReferrer(SplashActivity.this);
            String uri = referrer == null ? "" : referrer.toString();
            PullUpUtils.PULL_UP_URI = uri;
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "got error");
        }

        PullUpUtils.PULL_UP_ACTION = intent1.getAction();

        // Now the notification URLs are known, so a launcher start that carries one is not treated
        // as a repeat.
        if (judgeRepeateComing()) {
            finish();
            return;
        }
        if (this.getActionBar() != null) {
            this.getActionBar().hide();
        }
        Bitmap bitMap = ImageUtils.readBitMap(getApplicationContext(), R.drawable.open_screen_background);
        open_screen_image.setImageBitmap(bitMap);

        AgreementStatePreserverWrapper.getInstance().init();
        // Loads the cached routing data into querySiteEntity before siteChooseAndEnterHomepage
        // reads it.
        refreshSite();

        // Must run before any ad data is parsed, because getOpenScreenAds chooses its ad set from
        // this flag.
        isScreen189();
        openScreenLayout.setVisibility(View.VISIBLE);
        currentHashCode = hashCode();
    }

    private void initListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the site query only while is_first_open_app still reads true, which is
                // also its value when the key was never saved.
                boolean firstOpen = spManager.getBoolean("is_first_open_app", true);
                if (firstOpen) {
                    getAllSitesList();
                }
            }
        };
        netWorkErrorLayout.setOnClickListener(onClickListener);
    }

    /**
     * Initialize UI
     */
    private void initView() {
        parentLayout = findViewById(R.id.splash_page_layout);
        netWorkErrorLayout = findViewById(R.id.network_error_layout);
        openScreenLayout = findViewById(R.id.open_screen_layout);
        mCopyRight =  findViewById(R.id.copy_right);
        open_screen_image =  findViewById(R.id.open_screen_image);
        openScreenText = findViewById(R.id.open_screen_text);
        globalDomainFailedLayout = findViewById(R.id.global_domain_failed_ll);
        tryAgainBtn = findViewById(R.id.try_again_btn);
        mCopyRight.setText(String.format(Locale.ENGLISH, getString(R.string.copy_right_description), COPY_FROM,
                COPY_END));
    }

    /**
     * Draws the layout under a transparent status bar, then pushes the countdown text down by the
     * status bar height plus 16 dp so it is not hidden; the cast assumes openScreenText sits in a
     * FrameLayout.
     */
    private void dealStatusBar() {
        Window window = getWindow();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        int uiOptions = window.getDecorView().getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(uiOptions);
        int statusBarHeight = UIUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) openScreenText.getLayoutParams();
        lp.topMargin = statusBarHeight + UIUtils.dpToPx(this, OPEN_SCREEN_TEXT_MARGIN_TOP);
        openScreenText.setLayoutParams(lp);
    }

    /**
     * Asks Firebase Dynamic Links for a link in the launch intent; the listeners are bound to this
     * activity, and success and failure both end in siteChooseAndEnterHomepage.
     */
    private void getDynamicLinksIntentData() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            LogMaker.Companion.d(TAG, "wmf, deeplink = " + deepLink);
                        }
                        // A found link rewrites the activity's own intent to ACTION_VIEW with the
                        // parsed URI, so parsePullInfo and PULL_UP_ACTION treat it like a view
                        // pull-up.
                        if (deepLink != null) {
                            Intent intent = getIntent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(DynamicLinksHelperKt.parseDynamicLink(deepLink.toString()));
                            LogMaker.Companion.d(TAG, "wmf, deeplink = " + deepLink);
                            parsePullInfo();
                            SafeIntent intent1 = new SafeIntentEx(intent);
                            PullUpUtils.PULL_UP_ACTION = intent1.getAction();
                        }
                        siteChooseAndEnterHomepage();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LogMaker.Companion.d(TAG, "getDynamicLink:onFailure" + e);
                        siteChooseAndEnterHomepage();
                    }
                });
    }

    /**
     * Any result other than SUCCESS, including states where Play services needs an update, counts
     * as unavailable.
     */
    private boolean onCheckGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * String.valueOf turns a missing extra into the text "null", which is why the checks compare
     * with that string. Example on a native site: only news_detail3 set to X gives fcmPrdUrl
     * "null" then "", and fcmUrl "null" then X.
     */
    private void getFcmIntentData(SafeIntent intent) {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Reads the site type saved by an earlier run, since site choice has not run yet
                // at this point.
                boolean wap = SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false);
                if (wap) {
                    fcmUrl = String.valueOf(extras.get("news_detail5"));
                } else {
                    fcmPrdUrl = String.valueOf(extras.get("news_detail1"));
                    // A usable product URL ends the method early, leaving fcmUrl at its current
                    // value.
                    if (!TextUtils.isEmpty(fcmPrdUrl) && !fcmPrdUrl.equals("null")) {
                        return;
                    }
                    fcmUrl = String.valueOf(extras.get("news_detail2"));
                    if ("null".equals(fcmUrl)) {
                        fcmUrl = String.valueOf(extras.get("news_detail3"));
                    }
                    if ("null".equals(fcmUrl)) {
                        fcmUrl = String.valueOf(extras.get("news_detail4"));
                    }
                }
                // A "null" left here means the extras carry no notification URL at all.
                if ("null".equals(fcmUrl)) {
                    fcmUrl = "";
                }
                if ("null".equals(fcmPrdUrl)) {
                    fcmPrdUrl = "";
                }
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.i(TAG, "getExtras exception ");
        }
    }

    /**
     * Clears the stored CID and WI values before pull data is parsed again, so values from an
     * earlier start do not carry over; spManager is created here if not yet set.
     */
    private void getIntentData() {
        CidAWiManager.clearAll();
        LogMaker.Companion.d(TAG,"进入SplashActivity的getIntentData需要先清理cid wi becode");
        if (spManager == null) {
            spManager = SharedPerformanceManager.newInstance();
        }
        parsePullInfo();
    }

    /**
     * Opens the home page with the notification URL unless exit() has already run; finish still
     * runs in both cases, subject to isPause.
     */
    private void goToMainPage() {
        if (!mExit) {
            JumpActivityUtils.jump2HomeFragment(SplashActivity.this, fcmUrl);
        }
        finish();
    }

    /**
     * Loads the cached routing data; for a native site, or whenever the stored country is native,
     * LocationUtils resolves the native site entry and clears the domain data.
     */
    private void refreshSite() {
        querySiteEntity = CommonUtils.getQuerySiteEntity();
        if (querySiteEntity == null) {
            return;
        }
        boolean wap = spManager.getBoolean("WAP_COUNTRY", false);
        // 本地是native站点
        if (!wap || Constants.isNativeCountryCode(CommonUtils.getCountry())) {
            LocationUtils.findNativeSite(CommonUtils.getCountry(), querySiteEntity.getAll_Sites());
            LocationUtils.clearDomainInfo();
        }
    }

    /**
     * get QuerySitesList success
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuerySiteEntity data) {
        LogMaker.Companion.i(TAG, "data.mQuerySiteEntity() = " + data.getActivityHashCode() + "|hashCode() = " + hashCode());
        if (data.getActivityHashCode() != hashCode()) {
            return;
        }
        querySiteEntity = data;
        // Stored in the framework CommonUtils as well, so later CommonUtils.getQuerySiteEntity
        // calls return it even when the network check below fails.
        com.ixlavik.framework.utils.CommonUtils.setQuerySiteEntity(data);
        LogMaker.Companion.i(TAG, "mQuerySiteEntity save SplashActivity");
        // Without a connection, the error view is shown and hasQuerySite stays unchanged, so a
        // later result can still go through.
        if (!BaseUtils.isConnectionAvailable(getApplicationContext())) {
            // network exception
            ProgressDialogUtil.dismissProgress();
            netWorkErrorLayout.setVisibility(View.VISIBLE);
            return;
        }
        netWorkErrorLayout.setVisibility(View.GONE);
        if (hasQuerySite) {
            return;
        }
        parsePullInfo();
        if (ProgressDialogUtil.isProgressShow()) {
            // Hide Dialog
            ProgressDialogUtil.dismissProgress();
        }
        // Only both lists empty counts as a failed query; with empty regions but some sites, the
        // flow continues, though showAllSitesList then shows nothing.
        if (BaseUtils.isListEmpty(data.getRegions()) && BaseUtils.isListEmpty(data.getAll_Sites())) {
            globalDomainFailedLayout.setVisibility(View.VISIBLE);
            tryAgainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within the fast-click window are ignored so that only one
                    // query is in flight.
                    if (UIUtils.isFastClick()) {
                        return;
                    }
                    ProgressDialogUtil.showProgress(SplashActivity.this, R.string.loading);
                    getAllSitesList();
                }
            });
            return;
        }
        globalDomainFailedLayout.setVisibility(View.GONE);
        hasQuerySite = true;
        initSelectCountryEvent();
        selectCountryEvent.setData(data);
        String siteJson = "";
        String regionsJson = "";
        String allSitesJson = "";
        String jsonSystemConfig = "";
        // If serializing throws, fields not yet reached stay empty strings, and those empty
        // strings are still saved below.
        try {
            siteJson = SafeGsonUtils.toJson(data.getSite());
            regionsJson = SafeGsonUtils.toJson(data.getRegions());
            allSitesJson = SafeGsonUtils.toJson(data.getAll_Sites());
            jsonSystemConfig = SafeGsonUtils.toJson(data.getSystemConfig());
        } catch (JsonSyntaxException ex) {
            LogMaker.Companion.e(TAG, "onEvent JsonSyntaxException:");
        }
        spManager.saveString("ALL_REGIONS_INFO_SITE", siteJson);
        spManager.saveString("ALL_REGIONS_INFO_REGIONS", regionsJson);
        spManager.saveString("ALL_REGIONS_INFO_ALL_SITES", allSitesJson);
        spManager.saveString("ALL_REGIONS_INFO_SYSTEM_CONFIG", jsonSystemConfig);
        //添加cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The CID and WI values go into cookies on the domain of the country they belong to, so
        // the web pages opened later can read them.
        CountryInfo countryInfo = CommonUtils.getCountryInfoByBeCode(CidAWiManager.getCountry());
        if (countryInfo != null) {
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(),
                    "cps_wi=" + CidAWiManager.getWi());
            SeldeBexCookieManager.save2Cookie(cookieManager, countryInfo.getDomain_url(),
                    "cps_id=" + CidAWiManager.getCid());
            LogMaker.Companion.d(TAG,"countryInfo1获取成功，将wi cid 写入cookie");
        }
        // 如果wap结合用户所在国家，那么需要进入指定wap站点
        boolean isNeedSkip = PullManager.getInstance().needChangeCountry();
        String code = isNeedSkip ? PullManager.getInstance().getPullCountry() : "";
        code = CommonUtils.getGoInCountry(code, CommonUtils.getCountry());
        if (!TextUtils.isEmpty(code)) {
            CountryInfo countryInfo1 = CommonUtils.getCountryInfoByBeCode(code);
            if (countryInfo1 == null) {
                countryInfo1 = LocationUtils.findCountryInfo(code, "", querySiteEntity.getRegions());
            }
            // A code that is found neither locally nor in the regions gets a service-stopped toast
            // and the full list.
            if (countryInfo1 == null) {
                LogMaker.Companion.i(TAG, "全球路由里找不到识别的国家");
                ToastUtils.getInstance().showImageToast(SplashActivity.this,
                        getResources().getString(R.string.site_stop_service),
                        null, Toast.LENGTH_LONG);
                showAllSitesList();
            } else {
                LogMaker.Companion.i(TAG, "自动进入国家" + code);
                selectCountryEvent.goInCountry(countryInfo1, false);
            }
        } else {
            LogMaker.Companion.i(TAG, "未识别到国家，让用户自选");
            showAllSitesList();
        }
    }

    /**
     * Needs querySiteEntity and selectCountryEvent to be set; with empty regions no list is shown.
     */
    private void showAllSitesList() {
        if (!BaseUtils.isListEmpty(querySiteEntity.getRegions())) {
            selectCountryEvent.showAllSitesList();
        }
    }

    /**
     * Starts the site query; onEvent(QuerySiteEntity) takes only results whose activity hash code
     * equals this activity's.
     */
    protected void getAllSitesList() {
        if (splashManager == null) {
            splashManager = new SplashManager(this);
        }
        splashManager.querySiteForApp();
    }

    /**
     * Each call builds a new SelectCountryEvent and drops the previous one. The callbacks exit on
     * a terms cancel, record the signature on agree, and open the home page on request.
     */
    private void initSelectCountryEvent() {
        SelectCountryEvent.ClickCountryCallback clickCountryCallback = new SelectCountryEvent.ClickCountryCallback() {
            @Override
            public void cancelTermsEvent() {
                exit();
                isPause = false;
            }

            @Override
            public void agreeTermsEvent() {
                if (selectCountryEvent != null) {
                    selectCountryEvent.initSiteInfo();
                }
                // The signature is saved for the country code mapped from the stored country.
                AgreementStatePreserverWrapper.getInstance()
                        .saveSignAndUploadState(
                                Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()), true, false);
                isPause = false;
            }
            @Override
            public void goToMainPageEvent() {
                goToMainPage();
            }
        };
        selectCountryEvent = new SelectCountryEvent(this, parentLayout, clickCountryCallback, true);
    }

    /**
     * Unregisters from EventBus and clears every pending handler message, so no countdown tick or
     * timeout runs after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialogUtil.dismissProgress();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ActivityUtils.ActivityReleaseHW(this);
        if (connectNetWorkDialog != null && connectNetWorkDialog.isShowing()) {
            connectNetWorkDialog.dismiss();
        }
    }

    /**
     * Drops finish requests while isPause is true; they are not deferred, so callers clear isPause
     * first when they must leave. BadParcelableException thrown while finishing is caught and
     * logged.
     */
    @Override
    public void finish() {
        if (isPause) {
            return;
        }
        try {
            super.finish();
        } catch (BadParcelableException e) {
            LogMaker.Companion.e(TAG, "finish BadParcelableException:");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears isPause so that exit() really finishes, then hands the key to the default
        // handling as well.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isPause = false;
                if (connectNetWorkDialog != null && connectNetWorkDialog.isShowing()) {
                    connectNetWorkDialog.dismiss();
                }
                exit();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Marks the exit so pending navigation is skipped, then asks LiveActivityManager and this
     * activity to finish.
     */
    private void exit() {
        mExit = true;
        LiveActivityManager.getInstance().finishActivity();
        finish();
    }

    /**
     * Resetting hasQuerySite lets a routing result that arrives after returning to this screen be
     * processed again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        hasQuerySite = false;
    }

    @Override
    protected void onResume() {
        LogMaker.Companion.i(TAG, "onResume");
        super.onResume();
        isPause = false;
        FireBaseManager.getInstance().eventScreenView("splash", "splash", "splash");
    }

    /*start the timeout and request the system config, the CSRF token and the all-screen ads*/
    private void doRequestOpenScreen() {
        // Once an ad is on screen, no second timeout or request set is started.
        if (isOpenScreen) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_OUT_TIME, LAST_TIME_MAX);
        }
        BaseHttpManager.startThread(
                new SystemConfigRunnable(SeldeBexApplication.getApplication(), TAG));
        BaseHttpManager.startThread(new CSRFTokenRunnable(SeldeBexApplication.getApplication()));
        BaseHttpManager.startThread(new SplashRunnable(SeldeBexApplication.getApplication()));
        UIKitDataManager.getInstance().clearBottomBar();
        UIKitDataManager.getInstance().resetAPI();
    }

    /**
     * Acts only on configs marked with TAG. On success, web sites go through the agreement check,
     * and native sites either skip the ad when pull data exists or request it; on failure, the
     * handler is dropped and the home page opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemConfig systemConfig) {
        LogMaker.Companion.d(TAG, "onEvent SystemConfig-------" + systemConfig.getIsFrom());
        if (!TextUtils.equals(systemConfig.getIsFrom(), TAG)) {
            return;
        }
        if (systemConfig.isSuccess()) {
            boolean isWapCountry = spManager.getBoolean("WAP_COUNTRY", false);
            if (isWapCountry) {
                agreementRelatedWap();
                return;
            }
            PathUtils.destroyInstance();
            // Launches carrying pull data skip the ad and go straight to SeldeBexWapActivity.
            if (PullManager.getInstance().hasPullInfo()) {
                openScreenFinish();
            } else {
                splashManager.requestOpenScreen(splashManager.initOpenScreenAdReqParam());
            }
        } else {
            cleanHandleMessage();
            LogMaker.Companion.d(TAG, "HAS NOT GOTTEN SYSTEM CONFIG");
            goToMainPage();
        }
    }

    /**
     * Shows the open screen ad once its data has been parsed.
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenScreenInfosEntity data) {
        if (null == data) {
            return;
        }
        OpenScreenInfos openScreenInfos = data.getAdvertisementInfos();
        if (null == openScreenInfos) {
            return;
        }

        getOpenScreenAds(openScreenInfos);
        getOpenScreenUrls(startupAds);
        if (startupAds == null || startupAds.size() == 0) {
            openScreenFinish();
            return;
        }
        if (staticPicUrls == null || staticPicUrls.size() == 0) {
            return;
        }
        // isNewPicUrl sets openScreenIndex itself when it finds an unseen image; otherwise a
        // random ad is chosen. Example: with three ads, all seen before, the index is 0, 1 or 2.
        boolean isNewPic = isNewPicUrl(staticPicUrls);

        if (!isNewPic) {
            openScreenIndex = random.nextInt(startupAds.size());
        }

        // Loading and failure both show the splash background, and the memory cache is off, so an
        // ad image is always fetched rather than served from memory.
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.open_screen_background)
                .setFailureDrawableId(R.drawable.open_screen_background)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setIgnoreGif(false)
                .setUseMemCache(false)
                .build();

        org.xutils.common.Callback.CommonCallback<Drawable> commonCallback =
                new org.xutils.common.Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                        // A null handler means the splash is already finishing, so a late load
                        // does not start a countdown.
                        if (handler == null) {
                            return;
                        }
                        // Removing the timeout hands control to the countdown, which ends the
                        // splash after openScreenTime ticks.
                        handler.removeMessages(MSG_OUT_TIME);
                        isOpenScreen = true;
                        openScreenText.setVisibility(View.VISIBLE);
                        openScreenText.setText(getResources()
                                .getString(R.string.open_screen_count_down_time, openScreenTime));
                        handler.sendEmptyMessageDelayed(MSG_OPEN_SCREEN_FLAG, CDT_DELTA);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        openScreenFinish();
                    }

                    @Override
                    public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                };
        x.image().bind(open_screen_image, staticPicUrls.get(openScreenIndex), options, commonCallback);
        openScreenText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreenFinish();
            }
        });
        // Tapping the image marks the click, so the next page receives this ad's product URL.
        open_screen_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreenClick = true;
                openScreenFinish();
            }
        });
    }

    /**
     * Rebuilds both URL lists side by side from the ads; for a null or empty input the lists are
     * left as they were.
     */
    public void getOpenScreenUrls(List<OpenScreenAd> startupAds) {
        if (startupAds == null || startupAds.size() == 0) {
            return;
        }
        Iterator<OpenScreenAd> iterator = startupAds.iterator();
        staticPicUrls.clear();
        staticPrdUrls.clear();
        while (iterator.hasNext()) {
            OpenScreenAd openScreenAd = iterator.next();
            staticPicUrls.add(openScreenAd.getAdPicUrl());
            staticPrdUrls.add(openScreenAd.getAdPrdUrl());
        }
    }

    /**
     * Clears the ad list, parses the JSON content of the ad set for this screen type into
     * startupAds, and stores the single home ad under brand_service_site_ad. Both early returns
     * also skip that store.
     */
    public void getOpenScreenAds(OpenScreenInfos openScreenInfos) {
        startupAds.clear();
        AdvertisementInfo advertisementInfo = null;
        if (!isScreen189) {
            advertisementInfo = openScreenInfos.getApp_startup_static_ads();
        } else {
            advertisementInfo = openScreenInfos.getApp_startup_static_189ads();
        }
        if (advertisementInfo == null) {
            return;
        }
        OpenScreenAdEntity openScreenAdEntity = null;
        String content = advertisementInfo.getContent();
        if (content == null || content.length() == 0) {
            return;
        }
        try {
            openScreenAdEntity = SafeGsonUtils.fromJson(content, OpenScreenAdEntity.class);
            if (!isScreen189) {
                // The list reference is replaced by the parsed one, which is why the caller checks
                // startupAds for null.
                startupAds = openScreenAdEntity.getStartupAds();
            } else {
                startupAds = openScreenAdEntity.getStartupAdsOEN();
            }
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.d(TAG, "JsonSyntaxException");
        }
        ScrollAdsBean adsBean = parseSingleHomeAdContent(openScreenInfos.getApp_index_desc_ad());
        if (adsBean != null) {
            String jsonAdsBean = "";
            try {
                jsonAdsBean = SafeGsonUtils.toJson(adsBean);
            } catch (JsonSyntaxException e) {
                LogMaker.Companion.e(TAG, "exception");
            }
            spManager.saveString("brand_service_site_ad",
                    jsonAdsBean);
        }

    }

    /**
     * Returns null only for a null input; unparsable content yields an empty ScrollAdsBean, and
     * parsed content yields its single ad.
     */
    private ScrollAdsBean parseSingleHomeAdContent(AdvertisementInfo advertisementInfo) {
        if (advertisementInfo == null) {
            return null;
        }
        ScrollAdsBean bean = new ScrollAdsBean();
        HomeAdContentEntity entity = null;
        try {
            entity = SafeGsonUtils.fromJson(advertisementInfo.getContent(), HomeAdContentEntity.class);
        } catch (Exception e) {
            LogMaker.Companion.e(TAG, "exception");
        }
        if (entity != null) {
            bean = entity.getSingleAd();
        }
        return bean;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is only logged; no other code is handled.
        switch (requestCode) {
            case 1:
                LogMaker.Companion.d(TAG,"[READ_WRITE_PERMISSION]");
                break;
            default:
                break;
        }
    }

    /**
     * Called once from initOthers, before any ad parsing reads the flag.
     */
    private void isScreen189() {
        isScreen189 = UIUtils.isScreen189(this);
    }

    /*open screen finish*/
    private void openScreenFinish() {
        cleanHandleMessage();
        isPause = false;
        // Passing zero for both animations removes the transition from the splash to the next
        // page.
        overridePendingTransition(0, 0);
        Intent intent = new Intent(this, SeldeBexWapActivity.class);
        if (openScreenClick == true) {
            intent.putExtra("splash_prd_url", staticPrdUrls.get(openScreenIndex));
        }
        if (!TextUtils.isEmpty(fcmUrl)) {
            intent.putExtra("fcm_url", fcmUrl);
        }
        if (!TextUtils.isEmpty(fcmPrdUrl)) {
            intent.putExtra("fcm_prd_url", fcmPrdUrl);
        }

        boolean isTop = BaseUtils.isStackTop(this);
        if (!isTop) {
            mExit = true;
        }

        // 进入APP
        if (!mExit) {
            JumpActivityUtils.backToHome(SplashActivity.this, intent);
        }

        finish();
    }

    /**
     * Rewrites the whole seen-image list as one JSON array under LOCAL_SPLASH_URL.
     */
    private void saveNewPicUrl(ArrayList<String> newUrlList) {
        JsonArray jsonArray = new JsonArray();
        for (String url : newUrlList) {
            jsonArray.add(url);
        }
        spManager.saveString("LOCAL_SPLASH_URL", jsonArray.toString());
    }

    /**
     * Returns true and selects the first image not yet in the stored list, adding only that one.
     * Example: stored A and B, current A, B and C give index 2 and store A, B and C, so each
     * launch shows one unseen ad until none remain.
     */
    private boolean isNewPicUrl(ArrayList<String> splashUrls) {
        ArrayList<String> list = null;
        try {
            list =
                    SafeGsonUtils.fromJson(spManager.getString("LOCAL_SPLASH_URL", ""), ArrayList.class);
        } catch (JsonSyntaxException e) {
            LogMaker.Companion.i(TAG, " inisNewPicUrl contains");
        }
        // A parse failure or a null result starts from an empty list, so the first URL counts as
        // new.
        if (list == null) {
            list = new ArrayList<>();
        }
        int size = splashUrls.size();
        // 遍历这个图片组 如果发现有本地不存在的图片就保存进去 找到一张去展示  如果都存在的话 就随机展示
        for (int i = 0; i < size; i++) {
            if (!list.contains(splashUrls.get(i))) {
                openScreenIndex = i;
                list.add(splashUrls.get(i));
                saveNewPicUrl(list);
                return true;
            } else {
                LogMaker.Companion.i(TAG, " inisNewPicUrl contains");
            }
        }
        return false;
    }

    /**
     * Static, with a weak reference, so pending messages do not keep a destroyed activity alive;
     * messages are dropped when the activity is gone or canUpdateView returns false.
     */
    static class SplashHandler extends Handler {
        WeakReference<SplashActivity> mWeakReference;

        SplashHandler(SplashActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity splashActivity = mWeakReference.get();
            if (splashActivity == null || !splashActivity.canUpdateView()) {
                return;
            }
            int what = msg.what;
            switch (what) {
                case MSG_OPEN_SCREEN_FLAG:
                    // Example: with openScreenTime 1 the text shows 0 and one more tick is posted;
                    // at 0 the splash finishes.
                    if (splashActivity.openScreenTime > 0) {
                        splashActivity.openScreenTime = splashActivity.openScreenTime - 1;
                        splashActivity.openScreenText
                                .setText(splashActivity.getResources()
                                        .getString(R.string.open_screen_count_down_time, splashActivity.openScreenTime));
                        splashActivity.handleMessage(MSG_OPEN_SCREEN_FLAG, splashActivity.CDT_DELTA);
                    } else {
                        splashActivity.openScreenFinish();
                    }
                    break;
                case MSG_OUT_TIME:
                    splashActivity.openScreenFinish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only for a launcher MAIN start with no notification URLs into a task where this
     * is not the root activity; any notification URL always gives false.
     */
    private boolean judgeRepeateComing() {
        if (TextUtils.isEmpty(fcmPrdUrl) && TextUtils.isEmpty(fcmUrl)) {
            if (!isTaskRoot()) {
                SafeIntent intent = new SafeIntentEx(getIntent());
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null &&
                        action.equals(Intent.ACTION_MAIN)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the title and text by which agreement changed, both, privacy or user terms; when
     * neither is new, TermsActivity opens instead. Otherwise it starts the privacy config request
     * and shows an agree or cancel dialog.
     */
    private void showTermsUpdateDialog(final boolean isWap) {
        boolean ifPolicyStateNew = AgreementStatePreserverWrapper.getInstance().isPolicyAgrNew(Constants.Country
                .getCountryCodeByBeCode(CommonUtils.getCountry()));
        boolean ifUserStateNew = AgreementStatePreserverWrapper.getInstance().isUserAgrNew(Constants.Country
                .getCountryCodeByBeCode(CommonUtils.getCountry()));
        String titleMsg = "";
        CharSequence contentMsg = "";
        if (ifPolicyStateNew && ifUserStateNew) {
            titleMsg = getString(R.string.update_all_title);
            contentMsg = getText(R.string.update_all_terms);
        } else if (ifPolicyStateNew) {
            titleMsg = getString(R.string.update_privacy_title);
            contentMsg = getText(R.string.update_privacy_terms);
        } else if (ifUserStateNew) {
            titleMsg = getString(R.string.update_user_title);
            contentMsg = getText(R.string.update_user_terms);
        } else {
            showWelcomePage(isWap);
            return;
        }
        SysGlobalBEPrivacyConfigRunnable thread =
                new SysGlobalBEPrivacyConfigRunnable(SeldeBexApplication.getApplication(), "", "");
        BaseHttpManager.startThread(thread);

        termsUpdateDialog =
                SeldeBexDialogs.showTwoButtonAndContentWithTitleDialog(this, CommonUtils.getCountry(),
                        CommonUtils.getLanguageAndCountry(), 20, titleMsg, contentMsg,
                        getString(R.string.agree), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps within 800 ms of the previous tap are ignored, so the
                                // agreement is saved only once.
                                if (UIUtils.isFastClick(800L)) {
                                    return;
                                }
                                if (termsUpdateDialog != null) {
                                    termsUpdateDialog.dismiss();
                                }
                                LogMaker.Companion.i(TAG, "不需要设置营销消息");
                                // Agreeing in this dialog records that marketing messages are not
                                // set.
                                spManager.saveBoolean("whether_set_sale_info", false);
                                AgreementStatePreserverWrapper.getInstance()
                                        .saveSignAndUploadState(
                                                Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()),
                                                true, false);
                                // The site type passed in decides whether the web home page or the
                                // native site opens after agreeing.
                                if (isWap) {
                                    CountryInfo countryInfo =
                                            CommonUtils.getCountryInfoByBeCode(CommonUtils.getCountry());
                                    selectCountryEvent.goToWapHomePage(countryInfo, CommonUtils.getCountry(),
                                            CommonUtils.getLanguageAndCountry());
                                } else {
                                    selectCountryEvent.convertToNativeSite(CommonUtils.getCountry(),
                                            CommonUtils.getLanguageAndCountry());
                                }
                            }
                        }, getString(R.string.order_detail_cancel_btn),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UIUtils.isFastClick(800L)) {
                                    return;
                                }
                                if (termsUpdateDialog != null) {
                                    termsUpdateDialog.dismiss();
                                }
                                exit();
                            }
                        });
        termsUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is acted on at key release only and consumed, so the dialog's default
                // cancel does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    exit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Opens TermsActivity for UPDATE_TO_TERMS_WELCOME; its answer comes back through
     * onActivityResult, and isPause stays set from onPause while it covers the splash.
     */
    private void showWelcomePage(boolean isWap) {
        Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra("countryiswap", isWap);
        intent.putExtra("countryCode", CommonUtils.getCountry());
        intent.putExtra("countryLang", CommonUtils.getLanguageAndCountry());
        intent.putExtra("isFromSplashActivity", true);
        startActivityForResult(intent, Constants.UPDATE_TO_TERMS_WELCOME);
    }

    /**
     * Keeps only the first pull data found: it returns when PullManager already holds some, and
     * parses only ACTION_VIEW intents, such as a notification start or a rewritten dynamic link.
     */
    private void parsePullInfo() {
        boolean hasPullInfo = PullManager.getInstance().hasPullInfo();
        if (hasPullInfo) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            PullManager.getInstance().parsePullInfo(this, new SafeIntentEx(intent).getData());
        }
    }
}
