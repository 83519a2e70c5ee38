/*
 * Initialises the UI kit. It stores the application context in a static field and registers with
 * Tangram an image setter that loads each URL into its ImageView with Glide. init must run before
 * any image is loaded, because the setter reads appContext.
 */
package com.seldebex.uikit.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.util.IInnerImageSetter;

public class UIKitManager {

    public static Context appContext;

    public static void init(Context mContext){
        appContext = mContext.getApplicationContext();

        //tangram sdk 加载图片接口
        TangramBuilder.init(mContext, new IInnerImageSetter() {
            @Override
            @SuppressLint("CheckResult")
            public <IMAGE extends ImageView> void doLoadImageUrl(final IMAGE view, @Nullable final String url) {
                RequestOptions requestOptions = new RequestOptions();
                // The same drawable is shown for a null URL (fallback), a failed load (error) and
                // while loading (placeholder).
                requestOptions.fallback(R.drawable.icon_honor_default);
                requestOptions.error(R.drawable.icon_honor_default);
                requestOptions.placeholder(R.drawable.icon_honor_default);
                Glide.with(appContext).load(url).apply(requestOptions).into(view);
            }
        }, ImageView.class);

    }

}
