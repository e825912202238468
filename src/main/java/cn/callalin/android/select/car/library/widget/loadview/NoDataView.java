/*
 * Shows an icon and a message when there is nothing to display, and sends a refresh request when
 * the icon is tapped. It is styled through the asc__no_data_view_style theme attribute and its
 * default style. Unlike the error view, it takes its message as plain text, and LoadView handles
 * it as a plain View.
 */
package cn.callalin.android.select.car.library.widget.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.select.car.library.R;

/**
 * 没有数据的视图
 */
public class NoDataView extends MessageAndIconView implements StatusView {

    private OnRefreshListener refreshListener;

    public NoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.asc__no_data_view_style);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, R.style.asc__no_data_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        if (!isInEditMode()) {
            setPadding(0, 0, 0, DisplayUtils.dpToPx(80.0F));
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.asc__no_data_view,
                defStyle, defStyleRes);

        // Attributes are applied only when present; a drawable that resolves to null keeps the
        // inflated icon.
        if (typedArray.hasValue(R.styleable.asc__no_data_view_ndv_drawable)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.asc__no_data_view_ndv_drawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }

        if (typedArray.hasValue(R.styleable.asc__no_data_view_ndv_text)) {
            String text = typedArray.getString(R.styleable.asc__no_data_view_ndv_text);
            getMessageView().setText(text);
        }

        typedArray.recycle();

        // Only the icon is clickable for refresh, not the whole view.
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
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public View getView() {
        // Returns null, not this view; callers that need the view must use the object directly.
        return null;
    }

    @Override
    public void setMessage(String message) {
        // Set as plain text, so any markup is shown exactly as written.
        getMessageView().setText(message);
    }

}
