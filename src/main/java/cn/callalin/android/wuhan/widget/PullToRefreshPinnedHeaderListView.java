package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshAdapterViewBase;

public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        return new PinnedHeaderListView(context, attrs);
    }
}
