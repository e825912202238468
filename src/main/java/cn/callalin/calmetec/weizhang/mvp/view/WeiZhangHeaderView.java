/*
 * Exposes a scrolling query header and a city header text from the inflated layout, so a caller
 * can set their content. Both references are null until onFinishInflate.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.views.ScrollTextView;

public class WeiZhangHeaderView extends RelativeLayout implements BaseView {

    private ScrollTextView queryHeader;
    private TextView cityHeader;

    public WeiZhangHeaderView(Context context) {
        super(context);
    }

    public WeiZhangHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The cast requires the query_header element in the layout to be a ScrollTextView.
        queryHeader = (ScrollTextView) findViewById(R.id.query_header);
        cityHeader = (TextView) findViewById(R.id.city_header);
    }

    public ScrollTextView getQueryHeader() {
        return queryHeader;
    }

    public TextView getCityHeader() {
        return cityHeader;
    }

    @Override
    public View getView() {
        return this;
    }
}
