/*
 * Plain full-width gap used as a separator row in list-based screens, sized and colored from the
 * shared big divider resources.
 */
package cn.callalin.android.saturn.core.topiclist.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class DividerView extends View implements BaseView {
    public DividerView(Context context) {
        super(context);
        init();
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // AbsListView layout params fit it as a ListView or GridView row; width fills the parent
        // and height comes from the divider dimension.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.saturn__big_divider_height)));
        setBackgroundColor(getResources().getColor(R.color.saturn__big_divider_background));
    }

    @Override
    public View getView() {
        return this;
    }
}
