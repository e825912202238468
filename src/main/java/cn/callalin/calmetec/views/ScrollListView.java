/*
 * ListView that always measures its full content height instead of a scrolling window, so a parent
 * can lay out every row.
 */
package cn.callalin.calmetec.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollListView extends ListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the largest size it can hold is
        // Integer.MAX_VALUE >> 2. With AT_MOST, the list measures all rows up to that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //调用父类，此时是按照指定的大小测量
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
