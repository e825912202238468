package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A vertical table whose cells come from a ListAdapter; it redraws when the adapter changes. */
public class TableView extends LinearLayout {

    public interface OnTableCellClickedListener {
        void onTableCellClicked(android.view.ViewGroup parent, View cell, int index, RepeatStyle repeatStyle);
    }

    private ListAdapter adapter;
    private OnTableCellClickedListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refresh();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnTableCellClickedListener(OnTableCellClickedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final View cell = adapter.getView(i, null, this);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTableCellClicked(TableView.this, cell, index, RepeatStyle.of(index, count));
                    }
                }
            });
            addView(cell);
        }
    }
}
