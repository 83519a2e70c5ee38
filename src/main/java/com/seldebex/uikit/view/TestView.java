package com.seldebex.uikit.view;

import android.content.Context;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * Test cell view (cell type "1" of the category pages): shows the type and id of the cell it is
 * bound to.
 */
public class TestView extends TextView implements ITangramViewLifeCycle {
    public TestView(Context context) {
        super(context);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        setText(cell.stringType + " " + cell.id);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        setText(null);
    }
}
