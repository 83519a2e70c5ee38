/*
 * Starts a version check on a background thread, passing the request source flag to a new
 * CheckVersionRunable.
 */
package com.android.hshopdata.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;

public class CheckVersionManager extends BaseHttpManager {

    private int requestFlag;
    private boolean isFromAboutPage = false;
    private CheckVersionRunable runnable;

    /**
     * @param requestFlag 请求来源标识，requestFlag==2 表示来自关于页面
     */
    public CheckVersionManager(int requestFlag) {
        // Only flag 2 marks the About page as the source; any other value leaves isFromAboutPage
        // false.
        if (requestFlag == 2) {
            isFromAboutPage = true;
        }
        this.requestFlag = requestFlag;
    }

    public void checkVersion(Context context) {
        // Each call creates a new runnable and replaces the previous one held in the field.
        runnable = new CheckVersionRunable(context, requestFlag, isFromAboutPage);
        startThread(runnable);
    }
}
