/*
 * Handler that forwards each message to a HandlerCallback only while the Context it was built with
 * has not been garbage collected. Messages that arrive after collection, or while no callback is
 * set, are dropped without notice. setHandlerCallback swaps the receiver, and passing null stops
 * delivery.
 */
package com.android.hshopdata.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakReferenceHandler extends Handler {

    private HandlerCallback handlerCallback;
    private WeakReference<Context> weakReference;//Hold a weak reference object to avoid MEMORY leaks

    public WeakReferenceHandler(Context weakReference, HandlerCallback handlerCallback) {
        this.weakReference = new WeakReference<Context>(weakReference);
        this.handlerCallback = handlerCallback;
    }

    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        // The Context must be an Activity, because any other Context type makes this cast throw.
        Activity activity = (Activity) weakReference.get();
        if (activity != null) {
            if (handlerCallback != null) {
                handlerCallback.dealMessage(msg);
            }
        }
    }
    /**
     * injection CallBack  Interface
     *
     * @param handlerCallback
     */
    public void setHandlerCallback(HandlerCallback handlerCallback) {
        this.handlerCallback = handlerCallback;
    }
    /**
     * <p>
     *      These are the interfaces to implement
     * </p>
     */
    public interface HandlerCallback {
        void dealMessage(Message msg);
    }
}
