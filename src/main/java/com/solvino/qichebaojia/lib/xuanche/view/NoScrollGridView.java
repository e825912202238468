/*
 * GridView that is measured with an AT_MOST height of a very large value, so it reports the full
 * height of its content and can sit inside a scrolling parent.
 */
package com.solvino.qichebaojia.lib.xuanche.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写GridView类
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 高度以View.MeasureSpec.AT_MOST模式和一个极大值（536870911）测量，
     * 使GridView完全展开，从而可以嵌套在ScrollView中 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // fit in the remaining 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
