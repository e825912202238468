package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that takes the full height of its rows, for use inside a scrolling list. */
public class SpaceGridView extends GridView {

    public SpaceGridView(Context context) {
        super(context);
    }

    public SpaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
