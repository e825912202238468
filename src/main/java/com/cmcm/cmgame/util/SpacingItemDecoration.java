package com.cmcm.cmgame.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spreads the items of a grid evenly over its width and puts a line spacing between the rows. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int lineSpacing;
    private final int itemWidth;
    private final int spanCount;

    public SpacingItemDecoration(int lineSpacing, int itemWidth, int spanCount) {
        this.lineSpacing = lineSpacing;
        this.itemWidth = itemWidth;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int free = Math.max(0, parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - itemWidth * spanCount);
        int gap = free / (spanCount + 1);
        outRect.left = gap - column * gap / spanCount;
        outRect.right = (column + 1) * gap / spanCount;
        outRect.top = position >= spanCount ? lineSpacing : 0;
    }
}
