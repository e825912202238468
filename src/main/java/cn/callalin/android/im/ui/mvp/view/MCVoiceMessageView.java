/*
 * Binds the voice message item layout: a content image inside a RelativeLayout, a duration label
 * on each side and an extra image on the right. The LinearLayout root finds these children once in
 * onFinishInflate and exposes them through getters. Their text and visibility are set by whoever
 * renders the message, not here.
 */
package cn.callalin.android.im.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class MCVoiceMessageView extends LinearLayout implements BaseView {
    private TextView leftView, rightView;
    private ImageView contentView, rightImageView;

    private RelativeLayout layoutView;

    public MCVoiceMessageView(Context context) {
        super(context);
    }

    public MCVoiceMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MCVoiceMessageView newInstance(Context context) {
        return ViewUtils.inflate(context, R.layout.mcim__message_item_voice);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = (ImageView) findViewById(R.id.iv_content);
        layoutView = (RelativeLayout) findViewById(R.id.rl_layout);
        // Two duration labels exist, one per side; which one is shown is decided by the caller.
        leftView = (TextView) findViewById(R.id.tv_duration_left);
        rightView = (TextView) findViewById(R.id.tv_duration_right);
        rightImageView = (ImageView) findViewById(R.id.iv_right);
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public ImageView getContentView() {
        return contentView;
    }

    public RelativeLayout getLayoutView() {
        return layoutView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    @Override
    public View getView() {
        return this;
    }
}
