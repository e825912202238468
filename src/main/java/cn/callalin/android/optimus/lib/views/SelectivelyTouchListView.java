/*
 * ListView that lets a TouchFilter decide, for each touch event, whether the list handles it,
 * based on the item position under the touch.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class SelectivelyTouchListView extends ListView {

    private TouchFilter touchFilter;

    public SelectivelyTouchListView(Context context) {
        super(context);
    }

    public SelectivelyTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectivelyTouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectivelyTouchListener(TouchFilter l) {
        touchFilter = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchFilter == null) {
            return super.onTouchEvent(ev);
        }
        // pointToPosition returns INVALID_POSITION (-1) when no item lies under the point, so
        // filters receive -1 for touches on empty space.
        int position = pointToPosition((int) ev.getX(),
                (int) ev.getY());
        if (touchFilter.accept(this, position)) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false on ACTION_DOWN means the list receives no further events from that
            // gesture.
            return false;
        }
    }

    public interface TouchFilter {
        boolean accept(AbsListView listView, int position);
    }
}
