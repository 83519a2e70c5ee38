/*
 * Wires up app-wide modules once at startup from a single Application. init stores the Application
 * in mApp, which every setup step reads, then runs the steps in a fixed order: string-resource
 * URLs, logging, the common module's hooks, login analytics callbacks, and finally the HTTP
 * client. The common module receives factories and callbacks (dialogs, lifecycle proxies, toolbar
 * click routing, current user id, screen-view upload) that it calls later. It also receives the
 * env parameters. The HTTP client gets its interceptors, a LogMaker-backed logger and a lifecycle
 * check that drops callbacks for dead screens.
 */
package com.dorbebex.global;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.hshopdata.SeldeBexCommonManager;
import com.android.hshopdata.bean.TabShowEventEntity;
import com.android.hshopdata.constant.EventConstants;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.hshopdata.interceptor.CSRFTokenInterceptor;
import com.android.hshopdata.interceptor.CommonParamsInterceptor;
import com.android.hshopdata.interceptor.CookieInterceptor;
import com.android.hshopdata.interceptor.HeaderInterceptor;
import com.android.hshopdata.interfaces.IActivityLifecycleOptProxy;
import com.android.hshopdata.interfaces.IDialogMaker;
import com.android.hshopdata.interfaces.ILifecycleListenerMaker;
import com.android.hshopdata.interfaces.IUploadManager;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.JumpActivityUtils;
import com.android.kit.common.view.SeldeBexDialogs;
import com.android.logmaker.LogMaker;
import com.android.logmaker.interfaces.IWriter;
import com.dorbebex.global.lifecycleProxy.BaseActivityLifecycleOptProxy;
import com.dorbebex.global.lifecycleProxy.BaseFragmentActivityLifecycleOptProxy;
import com.dorbebex.global.lifecycleProxy.CommonBaseActivityLifecycleOptProxy;
import com.dorbebex.global.personalCenter.manager.PersonalCenterHelper;
import com.dorbebex.global.personalCenter.view.SettingWapPushActivity;
import com.dorbebex.seldebex.network.CallbackLifecycleHandler;
import com.dorbebex.seldebex.network.HttpCallback;
import com.dorbebex.seldebex.network.HttpConfigs;
import com.dorbebex.seldebex.network.HttpLogger;
import com.dorbebex.seldebex.network.HttpManager;
import com.ixlavik.framework.utils.AppUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.seldebex.login.AccountManager;
import com.seldebex.login.ILoginActionCallback;
import com.seldebex.login.NewLoginManager;

public class SeldeBexModuleManager {

    private static final String TAG = "SeldeBexModuleManager";

    /**
     * Set only by init and read by each private init step, all of which run inside that one call.
     */
    private Application mApp;

    /**
     * The holder class is initialized on its first access, so the single instance is created
     * lazily and, by JVM class-initialization rules, exactly once even with concurrent callers.
     */
    public static SeldeBexModuleManager getInstance() {
        return SeldeBexModuleManagerHolder.seldeBexModuleManager;
    }

    private static class SeldeBexModuleManagerHolder {
        private static SeldeBexModuleManager seldeBexModuleManager = new SeldeBexModuleManager();
    }

    /**
     * LogMaker is initialized before the common, login and network steps because their callbacks
     * and error paths log through it. Returns this so the call can be chained.
     */
    public SeldeBexModuleManager init(Application appContext) {
        mApp = appContext;
        initEnv();
        initLogMaker();
        initSeldeBexCommon();
        initLogin();
        initNetwork();
        return this;
    }

    private void initEnv() {
        // Copies two URLs from string resources into static MCPConstants fields.
        MCPConstants.setSearchAddressUrl(mApp.getString(R.string.search_address));
        MCPConstants.setSearchDetailAddressUrl(mApp.getString(R.string.query_detail_address));
    }

    /**
     * 初始化网络库
     */
    private void initNetwork() {
        // Any exception while building the config or in HttpManager.init is logged and swallowed,
        // so app startup continues even if the network layer failed to initialize.
        try {
            HttpConfigs httpConfigs = new HttpConfigs();
            // Interceptors are registered in this order, and the cookie and CSRF ones are given
            // the Application; addInterceptors returns the config, which allows the chain.
            httpConfigs
                    .addInterceptors(new CommonParamsInterceptor())
                    .addInterceptors(new HeaderInterceptor())
                    .addInterceptors(new CookieInterceptor(mApp))
                    .addInterceptors(new CSRFTokenInterceptor(mApp));
            // Routes the network library's info and error lines into LogMaker.
            httpConfigs.setLogger(new HttpLogger() {
                @Override
                public void i(String tag, String msg) {
                    LogMaker.Companion.i(true, tag, msg);
                }

                @Override
                public void e(String tag, String msg) {
                    LogMaker.Companion.e(true, tag, msg);
                }
            });
            httpConfigs.setCallbackHandler(new CallbackLifecycleHandler() {
                @Override
                public boolean validateLifecycle(HttpCallback httpCallback) {
                    // Returns false for a destroyed or finishing Activity and for a removing or
                    // detached androidx Fragment. Any other owner, including null (instanceof is
                    // false for null), returns true. Example: an Activity that has called finish()
                    // gives isFinishing() true, so the callback is rejected.
                    Object lifecycle = httpCallback.getInnerCallback();
                    if (lifecycle instanceof Activity) {
                        return !((Activity) lifecycle).isDestroyed() && !((Activity) lifecycle).isFinishing();
                    } else if (lifecycle instanceof Fragment) {
                        return !((Fragment) lifecycle).isRemoving() && !((Fragment) lifecycle).isDetached();
                    } else {
                        return true;
                    }
                }
            });
            HttpManager.init(mApp, httpConfigs);
        } catch (RuntimeException re) {
            // RuntimeException is caught first and logged with a generic message; other exceptions
            // fall to the next clause.
            LogMaker.Companion.e(TAG, "RuntimeException");
        } catch (Exception ex) {
            LogMaker.Companion.e(TAG, "com.vmall.client.VmallApplication.initHttpManager");
        }
    }

