/*
 * Starts the email subscription requests (add, query and cancel), each as a runnable handed to
 * BaseHttpManager.startThread with the context given at construction. The methods return at once
 * and pass back no result.
 */
package com.android.hshopdata.manager;

import android.content.Context;

import com.android.hshopdata.bean.subscription.SubscriberGroup;
import com.android.hshopdata.runnable.AddEmailSubscribeRunnable;
import com.android.hshopdata.runnable.CancelEmailSubscribeRunnable;
import com.android.hshopdata.runnable.QueryEmailSubscribeRunnable;
import com.ixlavik.framework.base.BaseHttpManager;

import java.util.List;

/**
 * <功能描述> 邮件订阅业务实现类
 *
 */
public class EmailSubScribeManager {

    private static final String TAG = "EmailSubScribeManager";

    private Context mContext;

    public EmailSubScribeManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 添加邮箱订阅
     * @param email 订阅邮箱
     * @param type 订阅类型
     */
    public void addEmaiSubscribe(String email, int type) {
        // The email and type are forwarded unchanged; no validation happens here.
        BaseHttpManager.startThread(new AddEmailSubscribeRunnable(mContext, email, type));
    }

    /**
     * 查询邮箱订阅
     */
    public void queryEmailSubscribe() {
        BaseHttpManager.startThread(new QueryEmailSubscribeRunnable(mContext));
    }

    /**
     * 取消邮箱订阅
     * @param subscriberGroupList
     */
    public void cancelEmailSubscribe(List<SubscriberGroup> subscriberGroupList) {
        // The list is handed to the runnable as is, without a copy.
        BaseHttpManager.startThread(new CancelEmailSubscribeRunnable(mContext, subscriberGroupList));
    }


}
