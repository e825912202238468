/*
 * Error panel built from an inflated layout. Tapping its message text calls the reload listener,
 * which SimpleLoadView passes in through setOnReloadListener.
 */
package cn.callalin.bitauto.base.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.view.loadview.LoadErrorView;

public class SimpleLoadErrorView extends FrameLayout implements LoadErrorView {
    LoadErrorView.OnReloadListener onReloadListener;
    private TextView tvMessage;

    public SimpleLoadErrorView(Context context) {
        this(context, null);
    }

    public SimpleLoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflating with this as root attaches the layout's views as children of this FrameLayout,
        // so findViewById below searches inside them.
        inflate(context, R.layout.bitauto__load_view_error, this);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set, or after it is cleared with null, do nothing.
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        });
    }


    @Override
    public void setOnReloadListener(LoadErrorView.OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

}
