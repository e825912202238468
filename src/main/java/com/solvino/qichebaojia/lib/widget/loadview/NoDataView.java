/*
 * Empty-result state for LoadView: an icon and a message read from the mcbd__no_data_view
 * styleable, where a tap on the icon asks the refresh listener to reload. Unlike the error and
 * no-network views, its messages are set as plain text rather than parsed as HTML, and only the
 * icon reacts to taps. LoadView handles it as a plain View and does not call getView on it.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.base.view.loadview.MessageView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimenUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 无数据
 */
public class NoDataView extends MessageAndIconView implements RefreshableView {

    private OnRefreshListener refreshListener;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__no_data_view_style);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.mcbd__no_data_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (!isInEditMode()) {
            // The 80 dp bottom padding is skipped in the layout editor preview.
            setPadding(0, 0, 0, DimenUtils.dpToPx(80.0F));
        }

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.mcbd__no_data_view,
                defStyleAttr,
                defStyleRes);

        if (array.hasValue(R.styleable.mcbd__no_data_view_ndv_drawable)) {
            Drawable drawable = array.getDrawable(R.styleable.mcbd__no_data_view_ndv_drawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }

        if (array.hasValue(R.styleable.mcbd__no_data_view_ndv_text)) {
            String text = array.getString(R.styleable.mcbd__no_data_view_ndv_text);
            // The style text is set directly, matching setMessage, so any markup in it is shown
            // literally.
            getMessageView().setText(text);
        }

        array.recycle();

        // Only the icon is wired for refresh; taps elsewhere on the view do nothing.
        getIconView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(RefreshableView.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public View getView() {
        // Returns null, so callers must use this object itself as the view rather than the result
        // of getView.
        return null;
    }

    @Override
    public void setMessage(String message) {
        getMessageView().setText(message);
    }
}
