/*
 * Error state for LoadView: an icon and a message, where a tap anywhere asks the refresh listener
 * to retry. The icon and the text come from the mcbd__load_error_view styleable, resolved from the
 * layout attributes, then the theme style attribute, then the default style resource. Messages are
 * parsed as HTML, so simple markup in them renders as formatted text.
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
 * 加载错误
 */
public class LoadErrorView extends MessageAndIconView implements RefreshableView {

    private OnRefreshListener refreshListener;

    public LoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__load_error_view_style);
    }

    public LoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr, R.style.mcbd__load_error_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (!isInEditMode()) {
            // The 80 dp bottom padding is skipped in the layout editor preview, where isInEditMode
            // is true.
            setPadding(0, 0, 0, DimenUtils.dpToPx(80.0F));
        }
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.mcbd__load_error_view,
                defStyleAttr,
                defStyleRes);

        if (array.hasValue(R.styleable.mcbd__load_error_view_lev_drawable)) {
            Drawable drawable = array.getDrawable(R.styleable.mcbd__load_error_view_lev_drawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }

        if (array.hasValue(R.styleable.mcbd__load_error_view_lev_text)) {
            String text = array.getString(R.styleable.mcbd__load_error_view_lev_text);
            // Goes through setMessage so the style text is HTML-parsed the same way as later
            // messages.
            setMessage(text);
        }
        // The TypedArray is recycled once both attributes are read, and nothing reads it
        // afterwards.
        array.recycle();

        // getView returns this, so the whole view is the tap target.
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
        getMessageView().setText(Html.fromHtml(message));
    }
}
