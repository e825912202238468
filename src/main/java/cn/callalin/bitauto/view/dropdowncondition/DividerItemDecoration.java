/*
 * Draws a vertical divider drawable between horizontally laid-out RecyclerView children.
 * getItemOffsets reserves the divider's width to the right of each item except the last, and
 * onDraw paints the bar into that gap.
 */
package cn.callalin.bitauto.view.dropdowncondition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.bitauto.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerItemDecoration(Context Context) {
        divider = Context.getResources().getDrawable(R.drawable.bitauto__view_drop_down_condition_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The bar spans the parent's full height inside its padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The last attached child gets no bar, so nothing is drawn past the final visible
            // item.
            if (i == childCount - 1){
                break;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts after the child's right margin. For example, a child ending at 100
            // with a margin of 4 and a divider 2 wide gets bounds from 104 to 106.
            int left = child.getRight() + layoutParams.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item except the last one in the adapter reserves the divider width on its right.
        int position = parent.getChildAdapterPosition(view);
        // With three items, positions 0 and 1 get the offset, and a view with no adapter position
        // gets none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
