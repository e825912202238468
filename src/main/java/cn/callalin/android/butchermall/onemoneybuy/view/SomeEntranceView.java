/*
 * A vertical white strip with a top line above a LinearLayoutHAverageWListView of entrance items,
 * both inflated from one layout. The getters let other code fill the list and show or hide the
 * line. Only the attribute-taking constructors exist.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;

public class SomeEntranceView extends LinearLayout
        implements BaseView {

    private View topLineView;
    private LinearLayoutHAverageWListView entranceListView;

    public SomeEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SomeEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Full width by content height (-1, -2), set before any parent exists. A parent adding it
        // with its own params overrides these.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        setOrientation(LinearLayout.VERTICAL);
        // The background is set before inflating. This is safe because it belongs to this
        // container, not to the inflated children.
        setBackgroundResource(android.R.color.white);

        inflate(context, R.layout.tufu__some_entrance_view, this);

        // Both lookups need the inflate above, and their order does not matter.
        entranceListView = (LinearLayoutHAverageWListView) findViewById(R.id.entrance_list_view);
        topLineView = findViewById(R.id.top_line_view);
    }

    public LinearLayoutHAverageWListView getEntranceListView() {
        return entranceListView;
    }

    public View getTopLineView() {
        return topLineView;
    }

    @Override
    public View getView() {
        return this;
    }
}
