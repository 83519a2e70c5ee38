package com.android.hshopdata.base.activity;

import android.view.View;

import com.android.hshopdata.SeldeBexCommonManager;
import com.android.hshopdata.interfaces.IActivityLifecycleOptProxy;
import com.android.hshopdata.interfaces.ILifecycleListenerMaker;

/**
 * Base of the shop's ordinary screens: takes the base-activity lifecycle proxy (theme and action
 * bar set-up) and adds the view lookup and the shop-document flag its subclasses share.
 */
public class BaseActivity extends BaseFragmentActivity {

    /**
     * Set by screens opened from a shop document page; such screens pass every page title on.
     */
    protected boolean isFromShopDc = false;

    @Override
    protected IActivityLifecycleOptProxy createProxy() {
        ILifecycleListenerMaker maker = SeldeBexCommonManager.getInstance().getLifecycleProxyMaker();
        if (maker != null) {
            return maker.makeBaseActivityLifecycleProxy();
        }
        return null;
    }

    /**
     * findViewById typed to the caller's variable.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
