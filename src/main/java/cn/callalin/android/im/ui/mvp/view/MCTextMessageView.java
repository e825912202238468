/*
 * A TextView subclass that is itself the whole text message body. newInstance inflates it from its
 * item layout, and it returns itself as its BaseView, with no children to look up.
 */
package cn.callalin.android.im.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class MCTextMessageView extends TextView implements BaseView {

    public static MCTextMessageView newInstance(Context context) {
        return ViewUtils.inflate(context, R.layout.mcim__message_item_text);
    }

    public MCTextMessageView(Context context) {
        super(context);
    }

    public MCTextMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
