/*
 * BaseProductView variant that inflates the simple product layout and sets the product picture to
 * a square whose side is a fixed fraction of the product layout's measured width.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldebex.uikit.R;

public class PrdSimpleView extends BaseProductView {

    public PrdSimpleView(@NonNull Context context) {
        super(context);
    }

    public PrdSimpleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrdSimpleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        inflate(getContext(), R.layout.item_product_simple_view, this);
    }



    @Override
    protected void measureAndSetPicture(int widthMeasureSpec, int heightMeasureSpec) {
        // The product layout is measured first because its measured width sets the picture size.
        llProductLayout.measure(widthMeasureSpec, heightMeasureSpec);
        // The same value sets both width and height, for example a 990 px wide layout gives 990 *
        // 0.6464646464646465 = 640 px, so a 640 by 640 picture.
        int exactlyWidthSpec = (int)(llProductLayout.getMeasuredWidth() * 0.6464646464646465);
        ViewGroup.LayoutParams layoutParams = ivPrd.getLayoutParams();
        layoutParams.width = exactlyWidthSpec;
        layoutParams.height = exactlyWidthSpec;
        ivPrd.setLayoutParams(layoutParams);
    }


}
