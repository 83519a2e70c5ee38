/*
 * Starts email subscription requests. Each call wraps its arguments and the stored context in a
 * new AddNewEmailSubscribeRunnable and passes it to BaseHttpManager.startThread. The result
 * arrives later on EventBus, not as a return value.
 */
package com.seldebex.uikit.manager;

import android.content.Context;

import com.android.hshopdata.bean.uikit.AnswerInfo;
import com.ixlavik.framework.base.BaseHttpManager;

import java.util.List;

public class NewEmailSubscribeManager {

    private static final String TAG = "NewEmailSubscribeManager";
    private Context mContext;

    public NewEmailSubscribeManager(Context context) {
        mContext = context;
    }

    public void addEmaiSubscribe(String activityCode, String mail,
                                 List<AnswerInfo> answerInfoList){
        BaseHttpManager.startThread(new AddNewEmailSubscribeRunnable(mContext, activityCode, mail, answerInfoList));
    }

}
