/*
 * Shows an icon and a message when loading fails, and turns a tap anywhere on it into a refresh
 * request. The two-argument constructor defaults to the asc__load_error_view_style theme
 * attribute. Styling runs after the parent has inflated the icon and message children. The
 * listener can be set at any time, since it is read only when a click happens.
 */
package cn.callalin.android.select.car.library.widget.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.select.car.library.R;

/**
 * 加载失败的视图
 */
public class LoadErrorView extends MessageAndIconView implements StatusView {

    private OnRefreshListener refreshListener;

    public LoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.asc__load_error_view_style);
    }

    public LoadErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, R.style.asc__load_error_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        if (!isInEditMode()) {
            // Skipped in the layout editor; at runtime the bottom padding is 80dp converted to
            // pixels.
            setPadding(0, 0, 0, DisplayUtils.dpToPx(80.0F));
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.asc__load_error_view,
                defStyle, defStyleRes);

        // Each attribute is applied only when present, so otherwise the inflated icon and text
        // stay as they are.
        if (typedArray.hasValue(R.styleable.asc__load_error_view_lev_drawable)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.asc__load_error_view_lev_drawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }

        if (typedArray.hasValue(R.styleable.asc__load_error_view_lev_text)) {
            String text = typedArray.getString(R.styleable.asc__load_error_view_lev_text);
            setMessage(text);
        }

        typedArray.recycle();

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
        // Parsed as HTML, so markup in the message is rendered rather than shown as text.
        getMessageView().setText(Html.fromHtml(message));
    }
}
