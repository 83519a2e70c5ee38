package com.android.kit.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ixlavik.framework.base.BaseSafeWebView;

/**
 * Safe WebView of the pull-to-refresh pages: it reports its vertical scroll position so the page
 * enables pull-down refresh only while the content is at the top.
 */
public class RefreshWebView extends BaseSafeWebView {

    private IScrollListener scrollListener;

    /**
     * Told the new vertical scroll offset on every scroll; 0 means the top.
     */
    public interface IScrollListener {
        void onScrollChanged(int top);
    }

    public RefreshWebView(Context context) {
        super(context);
    }

    public RefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One listener at a time; null removes it.
     */
    public void setOnScrollListener(IScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(top);
        }
    }
}
