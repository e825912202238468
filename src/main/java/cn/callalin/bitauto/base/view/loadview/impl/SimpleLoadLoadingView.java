/*
 * Loading panel whose content comes wholly from a layout inflated into this FrameLayout;
 * SimpleLoadView makes it visible only for LOADING.
 */
package cn.callalin.bitauto.base.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.callalin.bitauto.R;

public class SimpleLoadLoadingView extends FrameLayout {

    public SimpleLoadLoadingView(Context context) {
        this(context, null);
    }

    public SimpleLoadLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init runs exactly once per instance.
     */
    public SimpleLoadLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.bitauto__load_view_loading, this);
    }

}
