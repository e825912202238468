package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
        PinnedHeaderListView list = new PinnedHeaderListView(context, attrs);
        // The list's own header row, before the adapter items: callers count it in click positions.
        list.addHeaderView(new FrameLayout(context), null, false);
        return list;
    }
}
