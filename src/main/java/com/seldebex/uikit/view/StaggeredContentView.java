/*
 * Shows a waterfall-style image-and-text card whose picture height follows a ratio read from the
 * cell's iconSize parameter. postBindView parses that ratio, bindPicImage clamps it to square or
 * 4:5 and resizes the picture, and onMeasure stores the measure specs and retries the resize while
 * no positive height is set. The picture width is measured once per instance and cached, and the
 * image is then loaded at that width and the derived height.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.hshopdata.utils.image.ImageUtils;
import com.android.logmaker.LogMaker;
import com.tmall.wireless.tangram.structure.BaseCell;

import org.xutils.image.ImageOptions;

/**
 * 自定义瀑布流图文模板
 */
public class StaggeredContentView extends ContentView {
    /**
     * Stays 0 until a cell is bound; while it is 0, bindPicImage returns before resizing or
     * loading anything.
     */
    private double mRatio = 0; // 图片高宽比
    /**
     * This is per instance, so each view measures its own width. Zero means not measured yet.
     */
    private int imgWidth = 0;// 图片宽度
    private int imgHeight = 0;// 图片高度
    /**
     * Last specs seen by onMeasure; updateImageViewLayout measures the picture with them, so both
     * are 0 before the first measure pass.
     */
    int widthMeasureSpec;
    int heightMeasureSpec;

    public StaggeredContentView(Context context) {
        super(context);
    }

    public StaggeredContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StaggeredContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initLayout() {
        inflate(getContext(), com.seldebex.uikit.R.layout.staggered_content_view_layout, this);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String iconSize = cell.optStringParam("iconSize");
        // Reset to square on every bind, so a malformed or single-part iconSize keeps ratio 1; a
        // null value throws inside the try and is caught.
        mRatio = 1;
        try {
            String[] arr = iconSize.split(":");
            if (arr.length > 1) {
                // iconSize is read as width:height, so "3:4" gives 1.333, while "5:0" gives 0 and
                // bindPicImage then loads no image.
                mRatio = Double.valueOf(arr[1]) / Double.valueOf(arr[0]);
            }
        } catch (RuntimeException e) {
            LogMaker.Companion.d("HttpEngine", "RuntimeException");
        } catch (Exception e) {
            LogMaker.Companion.d("HttpEngine", "mRatio ERROR");
        }
        super.postBindView(cell);
        icon2.setVisibility(GONE);
        text2.setVisibility(GONE);
        content_date.setVisibility(GONE);
    }

    @Override
    protected void bindPicImage(String imgStr) {
        if (mRatio == 0)
            return;
        // Clamp examples: 1.333 becomes 1.25 and 0.75 becomes 1; "0:0" yields NaN, which fails the
        // > 1 test and also becomes 1. A cached width of 200 then gives heights 250 or 200.
        if (mRatio > 1) // 如果要显示的图片是长图，将它固定为宽高比为4:5
            mRatio = 1.25;
        else
            mRatio = 1;// 反之固定为方形
        updateImageViewLayout(pic_view, mRatio);
        if (!TextUtils.isEmpty(imgStr))
            bindStaggeredImage(pic_view, imgStr);
    }

    @Override
    protected void bindContentView(String strColor) {
        if (!TextUtils.isEmpty(strColor)) {
            content_view.setText(strColor);
            content_view.setVisibility(VISIBLE);
        } else {
            content_view.setVisibility(GONE);
        }
    }

    public void bindStaggeredImage(ImageView imageView, String url) {
        ImageOptions.Builder builder = new ImageOptions.Builder().setSize(imgWidth, imgHeight);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP); //裁剪
        builder.setFailureDrawableId(com.android.hshopdata.R.drawable.icon_no_pic); //加载失败显示的图片
        ImageUtils.bindImage(imageView, url, builder);
    }

    private void updateImageViewLayout(ImageView imageView, double newRatio) {
        if (imageView != null && !Double.isNaN(newRatio)) {
            if (imgWidth == 0) {
                imageView.measure(widthMeasureSpec, heightMeasureSpec);
                imgWidth = imageView.getMeasuredWidth();
            }
            ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
            imgHeight = (int) (imgWidth * newRatio);
            imageViewLayoutParams.height = imgHeight;
            imageView.setLayoutParams(imageViewLayoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        // Keep resizing until a positive height exists; before any bind mRatio is 0, so the height
        // stays 0 and the next pass tries again.
        if (imgHeight <= 0 ) {
            updateImageViewLayout(pic_view, mRatio);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
