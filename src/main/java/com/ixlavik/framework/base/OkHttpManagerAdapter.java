/*
 * Runs xUtils-style RequestParams and Callback calls through HttpManager. buildHttpRequest turns
 * the params into an HttpRequest: JSON or form body, cookie callback, CSRF flag, URL, fields,
 * upload files, save path and headers. execute starts an asynchronous GET, syncExecute a blocking
 * GET, a blocking POST or an upload, and downloadFile a download on its own thread. Each of them
 * maps HttpManager's success and failure back onto the xUtils callback.
 */
package com.ixlavik.framework.base;

import android.text.TextUtils;

import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.HttpCall;
import com.dorbebex.seldebex.network.HttpCallback;
import com.dorbebex.seldebex.network.HttpManager;
import com.dorbebex.seldebex.network.HttpProgressCallback;
import com.dorbebex.seldebex.network.HttpRequest;
import com.dorbebex.seldebex.network.HttpResponse;
import com.dorbebex.seldebex.network.MINEType;
import com.dorbebex.seldebex.network.core.FileEntity;
import com.ixlavik.framework.utils.CSRFConextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.BaseParams;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.request.UriRequest;
import org.xutils.http.request.UriRequestFactory;

public class OkHttpManagerAdapter<T> {
	private static final String TAG = "OkHttpManagerAdapter";
	/**
	 * Only a GET with non-null params and callback starts a request. Any other method or a null
	 * argument returns a Cancelable whose cancel does nothing and whose isCancelled is false.
	 */
	public static Callback.Cancelable execute(final HttpMethod method,
			RequestParams params, final Callback callback) {
		final HttpCall call ;
		if (params != null && callback != null) {
			HttpRequest request = buildHttpRequest(params, callback);
			if (method == HttpMethod.GET) {
				// A CacheCallback turns on HttpManager caching, with the params' long cache max
				// age narrowed to an int keep time.
				if (callback instanceof Callback.CacheCallback) {
					request.setCacheRequest(true);
					request.setCacheKeepTime((int)params.getCacheMaxAge());
				}
				call = httpGet(request, (Callback.CommonCallback) callback);
			} else {
				call = null;
			}
		}else {
			call = null;
		}

		return new Callback.Cancelable() {
				@Override
				public void cancel() {
					if (call != null) {
						call.cancel();
					}
				}

				@Override
				public boolean isCancelled() {
					return call != null && call.isCanceled();
				}
		};
	}

	/**
	 * Returns the raw response object when classType is byte[], the response string otherwise, and
	 * null when HttpManager returns no response. A request with upload files is instead handed to
	 * uploadFile; its result goes only to the callback, and null is returned.
	 */
	public static <T> T  syncExecute(final HttpMethod method,
								 RequestParams params, Class<T> classType, final Callback.TypedCallback callback) {
		HttpRequest request = buildHttpRequest(params, callback);
		LogMaker.Companion.d(TAG, request.getUrl() + "; --params:" + request.getParams() + "; --headers:" + request.getHeaders().toString());
		request.setResDataClass(classType);
		if (request.getUploadFiles().size() > 0) {
			//使用文件上传专用的
			HttpManager.uploadFile(request, new HttpProgressCallback() {
				@Override
				public void progressing(long total, long current) {

				}

				@Override
				public void onSuccess(HttpResponse response) {
					if (callback != null && response != null) {
						callback.onSuccess(response.getResObject());
					}

				}

				@Override
				public void onFail(int errorType, Object errorMsg) {
							if (callback != null) {
								// The error type and message are dropped: the callback gets a null
								// Throwable.
								callback.onError(null, false);
							}

				}

				@Override
				public void onStarted() {

				}

				@Override
				public void onWaiting() {

				}

				@Override
				public Object getInnerCallback() {
					return null;
				}
			});


			return null;
		} else {
			HttpResponse response;
			// Every method other than GET is sent as POST.
			if (method == HttpMethod.GET) {
				response = HttpManager.get(request);
			} else {
				response = HttpManager.post(request);
			}
			if (response != null) {
				LogMaker.Companion.d(TAG, response.getResString());
				if(byte[].class== classType){
					return (T) response.getResObject();
				}
				return (T) response.getResString();
			}
			return null;
		}
	}


