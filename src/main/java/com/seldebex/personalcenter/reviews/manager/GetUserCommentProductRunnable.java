/*
 * Loads the products a user has commented on by POSTing the caller's string map as JSON to
 * MCPConstants.getUsercommentProduct(), then posts a UserCommentProductdataResp on the default
 * EventBus. getData calls getHttpData, which builds the request in getRequestParams, performs a
 * blocking post and parses the body. A null result is replaced by an empty response object before
 * posting, so an empty body or a parse failure still reaches subscribers.
 */
package com.seldebex.personalcenter.reviews.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.hshopdata.manager.MCPConstants;
import com.android.hshopdata.runnable.BaseRunnable;
import com.android.hshopdata.utils.URLUtils;
import com.android.logmaker.LogMaker;
import com.ixlavik.framework.base.BaseHttpManager;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.seldebex.personalcenter.reviews.entities.UserCommentProductResp;
import com.seldebex.personalcenter.reviews.entities.UserCommentProductdataResp;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class GetUserCommentProductRunnable extends BaseRunnable<UserCommentProductResp> {
	/**
	 * Serialized unchanged into the request body when the runnable runs, so it must be complete
	 * before the thread starts.
	 */
	private ArrayMap<String, String> urlMap;

	private static final String TAG = "GetUserCommentProductRunnable";

	public GetUserCommentProductRunnable(Context context, ArrayMap<String, String> urlMap) {
		super(context, MCPConstants.getUsercommentProduct());
		this.urlMap = urlMap;
	}

	@Override
	public void getData() {
		UserCommentProductdataResp getUserCommentDetailEntity = getHttpData();
		if (getUserCommentDetailEntity == null) {
			getUserCommentDetailEntity = new UserCommentProductdataResp();
		}
		EventBus.getDefault().post(getUserCommentDetailEntity);
	}

	private UserCommentProductdataResp getHttpData() {
		String tag = BaseUtils.getCallerClazzName(TAG);
		// Marks the request as needing a CSRF token right before the blocking post.
		CSRFConextHolder.setNeedCsrfToken(true);
		String json = BaseHttpManager.synPost(getRequestParams(), false, false, String.class, tag);
		// An empty or null body skips parsing and leads straight to the null return.
		if (!TextUtils.isEmpty(json)) {
			// Unlike the sibling runnables, only parsing is guarded, and any Exception type is
			// caught, not just JSON syntax errors.
			try {
				return gson.fromJson(json, UserCommentProductdataResp.class);
			} catch (Exception e) {
				LogMaker.Companion.e(TAG, "exception");
			}
		}
		return null;
	}

	private RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams(url);
		URLUtils.initCookies(requestParams);
		// The map's entries become the fields of one JSON object, e.g. a→1 becomes {"a":"1"}.
		requestParams.setBodyContent(gson.toJson(urlMap));
		requestParams.setAsJsonContent(true);
		return requestParams;
	}
}
