/*
 * Fetches the detail of a user's comment by POSTing the caller's string map as a JSON body to the
 * endpoint from MCPConstants.getUserCommentDetail(), then posts a GetUserCommentDetailEntity on
 * the default EventBus. getData drives the flow: getHttpData builds the request through
 * getRequestParams, runs a blocking post and parses the reply. An empty reply or malformed JSON
 * gives null, which getData swaps for an empty entity, so subscribers get an event in those cases
 * too.
 */
package com.seldebex.personalcenter.reviews.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.bean.review.AddCommentResponse;
import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.seldebex.personalcenter.reviews.entities.GetUserCommentDetailEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class GetUserCommentDetailRunnable extends BaseRunnable<AddCommentResponse> {
	/**
	 * Kept by reference and read only when getRequestParams runs, so the caller's map must hold
	 * every body field before the runnable executes.
	 */
	private ArrayMap<String, String> urlMap;

	private static final String TAG = "GetUserCommentDetailRunnable";

	public GetUserCommentDetailRunnable(Context context, ArrayMap<String, String> urlMap) {
		super(context, MCPConstants.getUserCommentDetail());
		this.urlMap = urlMap;
	}

	@Override
	public void getData() {
		GetUserCommentDetailEntity getUserCommentDetailEntity = getHttpData();
		if (getUserCommentDetailEntity == null) {
			getUserCommentDetailEntity = new GetUserCommentDetailEntity();
		}
		EventBus.getDefault().post(getUserCommentDetailEntity);
	}

	private GetUserCommentDetailEntity getHttpData() {
		try {
			String tag = BaseUtils.getCallerClazzName(TAG);
			// The CSRF flag is set on each call just before the post and is not cleared in this
			// class.
			CSRFConextHolder.setNeedCsrfToken(true);
			// Blocks the calling thread until the response body comes back as a String.
			String json = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, tag);
			if (!TextUtils.isEmpty(json)) {
				return gson.fromJson(json, GetUserCommentDetailEntity.class);
			}
		} catch (JsonSyntaxException e) {
			LogMaker.Companion.e(TAG, "exception");
		}
		return null;
	}

	private RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams(url);
		URLUtils.initCookies(requestParams);
		// The whole map becomes the JSON object body, e.g. a map holding a→1 is sent as {"a":"1"}.
		requestParams.setBodyContent(gson.toJson(urlMap));
		requestParams.setAsJsonContent(true);
		return requestParams;
	}
}
