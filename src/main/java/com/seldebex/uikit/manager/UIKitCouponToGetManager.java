/*
 * Lazily created singleton implementing CouponToGetSupport. Each onCouponToGet call builds an
 * AddCouponCallBackRunnable for the given activity and batch codes and starts it through
 * BaseHttpManager. The result later reaches the callback passed in. The holder class delays
 * creating the instance until getInstance is first called.
 */
package com.seldebex.uikit.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;
import com.seldebex.uikit.cardSupport.CouponToGetCallback;
import com.seldebex.uikit.cardSupport.CouponToGetSupport;

public class UIKitCouponToGetManager implements CouponToGetSupport {

    public static class Holder {
        private static UIKitCouponToGetManager instance = new UIKitCouponToGetManager();
    }

    public static UIKitCouponToGetManager getInstance() {
        return Holder.instance;
    }

    @Override
    public void onCouponToGet(Context mContext, String activityCode, String batchCode, CouponToGetCallback callback) {
        AddCouponCallBackRunnable loginCallBackRunnable = new AddCouponCallBackRunnable(mContext, activityCode, batchCode, callback);
        // Sets the same callback the constructor already stored.
        loginCallBackRunnable.setiLoginResultCallback(callback);
        BaseHttpManager.startThread(loginCallBackRunnable);
    }


}
