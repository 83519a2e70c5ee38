/*
 * Custom view that paints its whole area opaque black on every draw, whatever its size. The five
 * color resources are read during drawing, but the paint uses only the fixed black value.
 */
package com.android.hshopdata.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.android.hshopdata.R;

public class MyLinearGradientView extends View {
    public MyLinearGradientView(Context context) {
        super(context);
    }

    public MyLinearGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取View的宽度和高度
        int width = getWidth();
        int height = getHeight();

        getResources().getColor(R.color.tab_gradient_position_1);
        getResources().getColor(R.color.tab_gradient_position_2);
        getResources().getColor(R.color.tab_gradient_position_3);
        getResources().getColor(R.color.tab_gradient_position_4);
        getResources().getColor(R.color.tab_gradient_position_5);

        // 创建一个画笔对象
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FF000000"));

        // 使用 drawRect() 绘制铺满整个View的矩形
        canvas.drawRect(0, 0, width, height, paint);
    }
}
