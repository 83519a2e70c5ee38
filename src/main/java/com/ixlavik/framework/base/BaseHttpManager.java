package com.ixlavik.framework.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.ixlavik.framework.CommonApplication;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SafeGsonUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.app.ParamsBuilder;
import org.xutils.x;

/**
 * HTTP基础类
 * 
 */
public class BaseHttpManager {
	private static final String TAG = "BaseHttpManager";

	/**
	 * This one-byte array is used only as the monitor that serialises requestToken.
	 */
	private static final byte[] synLock = new byte[1];

	/**
	 * CSRFToken的请求头名.
	 */
	private static final String REQUEST_CSRFTOKEN = "CsrfToken";

	/**
	 * Shared by all requests. It is written in requestToken under synLock and in cleanCsrfToken,
	 * and read elsewhere without the lock.
	 */
	private static String csrfToken;

	private static <T> Callback.Cancelable execute(final HttpMethod method, final T resquestContent, final String url,
			final Callback.CommonCallback<?> callBack, boolean isSaveCookie, String cacheKey) {
		return execute(method, resquestContent, url, callBack, null, isSaveCookie, cacheKey);
	}

	private static <T> Callback.Cancelable execute(final HttpMethod method, final T resquestContent, final String url,
			final Callback.CommonCallback<?> callBack, Map<String, String> header, boolean isSaveCookie, String cacheKey) {
		return execute(method, resquestContent, url, callBack, header, null, isSaveCookie, cacheKey);
	}

	/**
	 * 为请求设置Referer头.
	 * 
	 */
	private static void updateRefer(RequestParams param) {
		String csrfTokenHost = CommonUtils.getCsrfTokenHost(CommonApplication.getApplication().getApplicationContext());
		// A null params or an empty configured host leaves the request without a Referer.
		if (param != null && !TextUtils.isEmpty(csrfTokenHost)) {
			param.setHeader("Referer", csrfTokenHost);
		}
	}

