package com.android.hshopdata.bean.localAlbum;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap beside every picture of a picture row: side 0 puts it on the right of each item
 * (left-to-right layouts), side 3 on the left (right-to-left layouts).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SIDE_LEFT = 3;

    private final int side;
    private final int space;

    public SpaceItemDecoration(int side, int space) {
        this.side = side;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (side == SIDE_LEFT) {
            outRect.left = space;
        } else {
            outRect.right = space;
        }
    }
}
