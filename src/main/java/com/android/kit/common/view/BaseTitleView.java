/*
 * Abstract RelativeLayout base whose constructors all call initViews after super, so subclasses
 * build their children during construction and get an empty click handler they can override.
 */
package com.android.kit.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseTitleView extends RelativeLayout implements View.OnClickListener {

    protected Context mContext;

    public BaseTitleView(Context context) {
        super(context);
        // Subclass field initializers run only after this call returns, so fields that initViews
        // assigns must not carry initializers, or those values would overwrite them.
        initViews(context, null);
    }

    public BaseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public BaseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract void initViews(Context context, AttributeSet attrs);
}
