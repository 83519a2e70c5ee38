/*
 * Web screen that loads the URL passed in the "refferal_url" intent extra, using BaseWebActivity's
 * loader.
 */
package com.dorbebex.global.personalCenter.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.hshopdata.utils.Utils;
import com.android.kit.common.view.BaseWebActivity;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.ixlavik.framework.base.SafeIntentEx;

@Route(path = "/page/refferal")
public class RefferalActivity extends BaseWebActivity {

    private static final String REFFERAL_URL = "refferal_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited isFromShopDc flag before any URL is loaded.
        isFromShopDc = true;
        Utils.setImmersionWhite(this);
        getIntentData();
    }

    private void getIntentData() {
        // Extras are read through SafeIntentEx, which wraps the incoming intent.
        SafeIntent intent = new SafeIntentEx(getIntent());
        // Nothing is loaded when the extra is absent; otherwise it is kept in the inherited
        // loadURL field and loaded.
        if (null != intent.getStringExtra(REFFERAL_URL)){
            loadURL = intent.getStringExtra(REFFERAL_URL);
            loadWebView(loadURL);
        }
    }


}
