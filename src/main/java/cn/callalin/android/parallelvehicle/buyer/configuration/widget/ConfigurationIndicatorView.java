/*
 * Draws a horizontal strip of indicator cells, one per column, in which one contiguous run is
 * marked as selected. updateIndicator rebuilds its list of booleans only when the total, start or
 * count differs from the last call. It hands the list to IndicatorAdapter and then scrolls the
 * strip so the end of the selected run stays in view. The layout manager refuses horizontal
 * scrolling, so users cannot drag the strip and only that programmatic scroll positions it.
 */
package cn.callalin.android.parallelvehicle.buyer.configuration.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.android.parallelvehicle.lib.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationIndicatorView extends LinearLayout {

    RecyclerView recyclerView;
    IndicatorAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * The same list instance is passed to the adapter on each rebuild and cleared in place first.
     */
    List<Boolean> data = new ArrayList<>();
    /**
     * Values from the last updateIndicator call; they start at 0, so a first call with 0, 0, 0
     * changes nothing.
     */
    int totalSize;
    int selectedStart;
    int selectedCount;

    public ConfigurationIndicatorView(Context context) {
        this(context, null);
    }

    public ConfigurationIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.piv__configuration_header_indicator_view, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.rv_configuration_header_indicator);
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new IndicatorAdapter(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void updateIndicator(int totalSize, int selectedStart, int selectedCount) {
        if (this.totalSize != totalSize || this.selectedStart != selectedStart || this.selectedCount != selectedCount) {
            data.clear();
            this.totalSize = totalSize;
            this.selectedStart = selectedStart;
            this.selectedCount = selectedCount;
            for (int i = 0; i < this.totalSize; i++) {
                // Cell i is selected when start <= i < start + count; for example, total 6, start
                // 2, count 3 gives false, false, true, true, true, false.
                if (i >= this.selectedStart && i < this.selectedStart + this.selectedCount)
                    data.add(true);
                else data.add(false);
            }
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            // A result of -1 means no cell is laid out yet, in which case no scroll is made.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemPosition != -1 && lastVisibleItemPosition != -1) {
                // Subtracts the visible span from the end of the run so that end lands near the
                // far edge; start 8, count 3, first 0, last 5 gives 11 - 5 = 6, and negative
                // results clamp to 0.
                int fixPosition = this.selectedStart + this.selectedCount - (lastVisibleItemPosition - firstVisibleItemPosition);
                layoutManager.scrollToPositionWithOffset(fixPosition <= 0 ? 0 : fixPosition, 0);
            }
        }
    }
}
