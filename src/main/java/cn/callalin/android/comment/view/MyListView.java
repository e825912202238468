/*
 * Adds to ListView a check for whether the list has been scrolled to its end.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes when the last visible position is the last or the second-to-last item, e.g. with 10
     * items, position 8 or 9. It then requires that visible child's bottom to be no lower than the
     * list's bottom edge.
     */
    public boolean isLastItemVisible() {
        final int lastId = getCount() - 1;
        final int lastVisiblePosition = getLastVisiblePosition();
        if (lastVisiblePosition >= lastId-1) {
            final int childIndex = lastVisiblePosition - getFirstVisiblePosition();
            final View lastVisibleChild = getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= getHeight();
            }
        }
        return false;
    }

}
