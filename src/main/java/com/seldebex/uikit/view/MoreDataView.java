/*
 * Shows a fixed progress layout as a Tangram cell, for example at the end of a list while more
 * data loads. Every constructor inflates the same layout. All three lifecycle callbacks are empty,
 * so binding a cell changes nothing, and every instance looks the same whatever cell data it
 * receives.
 */
package com.seldebex.uikit.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.seldebex.uikit.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

public class MoreDataView extends FrameLayout implements ITangramViewLifeCycle {
    private Context mContext;

    public MoreDataView(Context context) {
        super(context);
        init();
    }

    public MoreDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoreDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This four-argument super constructor exists only from Lollipop on, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MoreDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflates into this FrameLayout; this is the view's only content.
        inflate(getContext(), R.layout.prd_more_progress, this);
    }


    @Override
    public void cellInited(BaseCell cell) {

    }

    @Override
    public void postBindView(BaseCell cell) {
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

}
