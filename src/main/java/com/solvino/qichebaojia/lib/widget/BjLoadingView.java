package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BjLoadingView extends LinearLayout {
    public BjLoadingView(Context context) {
        super(context);
    }

    public BjLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BjLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
