/*
 * Shows a row of indicator items that mark which of totalSize positions are currently in view.
 * updateData rebuilds a Boolean list where positions from firstIndex up to firstIndex +
 * visibleSize are true, then hands the list to IndicatorAdapter. It then scrolls the list so the
 * marked window stays in view. The user cannot scroll the list; only updateData moves it.
 */
package cn.callalin.rendavik.android.lib.compare.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.callalin.rendavik.android.lib.R;
import cn.callalin.android.parallelvehicle.buyer.configuration.widget.IndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型对比Header指示器View
 * 标注当前展示车型位置；
 */
public class ConfigurationIndicatorView extends LinearLayout {

    // 可视View数据数组
    List<Boolean> data = new ArrayList<>();
    RecyclerView rvIndicator;  // 配置指示器RecyclerView
    // 数据总个数
    int totalSize;
    // 首个可见index(即当前进度)
    int firstIndex;
    // 显示可见数据的个数
    int visibleSize;

    LinearLayoutManager linearLayoutManager;
    IndicatorAdapter indicatorAdapter;

    public ConfigurationIndicatorView(Context context) {
        this(context, null);
    }

    public ConfigurationIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.optimus__configuration_header_indicator_view, this, true);
        rvIndicator = (RecyclerView) findViewById(R.id.rv_configuration_header_indicator);
        // Horizontal scrolling is turned off for touch, so the indicator's position changes only
        // through scrollToPositionWithOffset.
        linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indicatorAdapter = new IndicatorAdapter(getContext());
        rvIndicator.setLayoutManager(linearLayoutManager);
        rvIndicator.setAdapter(indicatorAdapter);
    }

    // 更新指示器视图
    public void updateData(int totalSize, int firstIndex, int visibleSize) {
        // If all three arguments match the stored values, the call does nothing.
        if (this.totalSize != totalSize || this.firstIndex != firstIndex || this.visibleSize != visibleSize) {
            data.clear();
            this.totalSize = totalSize;
            this.firstIndex = firstIndex;
            this.visibleSize = visibleSize;
            for (int i = 0; i < this.totalSize; i++) {
                // For example, totalSize 5, firstIndex 1 and visibleSize 2 give false, true, true,
                // false, false.
                if (i >= this.firstIndex && i < this.firstIndex + this.visibleSize) {
                    data.add(true);
                } else {
                    data.add(false);
                }
            }
            indicatorAdapter.setData(data);
            indicatorAdapter.notifyDataSetChanged();

            int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
            // Before the list has been laid out there are no visible positions, so no scroll is
            // made.
            if (firstVisibleItemPos == RecyclerView.NO_POSITION || lastVisibleItemPos == RecyclerView.NO_POSITION) {
                return;
            }

            // With firstIndex 3, visibleSize 2 and visible positions 0 to 3, this is 3 + 2 − 3 =
            // 2, so position 2 goes to the start. Negative results are clamped to 0.
            int lastValidIndex = this.firstIndex + this.visibleSize - (lastVisibleItemPos - firstVisibleItemPos);
            linearLayoutManager.scrollToPositionWithOffset(lastValidIndex <= 0 ? 0 : lastValidIndex, 0);
        }
    }
}