    private void initLogin() {
        // Bridges login events to Firebase analytics. A start records a click event. A success
        // first sets the user id property from AccountManager, then logs the success event with
        // the stored account_type preference, or "" when it is absent.
        NewLoginManager.Companion.getINSTANCE().init(mApp, new ILoginActionCallback() {

            @Override
            public void onLoginStart(String loginType) {
                FireBaseManager.getInstance().eventLoginClick();
            }

            @Override
            public void onLoginSuccess(String loginType) {
                FireBaseManager.getInstance().setUserIdProperty(AccountManager.Companion.getINSTANCE().getUid());
                FireBaseManager.getInstance().eventLoginSuccess(SharedPerformanceManager.newInstance().getString("account_type", ""));
            }
        });
    }

    private void initLogMaker() {
        // Both methods are empty, so any line LogMaker hands to this writer is dropped.
        IWriter homeWriter = new IWriter() {

            @Override
            public void write(String line) {
            }

            @Override
            public void blink() {
            }
        };

        // The debuggable state of the APK is passed to LogMaker as its debug switch.
        boolean isApkInDebug = AppUtils.isApkDebugable();
        // If init was given null, logger setup is skipped.
        if (null != mApp) {
            LogMaker.Companion.getInstance().init(
                    mApp,
                    homeWriter,
                    null,
                    isApkInDebug,
                    true,
                    false,
                    false,
                    mApp.getPackageName());
        }
    }


    /**
     * 初始化Common模块
     */
    private void initSeldeBexCommon() {
        SeldeBexCommonManager.setEnvParam("",
                "",
                "",
                false,
                true,
                "com.hihonor.hstore.global",
                "appStoreEnvOnline"
        );
        // Each setter returns the manager, so all hooks are registered in one chain on the shared
        // instance.
        SeldeBexCommonManager.getInstance()
                .setDialogMaker(new IDialogMaker() {

                    @Override
                    public Dialog showTwoButtonWithoutTitleDialog(Context cxt, String msg, String okBtnText, View.OnClickListener okListener, String cancelBtnText, View.OnClickListener cancelListener) {
                        return SeldeBexDialogs.showTwoButtonWithoutTitleDialog(cxt, msg, okBtnText, okListener, cancelBtnText, cancelListener);
                    }
                })
                .setLifecycleProxyMaker(new ILifecycleListenerMaker() {

                    // Each factory method returns a new proxy instance on every call instead of
                    // sharing one.
                    @Override
                    public IActivityLifecycleOptProxy makeBaseActivityLifecycleProxy() {
                        return new BaseActivityLifecycleOptProxy();
                    }

                    @Override
                    public IActivityLifecycleOptProxy makeBaseFragmentActivityLifecycleProxy() {
                        return new BaseFragmentActivityLifecycleOptProxy();
                    }

                    @Override
                    public IActivityLifecycleOptProxy makeCommonBaseActivityLifecycleProxy() {
                        return new CommonBaseActivityLifecycleOptProxy();
                    }
                })
                .setSearchBarDefaultClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Dispatches toolbar clicks by view id; ids not listed fall through the
                        // switch and do nothing.
                        Context context = view.getContext();
                        switch (view.getId()) {
                            case R.id.layout_iv_search:
                                JumpActivityUtils.jump2SearchPage(context);
                                break;
                            case R.id.layout_iv_cart:
                                JumpActivityUtils.jump2WapCart(context, false);
                                break;
                            // Back and cancel share one branch, which closes the screen by casting
                            // the view's Context to Activity, so that Context must be an Activity.
                            case R.id.back_layout:
                            case R.id.cancel_layout:
                                ((Activity) context).finish();
                                break;
                            case R.id.layout_iv_setting:
                                context.startActivity(new Intent(context, SettingWapPushActivity.class));
                                break;
                            case R.id.layout_iv_message_bell:
                                new PersonalCenterHelper(context).doJumpActivity(R.id.layout_iv_message_bell, false);
                                break;
                            // After jumping to the home screen, posts a tab event selecting the
                            // user-center tab; the next branch does the same for the index tab.
                            case R.id.account_layout:
                                JumpActivityUtils.jump2HomeFragment(context, true, true);
                                new TabShowEventEntity(EventConstants.TAB_USERCENTER).sendToTarget();
                                break;
                            case R.id.tv_honor:
                                JumpActivityUtils.jump2HomeFragment(context, true);
                                new TabShowEventEntity(EventConstants.TAB_INDEX).sendToTarget();
                                break;
                        }
                    }
                })
                .setLoginManager(() -> AccountManager.Companion.getINSTANCE().getUid())
                .setUploadManager(new IUploadManager() {

                    @Override
                    public void uploadScreenView(String name) {
                        // Screen-view names are forwarded unchanged to FireBaseManager.
                        FireBaseManager.getInstance().uploadScreenView(name);
                    }
                });
    }

}
