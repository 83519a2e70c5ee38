/*
 * Starts the captcha flow. Each method wraps the stored context in a new runnable and passes it to
 * BaseHttpManager.startThread, so results arrive later as EventBus events rather than as return
 * values.
 */
package com.dorbebex.global.personalCenter.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;

public class VCodeManager {
    private static final String TAG = VCodeManager.class.getSimpleName();
    private Context mContext;

    public VCodeManager(Context context) {
        mContext = context;
    }

    /**
     * 使用验证码
     */
    public void userVCode(String priorityCode, String captcha) {
        UseVCodeRunnable useVCodeRunnable = new UseVCodeRunnable(mContext, priorityCode, captcha);
        BaseHttpManager.startThread(useVCodeRunnable);
    }

    /**
     * 请求验证码
     */
    public void getRandomCode() {
        RandomCodeRunable codeRunable = new RandomCodeRunable(mContext);
        BaseHttpManager.startThread(codeRunable);
    }
}
