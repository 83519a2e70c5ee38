/*
 * Fetches the user's order counts with a cookie-bearing GET and posts the parsed
 * QueryUserOrderCountsResp on EventBus. If the request or the parsing fails, an empty response is
 * posted instead, so each run posts one event.
 */
package com.android.hshopdata.runnable;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.QueryUserOrderCountsResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class OrderCountRunnable extends BaseRunnable<QueryUserOrderCountsResp> {

	private static final String TAG = "OrderCountRunnable";

	public OrderCountRunnable(Context context, ArrayMap<String, String> urlMap) {
		// The query is built from urlMap here, into an immutable url string, so later changes to
		// the map do not affect the request.
		super(context, URLUtils.makeUrl(MCPConstants.getQueryUserOrderCount(), urlMap));
	}

	@Override
	public void getData() {
		QueryUserOrderCountsResp queryUserOrderCounts = getHttpData();
		if (queryUserOrderCounts == null) {
			// An empty response stands in for a failure, so listeners always get an event.
			queryUserOrderCounts = new QueryUserOrderCountsResp();
		}
		EventBus.getDefault().post(queryUserOrderCounts);
	}

	private QueryUserOrderCountsResp getHttpData() {
		QueryUserOrderCountsResp queryUserOrderCounts = null;
		String result = null;
		// Any Throwable from the request is caught, and result stays null.
		try {
			result = BaseHttpManager.getRequest(getRequestParams(),
					String.class);
		} catch (Throwable e) {
			LogMaker.Companion.e(TAG, "Throwable");
		}
		// A null or empty reply skips parsing and leads to the empty response in getData.
		if (!TextUtils.isEmpty(result)) {
			try {
				queryUserOrderCounts = gson.fromJson(result,
						QueryUserOrderCountsResp.class);
			} catch (JsonSyntaxException e) {
				LogMaker.Companion.e(TAG, "exception");
			}

		}
		return queryUserOrderCounts;

	}

	private RequestParams getRequestParams() {
		RequestParams params = new RequestParams(url);
		URLUtils.initCookies(params);
		return params;
	}

}
