/*
 * Default error view: an icon and a message, where tapping the icon calls the registered refresh
 * listener so the owner can retry loading. Icon and text come from styled attributes, taken first
 * from the XML attributes, then the theme's loadErrorViewStyle, then LoadErrorViewDefStyle.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.R;

/**
 * 加载出错默认视图
 **/
public class LoadErrorView extends MessageAndIconView implements RefreshableView {

    /**
     * Null until set; a tap while it is null does nothing.
     */
    RefreshableView.OnRefreshListener onRefreshListener;

    public LoadErrorView(Context context) {
        this(context, null);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.loadErrorViewStyle);
    }

    public LoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.LoadErrorViewDefStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // LoadView passes its own attribute set here, so levDrawable and levText written on the
        // LoadView tag also reach this view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadErrorView, defStyleAttr, defStyleRes);
        if (typedArray.hasValue(R.styleable.LoadErrorView_levDrawable)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.LoadErrorView_levDrawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }
        if (typedArray.hasValue(R.styleable.LoadErrorView_levText)) {
            String text = typedArray.getString(R.styleable.LoadErrorView_levText);
            getMessageView().setText(text);
        }
        typedArray.recycle();

        // Only the icon is clickable; taps on the message or background do not trigger a refresh.
        getIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        // Replaces any earlier listener; passing null turns icon taps into no-ops.
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMessage(String message) {
        getMessageView().setText(message);
    }
}