	/**
	 * 开始异步请求.
	 * 
	 * @param method
	 *            GET/POST/PUT等.
	 * @param url
	 *            要请求的URL地址.
	 * @param <T>
	 *            获取返回的类型.
	 * @param postContent
	 *            POST请求正文.
	 * @param callBack
	 *            异步回调接口.
	 * @return Callback.Cancelable 返回具备取消功能的代理类.
	 */
	private static <T> Callback.Cancelable execute(final HttpMethod method, final T postContent, final String url,
			final Callback.CommonCallback<?> callBack, Map<String, String> header, final ParamsBuilder paramsBuilder,
			boolean isSavecookie, String cacheKey) {
		RequestParams params = new RequestParams(url, paramsBuilder, null, null);
		// 保存cookie
		params.setUseCookie(isSavecookie);
		// 配置header
		if (header != null && !header.isEmpty()) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				params.addHeader(entry.getKey(), entry.getValue());
			}
		}
		// Runs after the caller's headers, so a configured host replaces any Referer passed in
		// header.
		updateRefer(params);
		try {
			if (postContent != null) {
				// A String body is sent as-is; any other object is serialised to JSON first.
				if (postContent instanceof String) { // 字符串
					params.setBodyContent((String) postContent);
				} else {
					// 实体类
					SafeGsonUtils gson = new SafeGsonUtils();
					params.setBodyContent(gson.toJson(postContent));
				}
			}
			return OkHttpManagerAdapter.execute(method, params, callBack);
		} catch (Exception cause) { // 请求异常
			// 请求失败
			callBack.onError(cause, false);
			return null;
		}
	}

	/**
	 * 获取T实体类型数据的同步请求.
	 * 
	 * @param method
	 *            GET/POST/PUT等.
	 * @param url
	 *            要请求的URL地址.
	 * @param <T>
	 *            获取返回的类型.
	 * @param postContent
	 *            POST请求正文.
	 * @param cacheKey
	 *            缓存的key.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	private static <T> T synRequest(final HttpMethod method, final T postContent, final String url,
			Map<String, String> header, final ParamsBuilder paramsBuilder, final Class<T> clazz, boolean isSaveCookie,
			boolean isConntectSend, String cacheKey) {
		RequestParams params = new RequestParams(url, paramsBuilder, null, null);
		// 保存cookie
		params.setUseCookie(isSaveCookie);
		// With no retries, the request is sent at most once.
		if (isConntectSend) {
			params.setMaxRetryCount(0);
		}
		// 配置header
		if (header != null && !header.isEmpty()) {
			for (Map.Entry<String, String> entry : header.entrySet()) {
				params.addHeader(entry.getKey(), entry.getValue());
			}
		}
		updateRefer(params);
		try {
			if (postContent != null) {
				if (postContent instanceof String) { // 字符串
					params.setBodyContent((String) postContent);
				} else {
					// 实体转Json字符串
					params.setBodyContent(SafeGsonUtils.toJson(postContent));
				}
			}
			return OkHttpManagerAdapter.syncExecute(method, params, clazz,null);
		} catch (Throwable cause) { // 请求异常
			LogMaker.Companion.e(TAG, "synRequest Exception");

		}
		return null;
	}

	/**
	 * 开始异步下载请求.
	 * 
	 * 
	 * @param params
	 *            请求参数.
	 * @param callBack
	 *            异步回调接口.
	 */
	public static void getData(RequestParams params, Callback.CommonCallback callBack) {
		OkHttpManagerAdapter.downloadFile(params, callBack);
	}

	/**
	 * 开始异步请求.
	 * 
	 * @param method
	 *            GET/POST/PUT等.
	 * @param url
	 *            要请求的URL地址.
	 * @param <T>
	 *            获取返回的类型.
	 * @param model
	 *            POST请求正文.
	 * @param handle
	 *            回调接口.
	 * @param requestCode
	 *            请求标识.
	 */
	private static <T> Callback.Cancelable execute(HttpMethod method, T model, String url, int requestCode, Handler handle,
			boolean isSavecookie, String cacheKey) {
		// The handler receives the parsed result with requestCode as message.what.
		Callback.CommonCallback<?> callBack = new BaseHttpRequestCallBack(handle, requestCode);
		return execute(method, model, url, callBack, isSavecookie, cacheKey);
	}

	/**
	 * 用requestParams进行同步请求.
	 * 
	 * @param params
	 * @param clazz
	 * @return
	 */
	public static <T> T getRequest(RequestParams params ,Class<T> clazz) throws Throwable {
		// Unlike synGet, this adds no Referer, leaves the cookie flag untouched and lets
		// exceptions reach the caller.
		return OkHttpManagerAdapter.syncExecute(HttpMethod.GET, params, clazz,null);
	}

	/**
	 * 获取T实体类型数据的同步请求.
	 * 
	 * @param url
	 *            要请求的URL地址.
	 * @param <T>
	 *            获取返回的类型.
	 * @param clazz
	 *            Class<T> 获取返回的类型.
	 * @param cacheKey
	 *            缓存的key.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synGet(String url, Class<T> clazz, String cacheKey) {
		return synGet(url, null, clazz, cacheKey);
	}

	/**
	 * 获取T实体类型数据的同步请求.
	 * 
	 * @param url
	 *            要请求的URL地址.
	 * @param <T>
	 *            获取返回的类型.
	 * @param header
	 *            头信息.
	 * @param clazz
	 *            Class<T> 获取返回的类型.
	 * @param cacheKey
	 *            缓存的key.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synGet(String url, Map<String, String> header, Class<T> clazz, String cacheKey) {
		return synGet(url, header, clazz, false, cacheKey);
	}

	/**
	 * 获取T实体类型数据的同步请求.
	 * 
	 * @param url
	 *            要请求的URL地址.
	 * @param <T>
	 *            获取返回的类型.
	 * @param header
	 *            http header.
	 * @param clazz
	 *            Class<T> 获取返回的类型.
	 * @param isSaveCookie
	 *            是否需要保存Cookie.
	 * @param cacheKey
	 *            缓存的key.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synGet(String url, Map<String, String> header, Class<T> clazz, boolean isSaveCookie,
			String cacheKey) {
		// GET with no body and retries allowed.
		return synRequest(HttpMethod.GET, null, url, header, null, clazz, isSaveCookie, false, cacheKey);
	}

	/**
	 * 获取T实体类型数据的同步请求.
	 * 
	 * @param url
	 *            要请求的URL地址.
	 * @param header
	 *            http header.
	 * @param requestParams
	 *            RequestParams 请求参数.
	 * @param clazz
	 *            Class<T> 获取返回的类型.
	 * @param isSaveCookie
	 *            是否需要保存Cookie.
	 * @param cacheKey
	 *            缓存的key.
	 * @param <T>
	 *            获取返回的类型.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synGet(String url, Map<String, String> header, ParamsBuilder requestParams, Class<T> clazz,
			boolean isSaveCookie, String cacheKey) {
		return synRequest(HttpMethod.GET, null, url, header, requestParams, clazz, isSaveCookie, false, cacheKey);
	}

	/**
	 * 获取T实体类型数据的同步请求.
	 * 
	 * @param url
	 *            要请求的URL地址.
	 * @param header
	 *            http header.
	 * @param requestParams
	 *            RequestParams 请求参数.
	 * @param clazz
	 *            Class<T> 获取返回的类型.
	 * @param isSaveCookie
	 *            是否需要保存Cookie.
	 * @param isConntectSend
	 *            是否重复连接请求.
	 * @param cacheKey
	 *            缓存的key.
	 * @param <T>
	 *            获取返回的类型.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synGet(String url, Map<String, String> header, ParamsBuilder requestParams, Class<T> clazz,
			boolean isSaveCookie, boolean isConntectSend, String cacheKey) {
		return synRequest(HttpMethod.GET, null, url, header, requestParams, clazz, isSaveCookie, isConntectSend,
				cacheKey);
	}

	/**
	 * 获取T实体类型数据的同步请求.
	 * 
	 * @param requestParams
	 *            请求参数.
	 * @param clazz
	 *            返回类型.
	 * @param isSaveCookie
	 *            是否保存cookie.
	 * @param isConntectSend
	 *            是否重复连接请求.
	 * @param cacheKey
	 *            缓存的key.
	 * @param <T>
	 *            获取返回的类型.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synPostOld( RequestParams requestParams, boolean isSaveCookie,
			boolean isConntectSend, Class<T> clazz, String cacheKey) {
		return synPost(requestParams,isSaveCookie,isConntectSend,clazz,cacheKey,null);
	}

	/**
	 * Sets a Referer, disables cookies and adds no CSRF header; exceptions propagate.
	 */
	public static <T> T synPost(RequestParams requestParam,Class<T> clazz,String cacheKey) throws Throwable {
		updateRefer(requestParam);
		requestParam.setUseCookie(false);
		return OkHttpManagerAdapter.syncExecute(HttpMethod.POST, requestParam, clazz,null);
	}

	public static <T> T synPost(RequestParams requestParams, boolean isSaveCookie,
								   boolean isConntectSend, Class<T> clazz, String cacheKey) {
		return synPost(requestParams,isSaveCookie,isConntectSend,clazz,cacheKey,null);
	}

	/**
	 * 获取T实体类型数据的POST.
	 *
	 * @param requestParams
	 *            请求参数.
	 * @param clazz
	 *            返回类型.
	 * @param isSaveCookie
	 *            是否保存cookie.
	 * @param isConntectSend
	 *            是否重复连接请求.
	 * @param cacheKey
	 *            缓存的key.
	 * @param <T>
	 *            获取返回的类型.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synPost(RequestParams requestParams, boolean isSaveCookie,
			boolean isConntectSend, Class<T> clazz, String cacheKey, Callback.TypedCallback<T> typedCallback) {
		// The Referer, cookie and retry settings are applied before the token header, and the
		// token is fetched before sending.
		updateRefer(requestParams);
		try {

			requestParams.setUseCookie(isSaveCookie);
			if (isConntectSend) {
				requestParams.setMaxRetryCount(0);
			}

			if (CSRFConextHolder.isNeedCSRFToken()) {
				if (csrfToken == null) {
					// requestToken checks again under the lock, so concurrent callers trigger only
					// one fetch.
					requestToken(false);
				}
				// If the fetch failed, csrfToken is still null and that is the value added.
				requestParams.addHeader(REQUEST_CSRFTOKEN, csrfToken);
			}

			return OkHttpManagerAdapter.syncExecute(HttpMethod.POST, requestParams, clazz,typedCallback);
		} catch (Throwable throwable) {
			LogMaker.Companion.e(TAG, "getVerticalSpacing Exception");
		}
		return null;
	}


	public static <T> T synPostLite(  RequestParams requestParams, boolean isSaveCookie,
											   Class<T> clazz, Callback.TypedCallback<T> typedCallback) {
		if (requestParams != null) {
			// Uses fixed Referer and Origin values instead of updateRefer, and adds no CSRF
			// header. A null requestParams skips this setup.
			requestParams.setHeader("Referer", "https://www.vendor.example");
			requestParams.setHeader("Origin", "https://www.vendor.example");
			requestParams.setUseCookie(isSaveCookie);
		}
		try {
			return OkHttpManagerAdapter.syncExecute(HttpMethod.POST, requestParams, clazz, typedCallback);
		} catch (Throwable throwable) {
			LogMaker.Companion.e(TAG, "getVerticalSpacing Exception");
		}
		return null;
	}
	/**
	 * 获取T实体类型数据的DELETE同步请求.
	 * 
	 * @param url
	 *            要请求的URL地址.
	 * @param header
	 *            http header.
	 * @param clazz
	 *            Class<T> 获取返回的类型.
	 * @param cacheKey
	 *            缓存的key.
	 * @param <T>
	 *            获取返回的类型.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synDelete(String url, Map<String, String> header, Class<T> clazz, String cacheKey) {
		return synRequest(HttpMethod.DELETE, null, url, header, null, clazz, false, false, cacheKey);
	}

	/**
	 * 获取T实体类型数据的PUT同步请求.
	 * 
	 * @param url
	 *            要请求的URL地址.
	 * @param header
	 *            http header.
	 * @param clazz
	 *            Class<T> 获取返回的类型.
	 * @param cacheKey
	 *            缓存的key.
	 * @param <T>
	 *            获取返回的类型.
	 * @return 同步请求的结果，或缓存的最新结果.
	 */
	public static <T> T synPut(String url, Map<String, String> header, Class<T> clazz, String cacheKey) {
		return synRequest(HttpMethod.PUT, null, url, header, null, clazz, false, false, cacheKey);
	}

	/**
	 * 
	 * @param callBack
	 */
	public static void startThread(Runnable callBack) {
		// Hands the runnable to the xUtils task controller rather than running it on the calling
		// thread.
		x.task().run(callBack);
	}

	/**
	 * 强制重新请求CSRFToken.
	 * 
	 * @return
	 */
	public static String requestCSRFTokenForLogin() {
		// Fetches even when a token exists. If the request throws, the previous token is kept and
		// returned.
		requestToken(true);
		return csrfToken;
	}

	public static void cleanCsrfToken() {
		// The next synPost that needs a token will fetch a new one.
		csrfToken = null;
	}

	/**
	 * 获取当前的csrftoken，如果没有返回null;
	 * 
	 * @return
	 */
	public static String getCurCSRFToken() {
		return csrfToken;
	}

	/**
	 * 请求CSRFToken.
	 */
	@SuppressLint("NewApi")
	private static void requestToken(boolean isForce) {
		// 线程锁
		synchronized (synLock) {
			// Checked again inside the lock so that waiting threads do not repeat a fetch that has
			// just finished.
			if (csrfToken == null || isForce) {
				try {
					Context mContext = CommonApplication.getApplication().getApplicationContext();
					// getInstanceStrong needs API 26, hence the NewApi suppression. Its
					// NoSuchAlgorithmException leaves the token unchanged.
					SecureRandom random = SecureRandom.getInstanceStrong();
					StringBuffer sb = new StringBuffer();
					// 随机生成一个5位的随机数
					for (int i = 0; i < 5; i++) {
						// nextInt(9) yields digits 0 to 8, so five of them span 0 to 88888.
						// parseLong drops leading zeros, so "03518" becomes 3518.
						sb.append(random.nextInt(9));
					}
					// 随机数+当前时间
					long nanoSeconds = System.currentTimeMillis();
					// The value is milliseconds plus that number, making the token URL differ
					// between fetches.
					long i = nanoSeconds + Long.parseLong(sb.toString());
					String csrfToken_url = CommonUtils.getCsrfTokenUrl(mContext) + i;
					RequestParams requestParams = new RequestParams(csrfToken_url);
					requestParams.setUseCookie(false);
					try {
						updateRefer(requestParams);
						SaveCookieCallback callBack = new SaveCookieCallback(true,mContext);
						String execute = null;
						// The token fetch must not take the CSRF mark of the request that asked for it.
						boolean needCsrfToken = CSRFConextHolder.isNeedCSRFToken();
						CSRFConextHolder.removeNeedCsrfToken();
						try {
							execute = OkHttpManagerAdapter.syncExecute(HttpMethod.GET,requestParams,null,callBack);
						} finally {
							CSRFConextHolder.setNeedCsrfToken(needCsrfToken);
						}
						// Whatever getCsrfToken returns, including null, replaces the stored
						// token.
						csrfToken = CommonUtils.getCsrfToken(execute);
					} catch (Throwable e) {
						LogMaker.Companion.e(TAG, "requestToken: ");
					}
				} catch (NoSuchAlgorithmException | NoSuchMethodError e) {
					LogMaker.Companion.e(TAG, "got secure error");
				}
			}
		}
	}
}
