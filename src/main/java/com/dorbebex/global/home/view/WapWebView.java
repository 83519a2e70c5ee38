/*
 * Web view that passes its vertical scroll position to one optional listener. After the base class
 * handles each scroll change, the new top offset is forwarded as the distance.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlavik.framework.base.BaseWebView;

public class WapWebView extends BaseWebView {

    public WapWebView(Context context) {
        super(context);
    }

    public WapWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private IScrollListener mScrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(t);
        }
    }

    /**
     * A new listener replaces the old one; passing null stops notifications.
     */
    public void setOnScrollListener(IScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public interface IScrollListener {

        void onScrollChanged(int distance);

    }


}
