/*
 * Builds a white, vertical, padded block from the bitauto__compete_serial layout and hands out two
 * of its children, a "more" view and a LinearLayoutHAverageWListView, through getters so callers
 * can fill and wire them.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;
import cn.callalin.bitauto.R;

public class CompeteSerialView extends LinearLayout {

    private View moreView;
    private LinearLayoutHAverageWListView competeSerialListView;

    public CompeteSerialView(Context context) {
        super(context);
        init(null);

    }

    public CompeteSerialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    public CompeteSerialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);

    }

    /**
     * Each of the three constructors calls this directly, and attrs is received but never read.
     * The lookups come after the inflate because the children only exist once the layout is
     * attached to this view.
     */
    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setBackgroundResource(android.R.color.white);
        // The same value returned by DisplayUtils.dip2px(10) is used for all four sides.
        int padding = DisplayUtils.dip2px(10);
        setPadding(padding, padding, padding, padding);

        LayoutInflater.from(getContext()).inflate(R.layout.bitauto__compete_serial, this);

        moreView = findViewById(R.id.more_view);
        competeSerialListView = (LinearLayoutHAverageWListView) findViewById(R.id.compete_serial_list_view);

    }

    public View getMoreView() {
        return moreView;
    }

    public LinearLayoutHAverageWListView getCompeteSerialListView() {
        return competeSerialListView;
    }
}
