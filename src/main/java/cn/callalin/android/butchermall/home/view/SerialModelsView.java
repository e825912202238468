/*
 * A pinned-header list that serves as an MVP view through getView. Every constructor strips the
 * row divider. The two-argument path also applies ButcherListStyle as the default style.
 */
package cn.callalin.android.butchermall.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

public class SerialModelsView extends PinnedHeaderListView
        implements BaseView {

    public SerialModelsView(Context context) {
        this(context, null);
    }

    public SerialModelsView(Context context, AttributeSet attrs) {
        // Passes 0 as the style attribute and ButcherListStyle as the default style resource. The
        // three-argument constructor passes neither.
        super(context, attrs, 0, R.style.ButcherListStyle);
        configureDivider(context, attrs, 0);
    }

    public SerialModelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureDivider(context, attrs, defStyle);

    }

    /**
     * All three arguments are ignored. A null drawable plus zero height leaves no gap between
     * rows.
     */
    private void configureDivider(Context context, AttributeSet attrs, int defStyle) {
        setDivider(null);
        setDividerHeight(0);
    }


    @Override
    public View getView() {
        return this;
    }
}
