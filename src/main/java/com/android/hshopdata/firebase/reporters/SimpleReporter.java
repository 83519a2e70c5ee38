/*
 * Base of all reporters. report builds the event's Bundle through the subclass's onProcessData and
 * posts it with FireBaseManager under the same event name.
 */
package com.android.hshopdata.firebase.reporters;

import android.os.Bundle;

import com.android.hshopdata.firebase.interfaces.IReporter;
import com.android.hshopdata.firebase.manager.FireBaseManager;
import com.android.logmaker.LogMaker;

import org.json.JSONObject;

public abstract class SimpleReporter implements IReporter {

    private static final String TAG = "SimpleReporter";

    @Override
    public void report(String event, JSONObject content) {
        try {
            // Any exception from building or posting is caught and logged by type only. A bad
            // payload drops that one event and never reaches the caller.
            onReport(event, onProcessData(event, content));
        } catch (RuntimeException e) {
            LogMaker.Companion.d(TAG, "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.d(TAG, "Exception");
        }
    }

    /**
     * Subclasses may override this to post elsewhere. By default the event name is passed on
     * unchanged.
     */
    protected void onReport(String event, Bundle data) {
        FireBaseManager.getInstance().postEvent(event, data);
    }

    /**
     * 由子类去处理每个事件需要上传的参数
     *
     * @param event   action
     * @param content wap上传的所有数据
     * @return 需要上报的参数
     */
    protected abstract Bundle onProcessData(String event, JSONObject content);
}
