package cn.callalin.android.parallelvehicle.widget.tableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A form table: one row per adapter item, stacked and drawn again whenever the adapter's data
 * changes; a tap on a row is reported with its position and item.
 */
public class TableView extends LinearLayout {
    public interface OnTableCellClickedListener {
        void onTableCellClicked(ViewGroup parent, View cell, int position, TableCell tableCell);
    }

    /** The same tap, under the name the certification and publish forms use. */
    public interface OnTableCellClickListener {
        default void onTableCellClick(ViewGroup tableView, View cellView, int cellNo, TableCell cell) {
            onCellClick(tableView, cellView, cellNo, cell);
        }

        /** The same tap under the detail screen's name. */
        default void onCellClick(ViewGroup parent, View convertView, int position, TableCell item) {
        }
    }

    private BaseAdapter adapter;
    private OnTableCellClickedListener listener;
    private boolean canClick = true;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawRows();
        }
    };

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        drawRows();
    }

    /** When false, a tap on a cell is not handed on. */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setOnTableCellClickedListener(OnTableCellClickedListener listener) {
        this.listener = listener;
    }

    public void setOnTableCellClickedListener(final OnTableCellClickListener listener) {
        this.listener = new OnTableCellClickedListener() {
            @Override
            public void onTableCellClicked(ViewGroup parent, View cell, int position, TableCell tableCell) {
                listener.onTableCellClick(parent, cell, position, tableCell);
            }
        };
    }

    private void drawRows() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View cell = adapter.getView(i, null, this);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && canClick) {
                        listener.onTableCellClicked(TableView.this, cell, position, new TableCell(adapter.getItem(position)));
                    }
                }
            });
            addView(cell);
        }
    }
}
