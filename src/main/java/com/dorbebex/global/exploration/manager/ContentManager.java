/*
 * Holds a context and, for each queryContentDetail call, hands a QueryContentDetailRunnable built
 * from that context and the given query parameters to BaseHttpManager.startThread.
 */
package com.dorbebex.global.exploration.manager;

import android.content.Context;
import android.util.ArrayMap;

import com.ixlavik.framework.base.BaseHttpManager;

public class ContentManager {

    private Context mContext;

    public ContentManager(Context context) {
        mContext = context;
    }

    public void queryContentDetail(ArrayMap<String, String> params) {
        BaseHttpManager.startThread(new QueryContentDetailRunnable(mContext, params));
    }

}
