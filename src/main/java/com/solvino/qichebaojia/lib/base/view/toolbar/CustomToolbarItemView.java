/*
 * Menu item view that inflates an icon child and a text child into itself and styles them from the
 * CustomToolbarItemView attributes. obtainStyledAttributes resolves each value from the XML
 * attributes first, then the defStyleAttr theme style, then the defStyleRes style. CustomMenuView
 * sets the text and icon afterwards through the getters.
 */
package com.solvino.qichebaojia.lib.base.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * CustomToolBar自定义Menu的菜单Item实现
 */
public class CustomToolbarItemView extends LinearLayout {
    private ImageView iconView;
    private TextView textView;

    public CustomToolbarItemView(Context context) {
        this(context, null);

    }

    public CustomToolbarItemView(Context context, AttributeSet attrs) {
        // customToolBarItemStyle is looked up in the theme as the default style attribute.
        this(context, attrs, R.attr.customToolBarItemStyle);
    }

    public CustomToolbarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without an explicit style resource, CustomToolbarItemViewDefStyle supplies the fallback
        // values.
        init(context, attrs, defStyleAttr, R.style.CustomToolbarItemViewDefStyle);
    }

    public CustomToolbarItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleRes goes only to obtainStyledAttributes in init, not to the LinearLayout
        // constructor.
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The layout is attached to this view, so the icon and text lookups below find their
        // children.
        LayoutInflater.from(context).inflate(R.layout.toolbar__custom_menu_item_view, this, true);

        iconView = (ImageView) findViewById(R.id.icon);
        textView = (TextView) findViewById(R.id.text);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbarItemView, defStyleAttr, defStyleRes);
        //设置文字appearance
        if (ta.hasValue(R.styleable.CustomToolbarItemView_ctbvTextAppearance)) {
            // A resource id of zero is skipped, because it names no appearance.
            int textAppearance = ta.getResourceId(R.styleable.CustomToolbarItemView_ctbvTextAppearance, 0);
            if (textAppearance != 0) {
                textView.setTextAppearance(context, textAppearance);
            }
        }
        //设置文字颜色
        if (ta.hasValue(R.styleable.CustomToolbarItemView_ctbvTextColor)) {
            // Applied after the text appearance, so an explicit color overrides the appearance's
            // color.
            int textColor = ta.getColor(R.styleable.CustomToolbarItemView_ctbvTextColor, -1);
            textView.setTextColor(textColor);
        }
        //设置文字大小
        if (ta.hasValue(R.styleable.CustomToolbarItemView_ctbvTextSize)) {
            // Read in pixels and set with COMPLEX_UNIT_PX, so the size is not scaled a second
            // time. A size of 0 leaves the appearance's size in place.
            int textSize = ta.getDimensionPixelSize(R.styleable.CustomToolbarItemView_ctbvTextSize, 0);
            if (textSize != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        // Defaults to true, so the icon is tinted unless a style turns this off. SRC_ATOP keeps
        // the icon's shape and replaces its color.
        boolean ctbvColorFilterEnable = ta.getBoolean(R.styleable.CustomToolbarItemView_ctbvColorFilterEnable,true);
        if (ctbvColorFilterEnable) {
            iconView.setColorFilter(getResources().getColor(R.color.core__title_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        }

        // Returns the TypedArray to the system pool; it must not be read after this.
        ta.recycle();
    }


    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }
}
