/*
 * Abstract Runnable that keeps a context and URL for subclasses. run only delegates to getData, so
 * the HTTP work runs on whatever thread executes the task.
 */
package com.ixlavik.framework.base;

import android.content.Context;

/**
 * 基础数据读取类
 * 
 */
public abstract class BaseRunnable<T> implements Runnable {
	public Context context;
	public String url;

	/**
	 * 创建一个数据读取类
	 *
	 * @param context
	 * @param url
	 */
	public BaseRunnable(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	/**
	 * 任务执行
	 */
	@Override
	public void run() {
		getData();
	}

	/**
	 * 调用Http接口
	 */
	public abstract void getData();
}
