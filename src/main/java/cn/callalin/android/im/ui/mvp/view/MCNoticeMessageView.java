/*
 * Binds the notice message item layout: a text view for the notice body and two buttons, exposed
 * as the pass and not-pass views. Their click handling is left to the caller. References are found
 * in onFinishInflate, so instances should come from newInstance rather than a bare constructor.
 */
package cn.callalin.android.im.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class MCNoticeMessageView extends FrameLayout implements BaseView {

    private TextView contentView;
    private View passView, notPassView;

    public MCNoticeMessageView(Context context) {
        super(context);
    }

    public MCNoticeMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MCNoticeMessageView newInstance(Context context) {
        return ViewUtils.inflate(context, R.layout.mcim__message_item_notice);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (TextView) findViewById(R.id.tv_content);
        // The left button id becomes the pass view and the right one the not-pass view; swapping
        // them in the layout swaps their meaning for callers.
        passView = findViewById(R.id.btn_left);
        notPassView = findViewById(R.id.btn_right);
    }

    public TextView getContentView() {
        return contentView;
    }

    public View getPassView() {
        return passView;
    }

    public View getNotPassView() {
        return notPassView;
    }

    @Override
    public View getView() {
        return this;
    }
}
