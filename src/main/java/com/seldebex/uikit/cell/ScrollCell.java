/*
 * Horizontal scroll cell that swaps in its own adapter once added. Each bound child whose layout
 * height is zero or negative is then set to WRAP_CONTENT.
 */
package com.seldebex.uikit.cell;

import android.view.ViewGroup;

import com.tmall.wireless.tangram.core.adapter.BinderViewHolder;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.structure.cell.LinearScrollCell;

/**
 * 自定义横向滚动容器
 */
public class ScrollCell extends LinearScrollCell{

    @Override
    public void onAdded() {
        super.onAdded();
        adapter = new ScrollAdapter(this.getAdapter());
    }

    public class ScrollAdapter extends LinearScrollCell.Adapter {

        public ScrollAdapter(GroupBasicAdapter baseAdapter) {
            super(baseAdapter);
        }

        @Override
        public void onBindViewHolder(BinderViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Negative covers MATCH_PARENT (-1) as well as WRAP_CONTENT (-2), so a MATCH_PARENT
            // child also ends up wrapping; layoutParams is assumed non-null.
            if (layoutParams.height <= 0) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

}
