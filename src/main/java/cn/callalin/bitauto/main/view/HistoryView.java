/*
 * Inflates its own layout and exposes the list and close views inside it. It sets no orientation,
 * so LinearLayout's default applies unless attributes from the enclosing layout set one.
 */
package cn.callalin.bitauto.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class HistoryView extends LinearLayout {

    private RecyclerView historyListView;
    private View closeView;

    public HistoryView(Context context) {
        this(context, null);
    }

    public HistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must run before initViews, since findViewById only sees children that inflate has
     * attached to this view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.bitauto__main_brand_index_history_view, this);
        initViews();
    }

    private void initViews() {
        historyListView = (RecyclerView) findViewById(R.id.history_list_view);
        closeView = findViewById(R.id.close_view);
    }

    public RecyclerView getHistoryListView() {
        return historyListView;
    }

    public View getCloseView() {
        return closeView;
    }
}
