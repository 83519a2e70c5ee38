/*
 * Adapts both the network library's HttpCallback and an RxJava Observer to the single Callback
 * held in requestCallback. Each outcome reaches Callback.onSuccess: an emitted value or response
 * object is passed through, while failures, Rx errors and empty responses arrive as
 * onSuccess(null). Subclasses can veto a request through beforeRequest, which gates
 * getHttpRequest, and can override either onSuccess or onFail overload.
 */
package com.android.hshopdata.base;

import com.android.hshopdata.interfaces.Callback;
import com.android.logmaker.LogMaker;
import com.dorbebex.seldebex.network.HttpCallback;
import com.dorbebex.seldebex.network.HttpRequest;
import com.dorbebex.seldebex.network.HttpResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseRequest implements HttpCallback, Observer {
  private static final String TAG = "BaseRequest";
  protected HttpRequest httpRequest;
  protected Callback requestCallback;

  public BaseRequest() {
    httpRequest = new HttpRequest();
  }

  public void setRequestCallback(Callback requestCallback) {
    this.requestCallback = requestCallback;
  }

  @Override
  public void onSuccess(HttpResponse httpResponse) {
    this.onSuccess(httpResponse, requestCallback);
  }

  /**
   * A null response and a response whose result object is null both give callback.onSuccess(null);
   * when callback is null nothing is reported.
   */
  public void onSuccess(HttpResponse httpResponse, Callback callback) {
    if (callback != null) {
      if (httpResponse != null && httpResponse.getResObject() != null) {
        callback.onSuccess(httpResponse.getResObject());
      } else {
        callback.onSuccess(null);
      }
    }
  }

  @Override
  public void onFail(int businessException, Object fault) {
    // Builds a log line from the request URL followed by the fault text, logs it, then notifies
    // the callback.
    StringBuffer buffer = new StringBuffer();
    if (httpRequest != null) {
      buffer.append(httpRequest.getUrl());
    }
    if (fault != null) {
      buffer.append(fault.toString());
    }
    LogMaker.Companion.e(TAG, buffer.toString());
    this.onFail(businessException, fault, this.requestCallback);
  }

  public void onFail(int businessException, Object fault, Callback callback) {
    if (callback != null) {
      // Failure is delivered as an empty response, which onSuccess(HttpResponse) forwards to
      // requestCallback as onSuccess(null).
      onSuccess(new HttpResponse());
    }
  }

  public HttpRequest getHttpRequest() {
    // Returns null when a subclass's beforeRequest vetoes the request; the default beforeRequest
    // always allows it.
    if (beforeRequest(httpRequest, requestCallback)) {
      return httpRequest;
    } else {
      return null;
    }
  }

  protected boolean beforeRequest(HttpRequest httpRequest, Callback callback) {
    return true;
  }

  protected boolean checkRes(HttpResponse httpResponse, Callback callback) {
    return httpResponse != null && httpResponse.getResObject() != null && callback != null;
  }

  public HttpCallback getHttpCallback() {
    return this;
  }

  @Override
  public Object getInnerCallback() {
    return null;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(Object value) {
    // Each Rx emission is wrapped in a fresh HttpResponse so it follows the same onSuccess path as
    // an HTTP result.
    HttpResponse httpResponse = new HttpResponse();
    httpResponse.setResObject(value);
    this.onSuccess(httpResponse);
  }

  @Override
  public void onError(Throwable e) {
    this.onSuccess(new HttpResponse());
  }

  @Override
  public void onComplete() {

  }
}
