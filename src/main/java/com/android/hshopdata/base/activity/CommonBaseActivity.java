/*
 * A FragmentActivity base that forwards lifecycle events, content-view changes, back presses,
 * permission results, state saves and menu selections to an optional IActivityLifecycleOptProxy
 * obtained from the shared common manager. The proxy is created at the start of onCreate, before
 * super.onCreate, so its onActivityCreating hook sees the activity before the framework does.
 * Without a maker the proxy stays null and every hook is skipped. After setContentView the proxy
 * supplies the error and alert layouts, and error display is delegated back to it. On Android 8.0
 * with a translucent or floating theme, onCreate first clears the fixed screen orientation through
 * reflection.
 */
package com.android.hshopdata.base.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.hshopdata.SeldeBexCommonManager;
import com.android.hshopdata.interfaces.IActivityLifecycleOptProxy;
import com.android.hshopdata.interfaces.ILifecycleListenerMaker;
import com.android.hshopdata.utils.Immersion.ImmersionUtil;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.annotation.AspectAnnotation;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class CommonBaseActivity extends FragmentActivity {
  private static final String TAG = "CommonBaseActivity";
  protected ActionBar mActionBar;
  protected SharedPerformanceManager spManager;
  protected ViewGroup mErrorLayout;
  protected ViewGroup mNetworkErrorAlert;
  protected ViewGroup mServerErrorAlert;

  /**
   * Error codes passed to showErrorLayout; the proxy decides what each one displays.
   */
  public static final int NO_ERROR = 0;
  public static final int NET_ERROR = 1;
  public static final int SYSTEM_ERROR = 2;
  public static final int NO_CONTENT_ERROR = 3;
  public static final int NO_LOG_IN = 4;

  private IActivityLifecycleOptProxy mLifecycleProxy;

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onProxySetContentView();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onProxySetContentView();
  }

  @AspectAnnotation
  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // This has to run before super.onCreate, where the Android 8.0 framework checks the requested
    // orientation of translucent or floating activities. Because of short-circuit evaluation, the
    // reflective theme check only runs on API 26.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
      boolean result = fixOrientation();
      LogMaker.Companion.i(TAG, "AndroidO fixOrientation()：" + result);
    }
    // The proxy must exist before onProxyCreating, and both run before super.onCreate so the proxy
    // can prepare the activity first.
    onCreateProxy();
    onProxyCreating(savedInstanceState);
    super.onCreate(savedInstanceState);
    onProxyCreated(savedInstanceState);
    // Status bar setup and language switching follow super.onCreate, and each activity gets its
    // own SharedPerformanceManager instance.
    setStatusBar();
    spManager = SharedPerformanceManager.newInstance();
    CommonUtils.switchLanguage(this);
  }

  protected void setStatusBar() {
    ImmersionUtil.setRootViewFitsSystemWindows(this, true);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    onProxyResumed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    onProxyPaused();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @AspectAnnotation
  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters from the default EventBus after the framework teardown and before the proxy's
    // destroy hook.
    EventBus.getDefault().unregister(this);
    onProxyDestroyed();
  }

  @Override
  public void onBackPressed(){
    super.onBackPressed();
    onProxyBackPressed();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    onProxyRequestPermissionsResult(requestCode,permissions,grantResults);
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState){
    super.onSaveInstanceState(outState);
    onProxySaveInstanceState(outState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item){
    // The proxy is notified before the default handling, and nothing it does changes the returned
    // value.
    onProxyOptionsItemSelected(item);
    return super.onOptionsItemSelected(item);
  }

  /**
   * 页面未销毁且未结束时才可更新界面
   */
  public boolean canUpdateView() {
    return !isDestroyed() && !isFinishing();
  }

  /**
   * 显示错误布局
   */
  public void showErrorLayout(int errorCode) {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.showErrorLayout(this, errorCode);
    }
  }


  /**
   * Subclasses override this to request a different proxy from the same maker; a null return
   * disables all proxy hooks.
   */
  protected IActivityLifecycleOptProxy createProxy() {
    ILifecycleListenerMaker maker = SeldeBexCommonManager.getInstance().getLifecycleProxyMaker();
    if (maker != null) {
      return maker.makeCommonBaseActivityLifecycleProxy();
    }
    return null;
  }

  private void onCreateProxy() {
    this.mLifecycleProxy = createProxy();
  }

  private void onProxyCreating(Bundle savedInstanceState) {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onActivityCreating(this, savedInstanceState);
    }
  }

  private void onProxyCreated(Bundle savedInstanceState) {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onActivityCreated(this, savedInstanceState);
    }
  }

  private void onProxyResumed() {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onActivityResumed(this);
    }
  }

  private void onProxyPaused() {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onActivityPaused(this);
    }
  }

  private void onProxyDestroyed() {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onActivityDestroyed(this);
    }
  }

  private void onProxySetContentView() {
    if (mLifecycleProxy != null) {
      // Slots in the returned array map by position: 0 is the error layout, 1 is the server error
      // alert and 2 is the network error alert. A two-element array therefore leaves
      // mNetworkErrorAlert unchanged.
      ViewGroup[] layouts = mLifecycleProxy.onSetContentView(this);
      if (layouts.length > 0) {
        mErrorLayout = layouts[0];
      }
      if (layouts.length > 1) {
        mServerErrorAlert = layouts[1];
      }
      if (layouts.length > 2) {
        mNetworkErrorAlert = layouts[2];
      }
      if (layouts.length > 3) {
        //预留出来的扩展字段
        LogMaker.Companion.i(TAG,"TODO");
      }
    }
  }

  private void onProxyBackPressed() {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onBackPressed(this);
    }
  }

  private void onProxyRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }
  }

  private void onProxySaveInstanceState(Bundle outState) {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onActivitySaveInstanceState(this,outState);
    }
  }

  private void onProxyOptionsItemSelected(MenuItem item) {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.onOptionsItemSelected(this, item);
    }
  }

  /**
   * 设置错误布局
   */
  public void setErrorLayout() {
    if (mLifecycleProxy != null) {
      mLifecycleProxy.setErrorLayout(this);
    }
  }

  /**
   * 设置错误界面的点击事件
   */
  public void setErrorLayoutClickListener(View.OnClickListener listener) {
    // This only takes effect after setContentView has received a layout from the proxy; until then
    // the listener is dropped.
    if (mErrorLayout != null) {
      mErrorLayout.setOnClickListener(listener);
    }
  }

  /**
   * 判断当前窗口主题是否为透明或浮动
   */
  private boolean isTranslucentOrFloating() {
    boolean isTranslucentOrFloating = false;
    try {
      // Reads the framework-internal Window styleable array by reflection and lets
      // ActivityInfo.isTranslucentOrFloating judge the current theme. Any reflection failure is
      // logged and counts as not translucent.
      int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
              .getField("Window")
              .get(null);
      final TypedArray ta = obtainStyledAttributes(styleableRes);
      try {
        Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
        m.setAccessible(true);
        isTranslucentOrFloating = (boolean) m.invoke(null, ta);
        m.setAccessible(false);
      } finally {
        // The TypedArray is recycled even if the reflective call throws.
        ta.recycle();
      }
    } catch (Throwable e) {
      LogMaker.Companion.i(TAG, "isTranslucentOrFloating :" + e.getMessage());
    }
    return isTranslucentOrFloating;
  }

  /**
   * 以下为解决8.0解决透明主题bug
   */
  private boolean fixOrientation() {
    boolean result = false;
    try {
      // Sets screenOrientation on the activity's own ActivityInfo to -1, the unspecified
      // orientation, so no fixed orientation is requested. Returns true only if the reflective
      // write succeeds.
      Field field = Activity.class.getDeclaredField("mActivityInfo");
      field.setAccessible(true);
      ActivityInfo o = (ActivityInfo) field.get(this);
      o.screenOrientation = -1;
      field.setAccessible(false);
      result = true;
    } catch (Throwable e) {
      LogMaker.Companion.i(TAG, "fixOrientation :" + e.getMessage());
    }
    return result;
  }

}
