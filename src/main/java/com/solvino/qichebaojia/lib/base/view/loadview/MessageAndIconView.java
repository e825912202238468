/*
 * Base for the state views: inflates a layout holding a message TextView and an icon ImageView,
 * and exposes both so subclasses can set text and images.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 加载提示默认视图
 **/
public class MessageAndIconView extends FrameLayout {
    private TextView messageView;
    private ImageView iconView;

    /**
     * Index into a message list; OnLoadingView stores its randomly chosen slogan position here.
     */
    protected int seed = 0;

    public MessageAndIconView(Context context) {
        super(context);
    }

    public MessageAndIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAndIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor inflates the layout; the two shorter ones leave the message and
        // icon views null, and every subclass here goes through this one.
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__message_and_icon_view, this, false);
        messageView = (TextView) view.findViewById(R.id.message);
        iconView = (ImageView) view.findViewById(R.id.icon);
        addView(view);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
