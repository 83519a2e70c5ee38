/*
 * Tangram click support that enables optimized mode when it is built. On each default click it
 * runs the inherited handling first, then shows a short toast naming the cell's type.
 */
package com.seldebex.uikit.event;

import android.view.View;
import android.widget.Toast;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

/**
 * 用于组件点击事件处理，优化处理快速连续点击
 *
 */
public class SampleClickSupport extends SimpleClickSupport {
    public SampleClickSupport() {
        setOptimizedMode(true);
    }

    @Override
    public void defaultClick(View targetView, BaseCell cell, int eventType) {
        super.defaultClick(targetView, cell, eventType);
        Toast.makeText(targetView.getContext(), " 您点击了组件  type:" + cell.stringType, Toast.LENGTH_SHORT).show();
    }
}
