package com.solvino.qichebaojia.lib.serials.image.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.core.utils.ax;

/**
 * Gives every item the same offsets regardless of its position in the list. The margins are
 * converted once, when the decoration is built.
 */
public class MarginDecoration extends RecyclerView.f {
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    /**
     * All four margin arguments are in dp. The context argument is not read.
     */
    public MarginDecoration(Context context, int leftMarginDp, int rightMarginDp, int topMarginDp, int bottomMarginDp) {
        leftMargin = ax.r(leftMarginDp);
        rightMargin = ax.r(rightMarginDp);
        topMargin = ax.r(topMarginDp);
        bottomMargin = ax.r(bottomMarginDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.p state) {
        outRect.set(leftMargin, rightMargin, topMargin, bottomMargin);
    }
}
