/*
 * Makes the paging list measure to its full content height by replacing the height spec, so it can
 * sit inside a scrolling parent.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * ListView在ScrollView中使用时显示不全的问题
 */
public class ListViewSimple2 extends ListViewSimple {

    public ListViewSimple2(Context context) {
        super(context);
    }

    public ListViewSimple2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewSimple2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // get the largest value that still fits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
