/*
 * Sizes a RecyclerView to fit its content by measuring every adapter item through the recycler.
 * onMeasure loops over the items and calls measureChild, which fetches a view, measures it, writes
 * its size plus margins into the shared itemSize buffer and recycles it. Along the scroll axis the
 * item sizes are added up, and across it the first item's size is used. An EXACTLY spec from the
 * parent overrides the computed value.
 */
package cn.callalin.android.butchermall.views.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutuHeightLinearLayoutManager extends LinearLayoutManager {

    private final int[] sizeBuffer = new int[2];

    private int defaultHeight = 100;
    /**
     * Scratch buffer reused for every item: [0] is the measured width plus left and right margins,
     * [1] is the measured height plus top and bottom margins; it is only meaningful right after
     * measureChild fills it.
     */
    private int[] itemSize = new int[2];

    public AutuHeightLinearLayoutManager(Context context) {
        super(context);
    }

    public AutuHeightLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutuHeightLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Every item is measured on each measure pass, so the cost grows with getItemCount().
        for (int i = 0; i < getItemCount(); i++) {
            // If the recycler cannot supply a view for a position it throws
            // IndexOutOfBoundsException; that item is skipped and adds nothing to the totals.
            try {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSize);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                continue;
            }
            // Example, vertical with three items measuring 200x40, 180x50 and 220x60: height
            // becomes 40+50+60=150 and width becomes 200, the first item's width.
            if (getOrientation() == HORIZONTAL) {
                //如果水平滑动，那么宽度=所有item的相加，高度=第一个item的高度
                width += itemSize[0];
                if (i == 0) {
                    height = itemSize[1];
                }
            } else {
                //如果竖直滑动，那么高度=所有item的相加，宽度=第一个item的宽度
                height += itemSize[1];
                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }
        // Only EXACTLY replaces the summed height; AT_MOST and UNSPECIFIED keep it, even when it
        // is larger than heightSize.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                //如果是固定高度，就直接使用给定的高度
                height = heightSize;
                break;
        }

        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width, height);
    }

    /**
     * The width spec is passed to the child unchanged, while the child height spec is built by
     * getChildMeasureSpec from the given spec, the vertical padding and the child's layout height.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        View view = recycler.getViewForPosition(position);

        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int hPadding = getPaddingTop() + getPaddingBottom();
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(
                    heightSpec, hPadding, p.height);
            view.measure(widthSpec, childHeightSpec);

            dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // Returns the view to the recycler pool so the later layout pass can reuse it instead
            // of inflating it again.
            recycler.recycleView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