	private static HttpCall httpGet(HttpRequest request, final Callback.CommonCallback callback) {
		return HttpManager.get(request, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
				// A File result, as from a download, is passed as the File object, and anything
				// else as the response string; a null response calls nothing.
				if (response != null) {
					if(response.getResObject() instanceof File){
						callback.onSuccess(response.getResObject());
					}else {
						callback.onSuccess(response.getResString());
					}
				}
            }

            @Override
            public void onFail(int errType, Object errMsg) {
				// A failure with a null message never reaches the callback.
				if (errMsg != null) {
					callback.onError(new Throwable(errMsg.toString()), false);
				}
            }

            @Override
            public Object getInnerCallback() {
                return null;
            }
        });
	}

	public static void downloadFile(RequestParams params, final Callback.CommonCallback callback) {
		// With null params nothing is started; otherwise each call runs the download on a new
		// thread.
		if (params != null) {
			final HttpRequest request = buildHttpRequest(params, callback);
			//使用同步请求方式
			request.setUrl(params.getUri());
			new Thread(){
				@Override
				public void run() {
					HttpProgressCallback callback1 = new HttpProgressCallback() {
						@Override
						public void progressing(long current, long total) {
							// Progress reaches only callbacks that implement ProgressCallback.
							if(callback != null && callback instanceof Callback.ProgressCallback){
								((Callback.ProgressCallback) callback).onLoading(total, current, false);
							}
						}

						@Override
						public void onStarted() {

						}

						@Override
						public void onWaiting() {

						}

						@Override
						public void onSuccess(HttpResponse response) {
							if(callback != null && response!=null){
								callback.onSuccess(response.getResObject());
							}
						}

						@Override
						public void onFail(int errType, Object errMsg) {
							if(callback != null ){
								// The Throwable's message is the error type in decimal, so error
								// type 3 gives "3".
								callback.onError(new Throwable(String.valueOf(errType)), true);
							}
						}

						@Override
						public Object getInnerCallback() {
							return null;
						}
					};
					HttpManager.downloadFileWithNoInfo(request,callback1);
				}
			}.start();
		}
	}

	private static HttpRequest buildHttpRequest(RequestParams params, Callback callback) {
		HttpRequest request = new HttpRequest();
		// For a JSON request with a non-empty body, getParams is overridden to return that body
		// string, so whatever addParam stores below does not change what getParams returns.
		if (params.isAsJsonContent() && !TextUtils.isEmpty(params.getBodyContent())) {
			final String bodyString = params.getBodyContent();
			request = new HttpRequest() {
				@Override
				public String getParams() {
					return bodyString;
				}
			};
		}
		// The MIME type follows isAsJsonContent alone, so a JSON request with an empty body still
		// gets the JSON type.
		if (params.isAsJsonContent()) {
			request.setRequestMIMEType(MINEType.MIME_TYPE_JSON);
		} else {
			request.setRequestMIMEType(MINEType.MIME_TYPE_FORM);
		}
		// A SaveCookieCallback is stored in the extras with a flag, and its beforeRequest runs now
		// on a UriRequest built from the same params. If that throws, the error is logged and the
		// request is still built.
		if (callback instanceof SaveCookieCallback) {
			request.addExtras("save_cookie_callback", callback);
			request.addExtras("save_cookie_flag", true);
			try {
				UriRequest requ = UriRequestFactory.getUriRequest(params, String.class);
				((SaveCookieCallback) callback).beforeRequest(requ);
			} catch (Throwable e) {
				LogMaker.Companion.e(TAG, e.getMessage());
			}

		}
		if (CSRFConextHolder.isNeedCSRFToken()) {
			//增加特定请求的需要提取CSRFToken标记
			request.setCSRFTokenRequest(true);
		}
		// removeNeedCsrfToken is called on every build, whether or not the flag was set.
		CSRFConextHolder.removeNeedCsrfToken();
		request.setUrl(params.getUri());
		List<KeyValue> bodyPartsList = params.getBodyParams();
		// Body params are added before string params.
		// This xUtils keeps files among the body params: they are sent as upload files below.
		List<KeyValue> filesList = new ArrayList<>();
		// An upload sends only its file parts and their form fields, so the other params go along
		// as the fields of the first file.
		Map<String, String> formFields = new HashMap<>();
		for (KeyValue item : bodyPartsList) {
			if (item.value instanceof File) {
				filesList.add(item);
			} else {
				request.addParam(item.key, item.value);
				formFields.put(item.key, String.valueOf(item.value));
			}
		}
		// Query-string params are added after the body params and also become form fields; a
		// repeated key keeps the later value in formFields.
		List<KeyValue> paramsList = params.getQueryStringParams();
		for (KeyValue item : paramsList) {
			request.addParam(item.key, item.value);
			formFields.put(item.key, String.valueOf(item.value));
		}
		for (KeyValue item : filesList) {
			// After the first file, formFields is null, so later files get no fields: with files a
			// and b and field x, a carries {x} and b carries null.
			request.addUploadFile(new FileEntity().setFileKey(item.key).setFile((File) item.value).setParams(formFields));
			formFields = null;
		}
		// Only a non-empty save path is passed on.
		if(!TextUtils.isEmpty(params.getSaveFilePath())) {
			request.setDownloadFile(params.getSaveFilePath());
		}
		List<BaseParams.Header> headersList = params.getHeaders();
		if (headersList != null && !headersList.isEmpty()) {
			for (BaseParams.Header item : headersList) {
				request.addHeader(item.key, item.value.toString());
			}
		}
		return request;
	}
}
