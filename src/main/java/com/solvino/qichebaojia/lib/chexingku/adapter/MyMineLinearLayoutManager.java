/*
 * Measures a RecyclerView to the full size of its content by measuring every adapter item once
 * during onMeasure. In horizontal orientation the item widths are summed and the first item's
 * height is used; in vertical orientation the heights are summed and the first width is used. Each
 * item is fetched from the Recycler, measured, widened by its margins, heightened by extraHeight,
 * then handed back for reuse. An EXACTLY spec overrides the computed size; the other modes keep it
 * unclamped.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.utils.Utils;

public class MyMineLinearLayoutManager extends LinearLayoutManager {


    /**
     * Scratch array reused for every item: index 0 receives the measured width and index 1 the
     * height.
     */
    private int[] mMeasuredDimension = new int[2];
    private float FACTOR = 0.125f;

    /**
     * Twice FACTOR times the screen width, which is about the top plus bottom offsets
     * MineMarginDecoration adds when built with the same factor and width; e.g. 0.125 on a 1080 px
     * screen gives 270.
     */
    private int extraHeight;

    public MyMineLinearLayoutManager(Context context, float factor) {
        super(context);
        this.FACTOR = factor;
        this.extraHeight = (int)(FACTOR * Utils.getScreenWidth(context) * 2);
    }

    public MyMineLinearLayoutManager(Context context, float factor, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.FACTOR = factor;
        this.extraHeight = (int)(FACTOR * Utils.getScreenWidth(context) * 2);
    }

    public MyMineLinearLayoutManager(Context context, float factor, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.FACTOR = factor;
        this.extraHeight = (int)(FACTOR * Utils.getScreenWidth(context) * 2);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        // Every item is bound and measured here, so the cost grows with the item count rather than
        // with how many items are visible.
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                width = width + mMeasuredDimension[0];
                // Only the first item sets the cross-axis size, so later items that are taller (or
                // wider) do not enlarge it.
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // EXACTLY falls through into empty cases, so only that mode changes the size; AT_MOST and
        // UNSPECIFIED keep the summed value even when it exceeds widthSize or heightSize.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Example: horizontal, three items 216 px wide with no margins and 200 px tall,
        // extraHeight 270, under AT_MOST gives 648 x 470.
        setMeasuredDimension(width, height);
    }

    /**
     * Measure a child view, adding extraHeight to its measured height.
     * @param recycler The recycler that can be used to obtain the view and measuring purposes
     * @param position The position of the child in the adapter to measure
     * @param widthSpec The width spec to use when measuring
     * @param heightSpec The height spec to use when measuring
     * @param measuredDimension The array that should be filled with measured width and height.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {

        View view = recycler.getViewForPosition(position);
        if(view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

            int widthUsed = getPaddingLeft() + getPaddingRight();
            int heightUsed = getPaddingTop() + getPaddingBottom();
            // The child's own layout width and height are resolved against the given specs minus
            // this manager's padding.
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthUsed, p.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightUsed, p.height);

            view.measure(childWidthSpec, childHeightSpec);
            // Horizontal margins are added to the width; vertical margins are not added to the
            // height, which gets extraHeight instead.
            int width = view.getMeasuredWidth() + p.leftMargin;
            width = width + p.rightMargin;

            measuredDimension[0] = width;
            int height = view.getMeasuredHeight() + extraHeight;
            measuredDimension[1] = height;
            // Gives the view back to the recycler for reuse once its size has been read.
            recycler.recycleView(view);
        }
    }


    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
    }


}
