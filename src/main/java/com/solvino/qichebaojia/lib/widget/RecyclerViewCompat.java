package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView that the v3 layouts name.
 */
public class RecyclerViewCompat extends RecyclerView {

    public RecyclerViewCompat(Context context) {
        super(context);
    }

    public RecyclerViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
