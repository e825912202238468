/*
 * Frame layout that inflates a message text view and an icon image view and exposes both through
 * getters for the state views built on it. Only the three-argument constructor inflates the
 * layout, so subclasses that need the two views chain to that constructor, as the ones in this
 * package do.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 消息和图标组合View
 */
public class MessageAndIconView extends FrameLayout {

    protected int seed = 0;

    private TextView messageView;
    private ImageView iconView;

    public MessageAndIconView(Context context) {
        super(context);
    }

    public MessageAndIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAndIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // With attachToRoot true the layout's content is added under this frame, so the lookups
        // below search the attached content.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__message_and_icon_view, this, true);
        messageView = (TextView) view.findViewById(R.id.message);
        iconView = (ImageView) view.findViewById(R.id.icon);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
