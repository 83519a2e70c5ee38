/*
 * Holds a lazily created singleton and a static helper that starts an order count query on a
 * background thread for a logged-in user.
 */
package com.dorbebex.global.home.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.android.hshopdata.runnable.OrderCountRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.ixlavik.framework.base.BaseHttpManager;
import com.seldebex.login.AccountManager;

public class SeldeBexWapManger {

    private static SeldeBexWapManger mInstance;

    public static SeldeBexWapManger getInstance() {
        if (mInstance == null) {
            mInstance = new SeldeBexWapManger();
        }
        return mInstance;
    }

    public static void refreshOrderNum(Context context) {
        // Nothing is requested for a null context or when nobody is logged in. The query sends
        // type "0" along with the common request parameters.
        if (context != null && AccountManager.Companion.getINSTANCE().isLogin()) {
            // 查询订单数量
            ArrayMap<String, String> initParams = URLUtils.initRequestParams();
            initParams.put("type", "0");
            BaseHttpManager.startThread(new OrderCountRunnable(context,  initParams));
        }
    }

}
