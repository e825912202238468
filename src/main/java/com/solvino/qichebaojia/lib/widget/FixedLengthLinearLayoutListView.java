/*
 * A LinearLayout that shows at most a fixed number of adapter rows inside one inner LinearLayout,
 * without scrolling, and sizes its own height to fit them. setAdapter registers a data-set
 * observer, so adapter changes, a new adapter and a new item click listener all rerun
 * fillLinearLayout. That method reuses the existing rows as convert views, asks the adapter for
 * each row, and writes the summed measured height into this view's layout params.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;

/**
 *
 * 采用LinearLayout 实现一个简单的listview
 *
 */
public class FixedLengthLinearLayoutListView extends LinearLayout {

    /**
     * Holds the rows, and is the only child added to this view.
     */
    private LinearLayout contentLayout;
    BaseListAdapter adapter;
    /**
     * Maximum number of rows shown. It is read from bj__fixedLength with a default of 3, and stays
     * 0 when the view is built without attributes.
     */
    private int fixedLength;
    private LinerLayoutDataSetObserver dataSetObserver;

    public FixedLengthLinearLayoutListView(Context context) {
        super(context);
        init(context, null);
    }

    public FixedLengthLinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedLengthLinearLayoutListView(Context context, AttributeSet attrs,
                                           int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        int orientation = LinearLayout.VERTICAL;

        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bj__fixedLengthLinearLayoutListView);

            // 非垂直的取值一律按水平处理
            if (typedArray.getInteger(R.styleable.bj__fixedLengthLinearLayoutListView_bj__orientation, LinearLayout.VERTICAL) != LinearLayout.VERTICAL) {
                orientation = LinearLayout.HORIZONTAL;
            }

            // This is only called when attributes exist, while contentLayout below always receives
            // the resolved orientation.
            setOrientation(orientation);

            fixedLength = typedArray.getInteger(R.styleable.bj__fixedLengthLinearLayoutListView_bj__fixedLength, 3);

            typedArray.recycle();
        }

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(orientation);

        addView(contentLayout);

    }

    public void setAdapter(BaseListAdapter adapter) {

        // The old adapter's observer is unregistered first so that it stops triggering refills.
        // With a null adapter, fillLinearLayout returns without touching the existing rows.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
            dataSetObserver = null;
        }

        this.adapter = adapter;

        if (this.adapter != null && dataSetObserver == null) {
            dataSetObserver = new LinerLayoutDataSetObserver();
            this.adapter.registerDataSetObserver(dataSetObserver);
        }

        fillLinearLayout();
    }

    public BaseListAdapter getAdapter() {
        return this.adapter;
    }

    private void fillLinearLayout() {

        if (adapter != null) {

            View child;

            int count = 0;

            // count is the smaller of the item count and fixedLength, so 5 items with a limit of 3
            // shows 3 rows.
            if (adapter.getCount() > fixedLength) {
                count = fixedLength;
            } else {
                count = adapter.getCount();
            }

            // 重制布局
            if (count < oldCount) {
                // When the count shrinks, every row is dropped and rebuilt: going from 3 items to
                // 2 removes all 3 and inflates 2 afresh. An equal or growing count keeps the
                // existing rows.
                contentLayout.removeAllViews();
            }

            int heightReal = 0;

            for (int i = 0; i < count; i++) {

                final int position = i;

                boolean needAdd = false;

                child = contentLayout.getChildAt(i);

                if (child == null) {
                    // 如果布局的childView的个数不够，就重新添加一个
                    needAdd = true;
                }

                // The existing row at this index, or null, is passed as the convert view so the
                // adapter can rebind it instead of inflating a new one.
                child = adapter.getView(i, child, contentLayout);

                if (this.onItemClickListener != null) {
                    // A listener is attached only if one is set at fill time. It uses the final
                    // copy of i so that each row reports its own position.
                    child.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(FixedLengthLinearLayoutListView.this, v, position, adapter.getItem(position));
                        }
                    });
                }

                if (needAdd) {
                    contentLayout.addView(child, i);
                }

                // Unspecified measure gives each row its natural height; the sum (the tallest row
                // when horizontal) becomes this view's height, so rows are laid out without scrolling.
                child.measure(0, 0);
                heightReal = contentLayout.getOrientation() == LinearLayout.HORIZONTAL
                        ? Math.max(heightReal, child.getMeasuredHeight())
                        : heightReal + child.getMeasuredHeight();

            }

            // Kept so the next fill can detect a shrinking count.
            oldCount = count;

            // Layout params must already exist here, so the view needs a parent layout or explicit
            // params before the first fill with an adapter.
            ViewGroup.LayoutParams params = getLayoutParams();

            params.height = heightReal;

            setLayoutParams(params);

        }

    }

    private int oldCount = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 传递一个最大整型为参数，返回一个 控件最大测量高度。
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The height spec is AT_MOST with a huge size, shifted right by two to fit the size bits
        // of a MeasureSpec, so children can measure to their full height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public static interface OnItemClickListener {
        public void onItemClick(FixedLengthLinearLayoutListView parent, View view, int position, Object item);
    }

    OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        fillLinearLayout();
    }

    class LinerLayoutDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            fillLinearLayout();
        }

        @Override
        public void onInvalidated() {
            fillLinearLayout();
        }

    }

}
