/*
 * No-network state for LoadView, built like LoadErrorView: an icon and an HTML-parsed message from
 * the mcbd__no_network_view styleable, where a tap anywhere on the view calls the refresh
 * listener. Styled values resolve from the layout attributes, then the theme's
 * mcbd__no_network_view_style attribute, then the default style resource. getView returns this,
 * which lets LoadView add it and toggle its visibility through the RefreshableView interface.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import com.solvino.qichebaojia.lib.base.view.loadview.RefreshableView;
import com.solvino.qichebaojia.lib.base.view.loadview.MessageView;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DimenUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 无网络
 */
public class NoNetworkView extends MessageAndIconView implements RefreshableView {
    private OnRefreshListener refreshListener;

    public NoNetworkView(Context context) {
        this(context, null);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__no_network_view_style);
    }

    public NoNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, R.style.mcbd__no_network_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (!isInEditMode()) {
            // The 80 dp bottom padding is applied only outside the layout editor preview.
            setPadding(0, 0, 0, DimenUtils.dpToPx(80.0F));
        }
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.mcbd__no_network_view,
                defStyleAttr,
                defStyleRes);

        if (array.hasValue(R.styleable.mcbd__no_network_view_nnv_drawable)) {
            Drawable drawable = array.getDrawable(R.styleable.mcbd__no_network_view_nnv_drawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }

        if (array.hasValue(R.styleable.mcbd__no_network_view_nnv_text)) {
            String text = array.getString(R.styleable.mcbd__no_network_view_nnv_text);
            // Routed through setMessage so the style text is HTML-parsed like later messages.
            setMessage(text);
        }

        // Recycled once both attributes are read; the array is not used after this.
        array.recycle();

        // getView is this view, so the whole area is the retry target.
        getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMessage(String message) {
        // The message is parsed as HTML, so a message wrapped in a bold tag renders in bold
        // instead of showing the tags.
        getMessageView().setText(Html.fromHtml(message));
    }
}
