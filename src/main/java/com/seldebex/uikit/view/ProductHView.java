/*
 * Lays out a horizontal product card: initLayout inflates the horizontal card layout into this
 * view, and the measureAndSetPicture hook sizes the picture area from the product layout's
 * measured height. The image container, scene image and sold-out overlay get one shared width and
 * height so they overlap exactly, while the product image is a smaller square derived from that
 * width.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldebex.uikit.R;

/**
 * 横版商品Card
 */
public class ProductHView extends BaseProductView {

    public ProductHView(@NonNull Context context) {
        super(context);
    }

    public ProductHView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductHView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        inflate(getContext(), R.layout.item_product_horizontal_view, this);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    @Override
    protected void measureAndSetPicture(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the given specs first so getMeasuredHeight reflects the current constraints
        // rather than an earlier pass.
        llProductLayout.measure(widthMeasureSpec, heightMeasureSpec);
        int llProductHeight = llProductLayout.getMeasuredHeight();
        // Picture width grows with the layout height by a fixed factor and is truncated, e.g.
        // height 100 gives width 109.
        int rlImageWidth = (int) (llProductHeight * 1.0977443609022557);
        ViewGroup.LayoutParams imgParams = rlImg.getLayoutParams();
        imgParams.width = rlImageWidth;
        imgParams.height = llProductHeight;
        rlImg.setLayoutParams(imgParams);
        ViewGroup.LayoutParams sceneParams = ivScenes.getLayoutParams();
        sceneParams.width = rlImageWidth;
        sceneParams.height = llProductHeight;
        ivScenes.setLayoutParams(sceneParams);
        // The product image is a square whose side is a fixed fraction of the picture width, e.g.
        // width 109 gives 67.
        int sqrIvWidth = (int) (rlImageWidth * 0.6164383561643836);
        ViewGroup.LayoutParams prdParams = ivPrd.getLayoutParams();
        prdParams.width = sqrIvWidth;
        prdParams.height = sqrIvWidth;
        ivPrd.setLayoutParams(prdParams);
        ViewGroup.LayoutParams soldoutParams = rlSoldOut.getLayoutParams();
        soldoutParams.width = rlImageWidth;
        soldoutParams.height = llProductHeight;
        rlSoldOut.setLayoutParams(soldoutParams);
        // Re-applies the layout's own unchanged params; setLayoutParams requests another layout
        // pass.
        ViewGroup.LayoutParams layoutParams = llProductLayout.getLayoutParams();
        llProductLayout.setLayoutParams(layoutParams);
    }
}
