/*
 * Adds the same fixed margin around every RecyclerView item by reporting identical offsets for
 * each child; the four dp values are converted to pixels once, in the constructor.
 */
package com.solvino.qichebaojia.lib.serials.image.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    public MarginDecoration(Context context, int leftMarginDp, int rightMarginDp, int topMarginDp, int bottomMarginDp) {
        leftMargin = DisplayUtils.dip2px(leftMarginDp);
        rightMargin = DisplayUtils.dip2px(rightMarginDp);
        topMargin = DisplayUtils.dip2px(topMarginDp);
        bottomMargin = DisplayUtils.dip2px(bottomMarginDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom, so the stored margins go in that order rather
        // than in constructor order.
        outRect.set(leftMargin, topMargin, rightMargin, bottomMargin);
    }
}
