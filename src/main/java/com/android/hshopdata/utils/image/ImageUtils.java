/*
 * Wraps xUtils image binding for ImageViews with a few fixed option sets (filled banners, rounded
 * corners) and prepares local bitmaps: it decodes resources in a compact pixel format and turns a
 * picked photo upright according to its EXIF orientation. rotateBitmapToUpright asks
 * readExifDegree first and only decodes, rotates and writes a cache copy when a turn is needed.
 * Every read or write failure along that path falls back to the original Uri. The class holds no
 * state, and all of its members are static.
 */
package com.android.hshopdata.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.hshopdata.utils.UIUtils;
import com.android.logmaker.LogMaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads images into ImageViews through xUtils and prepares local bitmaps.
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    private static final int FADE_IN_DURATION = 300;

    /**
     * Converted with the view's density, so at density 2.0 UIUtils.dpToPx gives 8 * 2 + 0.5 =
     * 16.5, truncated to 16 px of corner radius.
     */
    private static final int RADIUS_DP = 8;

    private ImageUtils() {
    }

    public static void bindImage(ImageView imageView, String url) {
        x.image().bind(imageView, url);
    }

    public static void bindImage(ImageView imageView, String url, ImageOptions options) {
        x.image().bind(imageView, url, options);
    }

    public static void bindImage(ImageView imageView, String url, ImageOptions.Builder builder) {
        // Each call builds a new ImageOptions from the builder, so any later change to the builder
        // affects only later binds.
        x.image().bind(imageView, url, builder.build());
    }

    public static void bindImage(ImageView imageView, String url, ImageOptions options,
                                 Callback.CommonCallback<Drawable> callback) {
        x.image().bind(imageView, url, options, callback);
    }

    public static void bindImageForBanner(ImageView imageView, String url, boolean isCenterCrop) {
        bindImageForBanner(imageView, url, isCenterCrop, null);
    }

    /**
     * Banner images fill the view: centre-cropped when isCenterCrop, stretched otherwise. The
     * callback may be null.
     */
    public static void bindImageForBanner(ImageView imageView, String url, boolean isCenterCrop,
                                          Callback.CommonCallback<Drawable> callback) {
        // With isCenterCrop the image is cropped to the view's aspect ratio. Without it, FIT_XY
        // stretches the whole image over the view and may distort it.
        ImageOptions options = new ImageOptions.Builder()
                .setCrop(isCenterCrop)
                .setImageScaleType(isCenterCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY)
                .setUseMemCache(true)
                .build();
        // A null callback picks the bind overload that takes no callback.
        if (callback == null) {
            x.image().bind(imageView, url, options);
        } else {
            x.image().bind(imageView, url, options, callback);
        }
    }

    /**
     * Loads a remote or local image with RADIUS_DP rounded corners, centre-cropped when isCrop.
     */
    public static void bindRadiusImage(ImageView imageView, String path, boolean isCrop) {
        ImageOptions options = new ImageOptions.Builder()
                .setRadius(UIUtils.dpToPx(imageView.getContext(), RADIUS_DP))
                .setCrop(isCrop)
                .setImageScaleType(isCrop ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER)
                .build();
        x.image().bind(imageView, path, options);
    }

    /**
     * A new fade-in animation for image options; each load needs its own instance.
     */
    public static Animation getAnimation() {
        // Fades from fully transparent to fully opaque over FADE_IN_DURATION ms.
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(FADE_IN_DURATION);
        return animation;
    }

    /**
     * Decodes a drawable resource with RGB_565 to halve the memory of large backgrounds.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha. A
        // 1000x1000 image then takes about 2 MB instead of 4 MB, and transparent areas render
        // opaque.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try (InputStream is = context.getResources().openRawResource(resId)) {
            // decodeStream returns null for data it cannot decode. The try-with-resources closes
            // the stream in every case, and a failure on close lands in the catch.
            return BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            LogMaker.Companion.e(TAG, "readBitMap IOException");
            return null;
        }
    }

    /**
     * Returns the Uri of the picked image (data.getData()). When its EXIF data says it is rotated,
     * an upright JPEG copy is written to the cache folder and the Uri of that file is returned.
     */
    public static Uri rotateBitmapToUpright(Context context, Intent data) {
        // Without an Intent or a Uri in it, the method returns null instead of a Uri.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        // The EXIF read consumes its own stream, so the image is opened a second time below for
        // decoding.
        int degree = readExifDegree(context, uri);
        if (degree == 0) {
            return uri;
        }
        Bitmap source;
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(is);
        } catch (IOException | SecurityException e) {
            LogMaker.Companion.e(TAG, "rotateBitmapToUpright read failed");
            // A failed read leaves the photo as picked and hands back its original Uri.
            return uri;
        }
        if (source == null) {
            return uri;
        }
        Matrix matrix = new Matrix();
        // Rotates clockwise by the EXIF angle. For example, a 4000x3000 bitmap tagged 90 becomes
        // 3000x4000.
        matrix.postRotate(degree);
        Bitmap upright = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The millisecond timestamp gives each call its own file name in the app cache folder.
        File file = new File(context.getCacheDir(), "upright_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 keeps the upright copy as close to the decoded pixels as JPEG allows.
            upright.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            LogMaker.Companion.e(TAG, "rotateBitmapToUpright write failed");
            return uri;
        }
        return Uri.fromFile(file);
    }

    private static int readExifDegree(Context context, Uri uri) {
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            if (is == null) {
                return 0;
            }
            int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to an angle. Mirrored orientations and NORMAL
            // fall to 0, so those images are returned untouched.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | SecurityException e) {
            LogMaker.Companion.e(TAG, "readExifDegree failed");
            return 0;
        }
    }
}
