/*
 * A GridView for scrolling parents: it swallows move events so it does not scroll itself, and
 * adjustHeight sets its layout height to fit every row.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 在ScrollView中使用，GridView没完全显示的bug；
 */
public class NoScrollGridView extends GridView {
    /**
     * Column count used for the row calculation in adjustHeight, read from the columns attribute
     * with default 3; the one-argument constructor keeps 3.
     */
    private int mColumns = 3;


    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoScrollGridView);
            mColumns = a.getInt(R.styleable.NoScrollGridView_columns, 3);
            a.recycle();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;// 禁止Grid Scroll,发生点击时间因为不移动就不会触发GridView的scroll事件，因此可以屏蔽
        }
        return super.dispatchTouchEvent(ev);
    }

    public void adjustHeight() {
        ListAdapter la = getAdapter();
        if (la == null) {
            return;
        }
        // Rows are the item count divided by columns, rounded up: 7 items in 3 columns give 2,
        // plus 1 for the remainder, so 3 rows.
        int line = la.getCount() / getColumns();
        if (la.getCount() % getColumns() > 0) {
            line++;
        }

        // Only the first item is built and measured with unspecified specs, and its height is used
        // for every row, so the adapter must have at least one item.
        View listItem = la.getView(0, null, this);
        listItem.measure(0, 0);
        int h = line * listItem.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int vs = DisplayUtils.dip2px(1.0F);
        // Adds one spacing unit per row minus one, so 3 rows add 2 units.
        layoutParams.height = h + ((line - 1) * vs);
        setLayoutParams(layoutParams);
    }

    public int getColumns() {
        return mColumns;
    }

    public void setColumns(int columns) {
        this.mColumns = columns;
    }
}
