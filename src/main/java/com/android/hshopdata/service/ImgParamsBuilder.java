/*
 * Adds cookies to each xUtils image request through URLUtils.initCookiesWithAreaLocal, but only
 * while the Context given at construction is still reachable. Once that Context has been
 * collected, the params pass through unchanged.
 */
package com.android.hshopdata.service;

import android.app.Activity;
import android.content.Context;

import com.android.hshopdata.utils.URLUtils;

import java.lang.ref.WeakReference;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

public class ImgParamsBuilder implements ImageOptions.ParamsBuilder {

    private final WeakReference<Context> weakReference;

    public ImgParamsBuilder(Context weakReference) {
        this.weakReference = new WeakReference<>(weakReference);
    }

    @Override
    public RequestParams buildParams(RequestParams requestParams, ImageOptions options) {

        // The Context passed in must be an Activity, or this cast throws.
        Activity activity = (Activity) weakReference.get();
        if (activity != null) {
            URLUtils.initCookiesWithAreaLocal(requestParams);
        }
        return requestParams;
    }
}
