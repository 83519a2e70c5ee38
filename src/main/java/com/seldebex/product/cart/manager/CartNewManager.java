/*
 * Starts a guest-to-cart request on a background thread through BaseHttpManager, after adding an
 * optional tax argument read from shared preferences.
 */
package com.seldebex.product.cart.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.runnable.GuestToCartRunnable;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.SharedPerformanceManager;

public class CartNewManager{

    private Context mContext;

    public CartNewManager(Context context){
        this.mContext=context;
    }

    public void guestToCart(ArrayMap<String,String> params) {
        // The caller's map is changed in place, so it gains taxReqArg before the runnable receives
        // it.
        improveReqParam(params);
        BaseHttpManager.startThread(new GuestToCartRunnable(mContext,params));
    }

    /**
     * Adds taxReqArg only when the stored OVERSEA_TAX_DEFAULT value is non-empty; a null map is
     * left alone.
     */
    public static void improveReqParam(ArrayMap<String,String> params){
        if(params!=null){
            SharedPerformanceManager spm = SharedPerformanceManager.newInstance();
            if(!TextUtils.isEmpty(spm.getString("OVERSEA_TAX_DEFAULT", ""))){
                params.put("taxReqArg",spm.getString("OVERSEA_TAX_DEFAULT", ""));
            }
        }
    }
}
