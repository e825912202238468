/*
 * Exposes a plain LinearLayout to the MVP framework through BaseView by returning itself as its
 * view; it adds no behaviour beyond the two constructors.
 */
package cn.callalin.calmetec.details.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;

public class CommentView extends LinearLayout implements BaseView {
    public CommentView(Context context) {
        super(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
