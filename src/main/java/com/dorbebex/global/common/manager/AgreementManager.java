/*
 * Starts agreement network tasks for a stored Context. Each public method creates a fresh runnable
 * with that context, hands it to BaseHttpManager.startThread, and returns without waiting. The
 * check and version runnables deliver their results as EventBus events.
 */
package com.dorbebex.global.common.manager;

import android.content.Context;

import com.dorbebex.global.home.manager.SignAgreementRunnable;
import com.ixlavik.framework.base.BaseHttpManager;

/**
 * Description: 协议管理类
 */
public class AgreementManager {
    private static final String TAG = "AgreementManager";

    private Context mContext;

    public AgreementManager(Context context) {
        mContext = context;
    }

    public void uploadPricyAgreement() {
        BaseHttpManager.startThread(new UploadAgreementRunnable(mContext));
    }

    public void uploadAgreementNew() {
        BaseHttpManager.startThread(new SignAgreementRunnable(mContext));
    }

    public void checkAgreementSign() {
        BaseHttpManager.startThread(new CheckAgreementSignRunnable(mContext));
    }

    public void checkAgreementSignNew() {
        BaseHttpManager.startThread(new CheckAgreementSignNewRunnable(mContext));
    }

    public void getAgreementVision() {
        BaseHttpManager.startThread(new GetAgreementVisionRunnable(mContext));
    }
}
