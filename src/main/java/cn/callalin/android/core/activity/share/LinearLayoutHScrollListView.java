/*
 * Lays out adapter views in one LinearLayout inside a HorizontalScrollView and rebuilds them when
 * the adapter is set, the click listener changes or the adapter notifies its observer. Each
 * rebuild offers the existing child at an index to getView for reuse, inserts views only for new
 * indices and trims surplus children. renderedCount remembers the last item count so setAdapter
 * can clear the container when the new list is shorter.
 */
package cn.callalin.android.core.activity.share;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 使用LinearLayout包装的一个可以水平滑动的列表，类似于ListView的机制，重用View。
 */
public class LinearLayoutHScrollListView extends HorizontalScrollView {

    private BaseAdapter adapter;
    private LinearLayout itemContainer;
    /**
     * Item count drawn by the last populateViews; setAdapter compares against it to decide whether
     * to clear the container.
     */
    private int renderedCount = 0;
    private AdapterDataObserver adapterObserver;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener = null;

    public LinearLayoutHScrollListView(Context context) {
        super(context);
        init(context);
    }

    public LinearLayoutHScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context) {
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // In layout-editor preview nothing is created, so itemContainer stays null there.
        if (!isInEditMode()) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemContainer = new LinearLayout(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            itemContainer.setLayoutParams(params);
            addView(itemContainer);
        }
    }

    /**
     * Needs a non-null adapter. With 5 children and a count of 3, rows 0–2 are reused and
     * removeViews(3, 2) drops the last two; with 2 children and a count of 4, rows 2 and 3 are
     * created and inserted.
     */
    private void populateViews() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View row = itemContainer.getChildAt(i);
            boolean updateMode = true;
            if (row == null) {
                updateMode = false;
            }
            final View view = adapter.getView(i, row, itemContainer);
            if (onItemClickListener != null) {
                // Copied into a final local so each click reports its own index.
                final int position = i;
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(LinearLayoutHScrollListView.this, v, position,
                                adapter.getItem(position));
                    }
                });
            }
            // Only indices that had no child get the returned view inserted; existing children
            // stay in place.
            if (!updateMode) {
                itemContainer.addView(view, i);
            }
        }
        if (itemContainer.getChildCount() > count) {
            itemContainer.removeViews(count, itemContainer.getChildCount() - count);
        }
        renderedCount = count;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Moves the data observer from the old adapter to the new one. A null adapter, or one with
     * fewer items than last rendered, clears all children first so rows are recreated: 4 rendered
     * and a new count of 2 clears and builds 2 fresh rows.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        this.adapter = adapter;
        if (this.adapter != null && adapterObserver == null) {
            adapterObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
        }
        if (adapter == null || adapter.getCount() < renderedCount) {
            itemContainer.removeAllViews();
        }
        if (adapter != null) {
            populateViews();
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(LinearLayoutHScrollListView parent, View view, int position, Object data);
    }

    /**
     * Rebuilds at once so the current rows get the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (adapter != null) {
            populateViews();
        }
    }

    /**
     * Change and invalidation both trigger the same full pass over the adapter.
     */
    class AdapterDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            populateViews();
        }

        @Override
        public void onInvalidated() {
            populateViews();
        }
    }
}
