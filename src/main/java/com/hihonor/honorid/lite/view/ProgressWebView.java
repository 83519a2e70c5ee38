/*
 * Shows the WebView's page loads on a thin horizontal progress bar pinned to its top edge. The bar
 * is a child view of the WebView, and a WebChromeClient set in the constructor moves it with each
 * progress report. Setting another WebChromeClient on this view replaces that one, and the bar
 * then stops updating.
 */
package com.hihonor.honorid.lite.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView of the lite SDK's pages with a thin loading bar along its top edge, shown while a page
 * loads.
 */
public class ProgressWebView extends WebView {
    private static final int BAR_HEIGHT_DP = 3;

    private static final int PROGRESS_DONE = 100;

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        // The horizontal style draws a determinate bar, so setProgress shows how far the load has
        // gone instead of a spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(PROGRESS_DONE);
        // Converts 3 dp to pixels for this screen, e.g. 6 px at density 2; the int cast drops any
        // fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BAR_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        // AbsoluteLayout params with x 0 and y 0 place the bar at the top-left, over the page
        // content, spanning the full width.
        addView(progressBar, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hides the bar once progress reaches 100 and shows it again when the next load
                // reports less.
                progressBar.setVisibility(newProgress >= PROGRESS_DONE ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
