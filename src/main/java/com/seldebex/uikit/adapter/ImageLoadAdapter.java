/*
 * Lets the virtual-view library load images through Glide. bindImage puts the loaded drawable into
 * an ImageBase, and getBitmap hands it to a listener. Both size the request to the given width and
 * height with override and load through the application Context.
 */
package com.seldebex.uikit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader;
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase;

public class ImageLoadAdapter implements ImageLoader.IImageLoaderAdapter {

    Context mContext;

    public ImageLoadAdapter(Context ctx) {
        // The application Context ties Glide requests to the app's lifetime instead of an
        // Activity's, so this adapter never holds the Activity it was built from.
        mContext = ctx.getApplicationContext();
    }

    @SuppressLint("CheckResult")
    @Override
    public void bindImage(final String url, final ImageBase imageBase, int i, int i1) {
        // An empty URL or a null target returns without loading anything.
        if (TextUtils.isEmpty(url) || imageBase == null) {
            return;
        }

        RequestOptions options = new RequestOptions();
        // Asks Glide to decode the image at i by i1 pixels instead of the view's measured size.
        options.override(i,i1);
        Glide.with(mContext)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageBase.setImageDrawable(resource, true);
                    }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void getBitmap(String url, int i, int i1, ImageLoader.Listener listener) {
        // An empty URL returns at once, so the listener is never called for it.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final ImageLoader.Listener l = listener;
        RequestOptions options = new RequestOptions();
        options.override(i,i1);
        Glide.with(mContext)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        l.onImageLoadSuccess(resource);
                    }
                });
    }
}
