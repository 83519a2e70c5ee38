package com.seldebex.uikit.layouthelper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LayoutChunkResult;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelperEx;

/**
 * The layout helper of the UIKit 1+N card (OnePlusNLayout), which holds up to seven cells: one
 * large cell beside the others, with the header and footer flags, weights and spacing the card
 * copies from its style. Up to five cells use vlayout's one-plus-N layout; six or seven (wide
 * screens, where the card is not split) use vlayout's layout for six and seven cells with the same
 * settings. OnePlusNLayout keeps one instance per card and reuses it.
 */
public class CustomOnePlusNLayoutHelper extends OnePlusNLayoutHelper {
    private static final int MAX_PLAIN_CELLS = 5;

    private final OnePlusNLayoutHelperEx sevenCells = new OnePlusNLayoutHelperEx();

    private float[] colWeights = new float[0];

    private float rowWeight = Float.NaN;

    @Override
    public void setColWeights(float[] weights) {
        super.setColWeights(weights);
        colWeights = weights;
    }

    @Override
    public void setRowWeight(float weight) {
        super.setRowWeight(weight);
        rowWeight = weight;
    }

    @Override
    public void layoutViews(RecyclerView.Recycler recycler, RecyclerView.State state,
                            VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutChunkResult result,
                            LayoutManagerHelper helper) {
        if (getItemCount() <= MAX_PLAIN_CELLS || hasHeader || hasFooter) {
            super.layoutViews(recycler, state, layoutState, result, helper);
            return;
        }
        sevenCells.setItemCount(getItemCount());
        sevenCells.setRange(getRange().getLower(), getRange().getUpper());
        sevenCells.setMargin(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
        sevenCells.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        sevenCells.setColWeights(colWeights);
        sevenCells.setRowWeight(rowWeight);
        sevenCells.setAspectRatio(getAspectRatio());
        sevenCells.setBgColor(getBgColor());
        sevenCells.layoutViews(recycler, state, layoutState, result, helper);
    }
}
