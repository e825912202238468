/*
 * A recycler view that records whether its horizontal scroll is at the left edge, at the right
 * edge or in between, and works the flags out again on each scroll callback. The flags start at
 * the left edge, as for an unscrolled list, and callers can also set them.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ConsumeTouchEventRecyclerView extends FuckRecyclerView {

    private boolean isLeftEdge = true;
    private boolean isRightEdge = false;

    public ConsumeTouchEventRecyclerView(Context context) {
        super(context);
    }

    public ConsumeTouchEventRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumeTouchEventRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isLeftEdge() {
        return isLeftEdge;
    }

    public void setIsLeftEdge(boolean isLeftEdge) {
        this.isLeftEdge = isLeftEdge;
    }

    public boolean isRightEdge() {
        return isRightEdge;
    }

    public void setIsRightEdge(boolean isRightEdge) {
        this.isRightEdge = isRightEdge;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The left edge is tested first, so content too short to scroll at all counts as left edge
        // and not right edge.
        if (!canScrollHorizontally(-1)) {
            isLeftEdge = true;
            isRightEdge = false;
        } else if (!canScrollHorizontally(1)) {
            isRightEdge = true;
            isLeftEdge = false;
        } else {
            isRightEdge = false;
            isLeftEdge = false;
        }
    }

}
