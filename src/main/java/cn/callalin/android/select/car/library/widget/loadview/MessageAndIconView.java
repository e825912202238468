/*
 * Frame layout that inflates a message text and an icon from one layout into itself, and exposes
 * both for subclasses to fill.
 */
package cn.callalin.android.select.car.library.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.select.car.library.R;

/**
 * @desc 带文字和图标的视图
 */
public class MessageAndIconView extends FrameLayout {

    private TextView messageView;
    private ImageView iconView;
    protected int seed = 0;

    /**
     * Does not inflate the layout, so getMessageView and getIconView return null for views built
     * this way. The subclasses here use the three-argument form.
     */
    public MessageAndIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAndIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // Attached to this, so the returned view is this frame itself and the lookups search its
        // new children.
        View view = LayoutInflater.from(context).inflate(R.layout.asc__message_and_icon_view, this, true);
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
