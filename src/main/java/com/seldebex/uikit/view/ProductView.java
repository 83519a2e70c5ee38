/*
 * Lays out a vertical product card: initLayout inflates the vertical card layout into this view,
 * and measureAndSetPicture sizes the picture area from the product layout's measured width. The
 * image container, scene image and sold-out overlay get identical width and height so they overlap
 * exactly, and the product image is a square sized from the card width.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldebex.uikit.R;

/**
 * 竖版商品Card
 */
public class ProductView extends BaseProductView {

    public ProductView(@NonNull Context context) {
        super(context);
    }

    public ProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        inflate(getContext(), R.layout.item_product_vertical_view, this);
    }

    @Override
    protected void measureAndSetPicture(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure first so getMeasuredWidth reflects the specs passed in.
        llProductLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int llProductWidth = llProductLayout.getMeasuredWidth();
        // Picture height is a fixed fraction of the card width, truncated: width 300 gives height
        // 254.
        int rlImageHeight = (int) (llProductWidth * 0.8486842105263158);
        ViewGroup.LayoutParams imgParams = rlImg.getLayoutParams();
        imgParams.width = llProductWidth;
        imgParams.height = rlImageHeight;
        rlImg.setLayoutParams(imgParams);

        ViewGroup.LayoutParams sceneParams = ivScenes.getLayoutParams();
        sceneParams.width = llProductWidth;
        sceneParams.height = rlImageHeight;
        ivScenes.setLayoutParams(sceneParams);
        // 售罄区域
        ViewGroup.LayoutParams noFoodParams = rlSoldOut.getLayoutParams();
        noFoodParams.width = llProductWidth;
        noFoodParams.height = rlImageHeight;
        rlSoldOut.setLayoutParams(noFoodParams);
        // The square's side comes from the card width, not the picture height; width 100 gives 66.
        int sqrIvWidth = (int) (llProductWidth * 0.6666666666666666);
        ViewGroup.LayoutParams prdParams = ivPrd.getLayoutParams();
        prdParams.width = sqrIvWidth;
        prdParams.height = sqrIvWidth;
        ivPrd.setLayoutParams(prdParams);
    }
}
