package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Holds the fuel price trend chart.
 */
public class ChartLayout extends FrameLayout {
    private final ChartView chartView;

    public ChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        chartView = new ChartView(context);
        addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setChartListener(ChartView.OnBarSelectedListener listener) {
        chartView.setOnBarSelectedListener(listener);
    }

    public void setData(List<ChartView.TrendDay> days) {
        chartView.setData(days);
    }
}
