/*
 * Starts comment-reward lottery requests for an order. Each public method builds a
 * QueryCommentRewardRunnable with a query type and a tag, then hands it to
 * BaseHttpManager.startThread, so it returns nothing and the result arrives later through that
 * runnable.
 */
package com.seldebex.personalcenter.commentReward.manager;

import android.content.Context;

import com.ixlavik.framework.base.BaseHttpManager;

public class QueryCommentRewardManager {
    private static final String TAG = "QueryCommentRewardManager";
    /**
     * The tag is copied onto the parsed response so a receiver can tell the two requests apart.
     * Tag 0 is left for a failed request.
     */
    public static final int QUERY_NUM_TAG = 1;                  //只查询剩余数量
    public static final int QUERY_DRAW_TAG = 2;                 //查询剩余次数及抽奖
    private Context context;

    public QueryCommentRewardManager(Context context) {
        this.context = context;
    }

    //查询评论抽奖的剩余次数
    public void queryRemainNum(String orderNum) {
        QueryCommentRewardRunnable runnable = new QueryCommentRewardRunnable(context, orderNum, 1,
                QUERY_NUM_TAG);
        BaseHttpManager.startThread(runnable);
    }

    //查询评论抽奖的剩余次数并获得抽奖结果
    public void queryForReward(String orderNum) {
        QueryCommentRewardRunnable runnable = new QueryCommentRewardRunnable(context, orderNum, 2,
                QUERY_DRAW_TAG);
        BaseHttpManager.startThread(runnable);
    }
}
