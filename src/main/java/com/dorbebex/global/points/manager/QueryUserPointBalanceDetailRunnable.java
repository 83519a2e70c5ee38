/*
 * Fetches a user's points balance detail with a POST to a URL built from the query parameters,
 * parses the body into UserPointBalanceDetailEntity and posts it on the EventBus. getData drives
 * the flow: getHttpData sends the request and parses the reply, and getRequestParams builds the
 * JSON request with cookies. When getHttpData yields null, getData turns to dealWithError.
 */
package com.dorbebex.global.points.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.BaseHttpResp;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class QueryUserPointBalanceDetailRunnable  extends BaseRunnable {

	private static final String TAG = "QueryUserPointBalanceDetailRunnable";

	public QueryUserPointBalanceDetailRunnable(Context context, ArrayMap< String, String > params) {
		// makeUrl folds the query parameters into the URL once, here, and the later POST goes to
		// that URL.
		super(context, URLUtils.makeUrl(MCPConstants.queryUserPointBalanceDetail(), params));
	}

	@Override
	public void getData() {
		// A null result means the request threw, the body was empty, or parsing failed. Only a
		// parsed body is marked successful. If dealWithError returns any other type, entity is
		// still null when it is posted.
		UserPointBalanceDetailEntity entity = getHttpData();
		if (entity != null) {
			entity.setSuccess(true);
		} else {
			// 处理错误
			BaseHttpResp baseHttpResp = dealWithError(httpErrorEntity, new UserPointBalanceDetailEntity());
			if (baseHttpResp instanceof UserPointBalanceDetailEntity) {
				entity = (UserPointBalanceDetailEntity) baseHttpResp;
			}
		}
		EventBus.getDefault().post(entity);
	}

	private UserPointBalanceDetailEntity getHttpData() {
		String from = BaseUtils.getCallerClazzName(TAG);
		// ret starts empty, so if the request throws, the parse below is skipped and null is
		// returned.
		String ret = "";
		try {
			ret = BaseHttpManager.synPost(getRequestParams(), String.class, from);
		} catch (Throwable throwable) {
			LogMaker.Companion.w(TAG, "exception");
		}

		UserPointBalanceDetailEntity entity = null;
		if (!TextUtils.isEmpty(ret)) {
			try {
				// Only JsonSyntaxException is caught here, so any other exception from parsing
				// leaves getData.
				entity = SafeGsonUtils.fromJson(ret, UserPointBalanceDetailEntity.class);
			} catch (JsonSyntaxException e) {
				LogMaker.Companion.w(TAG, "exception");
			}
		}

		return entity;
	}

	private RequestParams getRequestParams() {
		RequestParams requestParams = URLUtils.getMcpPostRequest(url);

		// The request is marked as JSON content and given cookies, and getHttpData then sends it
		// through synPost.
		requestParams.setAsJsonContent(true);
		URLUtils.initCookies(requestParams);

		return requestParams;
	}



}
