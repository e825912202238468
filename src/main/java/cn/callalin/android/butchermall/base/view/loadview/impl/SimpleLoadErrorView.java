/*
 * Error panel for the load view: it inflates an error layout into this frame and turns clicks on
 * its refresh text into a reload callback. The listener is stored by setOnReloadListener and read
 * when the click happens, so it can be set or replaced after construction.
 */
package cn.callalin.android.butchermall.base.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.bitauto.base.view.loadview.LoadErrorView;
import cn.callalin.android.tufumall.lib.R;

public class SimpleLoadErrorView extends FrameLayout implements LoadErrorView {
    private TextView refreshView;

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
        inflate(context, R.layout.butcher__load_view_error, this);
        // The layout must contain a TextView with this id, or the next line fails with a null
        // pointer.
        refreshView = (TextView) findViewById(R.id.refresh);
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
    }

    private OnReloadListener reloadListener;

    @Override
    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.reloadListener = onReloadListener;
    }

}
