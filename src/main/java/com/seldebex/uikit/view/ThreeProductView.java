/*
 * Product tile that inflates a three-product vertical layout and sizes its picture area from the
 * measured width of llProductLayout. measureAndSetPicture, an override of BaseProductView, gives
 * the picture container, scene image and sold-out cover the same box and makes the product image a
 * square two thirds as wide.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldebex.uikit.R;

public class ThreeProductView extends BaseProductView {

    public ThreeProductView(@NonNull Context context) {
        super(context);
    }

    public ThreeProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        inflate(getContext(), R.layout.item_three_product_vertical_view, this);
    }

    @Override
    protected void measureAndSetPicture(int widthMeasureSpec, int heightMeasureSpec) {
        llProductLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int targetWidth = llProductLayout.getMeasuredWidth();
        // Keeps a 152:129 width-to-height ratio; a 304 px wide layout gives a 258 px high picture
        // area.
        int targetHeight = (int) (129.0 / 152 * targetWidth);
        ViewGroup.LayoutParams RlImgParams = rlImg.getLayoutParams();
        RlImgParams.width = targetWidth;
        RlImgParams.height = targetHeight;
        rlImg.setLayoutParams(RlImgParams);
        ViewGroup.LayoutParams ivScenesParams = ivScenes.getLayoutParams();
        ivScenesParams.width = targetWidth;
        ivScenesParams.height = targetHeight;
        ivScenes.setLayoutParams(ivScenesParams);
        ViewGroup.LayoutParams rlSoldOutParams = rlSoldOut.getLayoutParams();
        rlSoldOutParams.width = targetWidth;
        rlSoldOutParams.height = targetHeight;
        rlSoldOut.setLayoutParams(rlSoldOutParams);
        // The product image is a square two thirds of that width, truncated: 304 px gives 202 px.
        targetWidth = (int) (targetWidth * (2 / 3.0));
        ViewGroup.LayoutParams ivPrdParams = ivPrd.getLayoutParams();
        ivPrdParams.width =  targetWidth;
        ivPrdParams.height = targetWidth;
        ivPrd.setLayoutParams(ivPrdParams);
    }
}
