/*
 * Category item view that supplies its own layout and sizes its picture as a square tied to the
 * measured width of llSubCatLayout.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldebex.uikit.R;

public class CategoryItemView extends BaseCategoryItemView {

    public CategoryItemView(@NonNull Context context) {
        super(context);
    }

    public CategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        // Inflated with this view as the root, so the layout's children attach directly to it.
        inflate(getContext(), R.layout.item_category_item_view, this);
    }

    @Override
    protected void measureAndSetPicture(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first with the incoming specs, so that its width is known before the picture
        // size is derived from it.
        llSubCatLayout.measure(widthMeasureSpec, heightMeasureSpec);

        // 图片边长为布局宽度的 15/19
        int picSize = (int) (llSubCatLayout.getMeasuredWidth() * 0.7894736842105263);
        // For example, a 190px wide layout gives a 150px square. The int cast drops any fraction,
        // so 100px gives 78px.
        ViewGroup.LayoutParams lp = ivSubCat.getLayoutParams();
        lp.width = picSize;
        lp.height = picSize;
        ivSubCat.setLayoutParams(lp);
    }
}
