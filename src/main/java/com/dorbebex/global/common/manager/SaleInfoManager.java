/*
 * Holds a Context. On setSaleInfoRcvCfg, it starts a SaleInfoRcvCfgRunnable with that context and
 * the needSave flag through BaseHttpManager.startThread, without waiting.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;

public class SaleInfoManager {

    private static final String TAG = "SaleInfoManager";

    private Context mContext;

    public SaleInfoManager(Context context) {
        mContext = context;
    }

    public void setSaleInfoRcvCfg(boolean needSave) {
        BaseHttpManager.startThread(new SaleInfoRcvCfgRunnable(mContext, needSave));
    }
}
