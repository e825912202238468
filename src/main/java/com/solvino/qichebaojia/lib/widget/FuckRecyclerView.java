package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v7.widget.RecyclerView;

public class FuckRecyclerView extends RecyclerView {
    public FuckRecyclerView(Context context) {
        super(context);
    }

    public FuckRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuckRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
