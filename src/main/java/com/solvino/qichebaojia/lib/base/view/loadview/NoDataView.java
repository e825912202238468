/*
 * Default empty-result view: the base icon-and-message layout with drawable and text from the
 * ndvDrawable and ndvText styled attributes, taken from XML, then the theme's noDataViewStyle,
 * then NoDataViewDefStyle.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.solvino.qichebaojia.lib.R;

/**
 * 空数据默认视图
 */
public class NoDataView extends MessageAndIconView {

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.noDataViewStyle);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.NoDataViewDefStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Called after the base constructor, so the message and icon views already exist.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoDataView, defStyleAttr, defStyleRes);
        // A missing or null value leaves the layout's own icon and text in place.
        if (typedArray.hasValue(R.styleable.NoDataView_ndvDrawable)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.NoDataView_ndvDrawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }
        if (typedArray.hasValue(R.styleable.NoDataView_ndvText)) {
            String text = typedArray.getString(R.styleable.NoDataView_ndvText);
            getMessageView().setText(text);
        }
        typedArray.recycle();
    }
    
}
