/*
 * Empty-state panel built from an inflated layout. setIcon and setMessage both act on its single
 * message TextView, placing the icon above the text.
 */
package cn.callalin.bitauto.base.view.loadview.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class SimpleLoadNoDataView extends FrameLayout {

    private TextView messageView;

    public SimpleLoadNoDataView(Context context) {
        this(context, null);
    }

    public SimpleLoadNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.bitauto__load_view_no_data, this);
        messageView = (TextView) findViewById(R.id.load_view_no_data_message_view);
    }

    public void setIcon(int iconId) {
        Drawable d = getResources().getDrawable(iconId);
        if (d != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
            // minimum size first; with zero bounds the icon would not show.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            messageView.setCompoundDrawables(null, d, null, null);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
