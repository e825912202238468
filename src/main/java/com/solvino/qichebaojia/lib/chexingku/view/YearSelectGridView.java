/*
 * Lays out an ItemMoreGridAdapter's views as a vertical stack of horizontal rows with mColumns
 * items per row, each item sized to mRowWidth divided by the column count. fillLinearLayout
 * rebuilds every row from scratch whenever the adapter or click listener is set. It optionally
 * adds a divider under each row, then sets this view's own height to the summed measured heights.
 * setRowWidth must be called before setAdapter because widths are computed during the fill; the
 * column count is taken from the adapter, overriding setColumns.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.widget.ItemMoreGridAdapter;

public class YearSelectGridView extends LinearLayout {
    static final String TAG = "YearSelectGridView";

    ItemMoreGridAdapter mAdapter;

    OnItemClickListener mOnItemClickListener = null;
    private boolean addDivider = true;    // 是否添加分隔线

    public interface OnItemClickListener {
        /**
         * 点击了某个Item
         *
         * @param parent
         * @param view
         * @param position index
         */
        void onItemClick(YearSelectGridView parent, View view, int position, Object data);
    }

    public YearSelectGridView(Context context) {
        super(context);
        init(context, null);
    }

    public YearSelectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void fillLinearLayout() {
        this.removeAllViews();
        LinearLayout layout = null;
        int count = mAdapter.getCount();
        mColumns = mAdapter.getColumns();
        int offsetHeight = 0;
        for (int i = 0; i < count; i++) {
            // A new row starts at every multiple of mColumns; with 3 columns, items 0, 3 and 6
            // open rows.
            if (i % mColumns == 0) {
                layout = new LinearLayout(getContext());
            }
            // Views are created fresh with no convertView, so nothing is recycled between
            // rebuilds.
            final View view = mAdapter.getView(i, null, layout);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                // Each item gets an equal share of the row width by integer division; for example,
                // 720 / 4 = 180 px.
                lp = new ViewGroup.LayoutParams(mRowWidth / mColumns, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp.width = mRowWidth / mColumns;
            }
            view.setLayoutParams(lp);
            if (mOnItemClickListener != null) {
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(YearSelectGridView.this, v, position, mAdapter.getItem(position));
                    }
                });
            }
            layout.addView(view);

            // The row is measured and added when its first item is placed, so its measured height
            // covers only that first item, and later items join the row already in place.
            if (i % mColumns == 0) {
                layout.measure(0, 0);
                addView(layout);
                offsetHeight += layout.getMeasuredHeight();
            }
            // A divider follows each full row and the last partial row; with 7 items and 3
            // columns, dividers follow items 2, 5 and 6.
            if (addDivider && ((i + 1) % mColumns == 0 || (i + 1) == count)) {
                View divideView = addDivider();
                divideView.measure(0, 0);
                offsetHeight += divideView.getMeasuredHeight();
            }
        }
        // Needs existing layout params, so the view must be attached or given params before the
        // adapter is set.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = offsetHeight;
        setLayoutParams(lp);
    }

    /**
     * Adds a 1dp full-width grey line as a child and returns it so the caller can add its measured
     * height.
     */
    private View addDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(1));
        divider.setBackgroundColor(Color.parseColor("#DEDEDE"));
        divider.setLayoutParams(llp);
        addView(divider);
        return divider;
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The adapter must be an ItemMoreGridAdapter, or the cast throws ClassCastException; rows
        // are built immediately.
        mAdapter = (ItemMoreGridAdapter) adapter;
        fillLinearLayout();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        // Click listeners are attached only while filling, so an adapter already in place has its
        // rows rebuilt.
        if (mAdapter != null) {
            fillLinearLayout();
        }
    }

    /**
     * 列数
     */
    private int mColumns;

    /**
     * 获取列数
     */
    public int getColumns() {
        return mColumns;
    }

    /**
     * 设置列数
     *
     * @param columns
     */
    public void setColumns(int columns) {
        // Replaced by the adapter's column count at the next fill.
        mColumns = columns;
    }

    /**
     * 布局的View宽度
     */
    private int mRowWidth;

    /**
     * 设置布局的View宽度
     *
     * @param width 宽度
     */
    public void setRowWidth(int width) {
        mRowWidth = width;
    }

    /**
     * 如果true added bottom divider view
     *
     * @param addDivider
     */
    public void setAddDivider(boolean addDivider) {
        this.addDivider = addDivider;
    }
}
