/*
 * Adds paging and layout settings to the pull-to-refresh grid. Page size, column count and
 * vertical spacing are read from attributes and kept for callers, and destoryImages releases the
 * item images of the current children.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import com.solvino.qichebaojia.lib.R;

/**
 * PullToRefreshGridView封装；
 */
public class PullToRefreshPageGridView extends PullToRefreshGridView {
    /**
     * Defaults are page size 30, columns 2 and vertical space 0 when attributes are given; without
     * attributes, mColumns stays 0.
     */
    private int mPageSize = 30;//分页大小
    private int mColumns;
    private int mVerticalSpace = 0;

    public PullToRefreshPageGridView(Context context) {
        super(context);
    }

    public PullToRefreshPageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshPageGridView);
            mPageSize = a.getInt(R.styleable.PullToRefreshPageGridView_pageSize, 30);
            mColumns = a.getInt(R.styleable.PullToRefreshPageGridView_columns, 2);
            // Read with getInt, so the attribute is taken as a plain integer, not as a dimension
            // converted to pixels.
            mVerticalSpace = a.getInt(R.styleable.PullToRefreshPageGridView_verticalSpace, 0);
            a.recycle();
        }
    }

    public PullToRefreshPageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshPageGridView);
            mPageSize = a.getInt(R.styleable.PullToRefreshPageGridView_pageSize, 30);
            mColumns = a.getInt(R.styleable.PullToRefreshPageGridView_columns, 2);
            mVerticalSpace = a.getInt(R.styleable.PullToRefreshPageGridView_verticalSpace, 0);
            a.recycle();
        }
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }


    public void adjustHeight() {
    }

    public int getColumns() {
        return mColumns;
    }

    public void setColumns(int columns) {
        this.mColumns = columns;
    }

    public int getVerticalSpace() {
        return mVerticalSpace;
    }

    public void setVerticalSpace(int verticalSpace) {
        this.mVerticalSpace = verticalSpace;
    }

    public void destoryImages() {
        LinearLayout item = null;
        ImageView imageView = null;
        // Walks only the children currently attached to the refreshable view; each child must be a
        // LinearLayout holding a view with id imageView, or the cast or the setImageBitmap call
        // fails.
        for (int i = 0; i < getRefreshableView().getChildCount(); i++) {
            item = (LinearLayout) getRefreshableView().getChildAt(i);
            imageView = (ImageView) item.findViewById(R.id.imageView);
            // Clearing the bitmap before removing the view drops the image reference held by the
            // ImageView; the item keeps its other children.
            imageView.setImageBitmap(null);
            item.removeView(imageView);
            Log.d("bjzj", "destory image:" + i);
        }
    }

}
