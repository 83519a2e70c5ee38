/*
 * RxJava observer that hands each value and error to overridable hook methods, passing along a
 * stored Callback and optional extra data. The hooks here have empty bodies, so subclasses supply
 * the behaviour. Subscription and completion events are ignored.
 */
package com.android.hshopdata.widget;

import com.android.hshopdata.interfaces.Callback;
import com.android.logmaker.LogMaker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SeldeBexObserver<T> implements Observer<T> {

    Callback<T> callback;
    Object baseData;

    public SeldeBexObserver() {
    }

    public SeldeBexObserver(Callback callback) {
        this.callback = callback;
    }

    public SeldeBexObserver(Object entry, Callback callback) {
        this.baseData = entry;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T result) {
        LogMaker.Companion.d("UIKitDataManager", "result:" + result.toString());
        // The three-argument hook runs whenever baseData is set, even with a null callback. With
        // both set, both hooks receive the same value, the two-argument one first.
        if (null != this.callback) {
            onNext(result, callback);
        }
        if (null != this.baseData) {
            onNext(this.baseData, result, callback);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (null != this.callback)
            onError(e, callback);
    }

    @Override
    public void onComplete() {

    }

    public void onNext(T result, Callback callback) {
    }

    public void onNext(Object baseData, T result, Callback callback) {
    }

    public void onError(Throwable e, Callback callback) {
    }
}
