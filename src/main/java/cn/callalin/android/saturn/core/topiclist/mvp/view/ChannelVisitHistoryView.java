/*
 * Row view for the channel visit history list: an optional header with a label and a clear action,
 * the channel name, and a divider below it. Unlike the report views it does not inflate itself. It
 * is meant to be the root of its layout, and its child references are filled in only once
 * inflation finishes.
 */
package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class ChannelVisitHistoryView extends LinearLayout implements BaseView {
    private FrameLayout headLayout;
    private TextView headLabel;
    private TextView headClear;
    private TextView name;
    private View divider;

    public static ChannelVisitHistoryView create(Context context){
        // The cast holds only if the root element of this layout is this class, since inflating
        // returns that root.
        return (ChannelVisitHistoryView) ViewUtils.inflate(context, R.layout.saturn__home_item_common_visit_tag);
    }
    public ChannelVisitHistoryView(Context context) {
        super(context);
    }

    public ChannelVisitHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headLayout = (FrameLayout) findViewById(R.id.layout_head);
        headLabel = (TextView) findViewById(R.id.tv_head_label);
        headClear = (TextView) findViewById(R.id.tv_head_clear);
        name = (TextView) findViewById(R.id.tv_tag_name);
        divider = findViewById(R.id.divider);
    }

    public FrameLayout getHeadLayout() {
        return headLayout;
    }


    public TextView getHeadLabel() {
        return headLabel;
    }


    public TextView getHeadClear() {
        return headClear;
    }

    public TextView getName() {
        return name;
    }

    public View getDivider() { return divider; }

    @Override
    public View getView() {
        return this;
    }
}
