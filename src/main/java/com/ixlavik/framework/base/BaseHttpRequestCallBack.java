/*
 * Callback from the xUtils library that turns a string response into a ReturnEntity and posts it
 * to a Handler as Message.obj. Both success and error paths set what to requestCode, so receivers
 * read success from the entity. A null or unparsable body, and any error, yield an entity carrying
 * the default failure text. Cancel and finish do nothing.
 */
package com.ixlavik.framework.base;

import android.os.Handler;
import android.os.Message;

import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.R;
import com.ixlavik.framework.bean.ReturnEntity;
import com.ixlavik.framework.utils.HandlerJson;

import org.xutils.common.Callback;

public class BaseHttpRequestCallBack implements Callback.CommonCallback<String> {
	private static final String TAG = "BaseHttpRequestCallBack";

	// Handler
	protected Handler handler;

	// 请求代号
	protected int requestCode;

	/**
	 * requestCode stays 0, so every message from this callback arrives with what 0.
	 */
	public BaseHttpRequestCallBack(Handler handler) {
		this.handler = handler;
	}

	public BaseHttpRequestCallBack(Handler handler, int requestCode) {
		this.handler = handler;
		this.requestCode = requestCode;
	}

	@Override
	public void onSuccess(String result) {
		ReturnEntity entity;

		// 没有返回
		if (result == null) {
			// Only the message text is set here; success keeps whatever default ReturnEntity has.
			entity = new ReturnEntity();
			entity.setMsg(CommonApplication.getApplication().getString(R.string.default_failure));
		}
		else {
			try {
				entity = (ReturnEntity) HandlerJson.jsonToBean(ReturnEntity.class, result);
			}
			catch (Exception e) {
				// Parsing failed, so a failure entity replaces the result and the handler still
				// gets exactly one message.
				entity = new ReturnEntity();
				entity.setSuccess(false);
				entity.setMsg(CommonApplication.getApplication().getString(R.string.default_failure));
			}
		}

		// 创建Message
		Message message = Message.obtain();
		// 设置具体数据
		message.obj = entity;

		// 请求成功
		if (entity.isSuccess()) {
			// 设置请求成功
			message.what = this.requestCode;
		}

		message.what = this.requestCode;

		// 发送消息
		handler.sendMessage(message);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// 创建Entity
		ReturnEntity entity = new ReturnEntity();
		entity.setSuccess(false);
		entity.setMsg(CommonApplication.getApplication().getString(R.string.default_failure));

		// 创建Message
		Message message = Message.obtain();
		// 设置具体数据
		message.obj = entity;
		// 设置请求失败
		message.what = requestCode;

		// Unlike onSuccess, this path sends nothing when no handler was given.
		if (handler != null) {
			// 发送消息
			handler.sendMessage(message);
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

}
