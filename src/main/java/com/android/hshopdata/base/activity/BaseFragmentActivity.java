/*
 * Adds a connectivity check that shows the network error layout when offline, and asks the shared
 * lifecycle proxy maker for the fragment-activity proxy instead of the common one.
 */
package com.android.hshopdata.base.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.android.hshopdata.SeldeBexCommonManager;
import com.android.hshopdata.interfaces.IActivityLifecycleOptProxy;
import com.android.hshopdata.interfaces.ILifecycleListenerMaker;
import com.ixlavik.framework.utils.BaseUtils;

public class BaseFragmentActivity extends CommonBaseActivity {

  @SuppressLint("NewApi")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public boolean checkAndShowNetWork() {
    boolean result = BaseUtils.isConnectionAvailable(this);
    if(!result) {
      showErrorLayout(NET_ERROR);
    }
    return result;
  }

  @Override
  protected IActivityLifecycleOptProxy createProxy() {
    // When no maker is registered this returns null, which leaves every proxy hook in the base
    // class a no-op.
    ILifecycleListenerMaker maker = SeldeBexCommonManager.getInstance().getLifecycleProxyMaker();
    if(maker!=null){
      return maker.makeBaseFragmentActivityLifecycleProxy();
    }
    return null;
  }
}
