/*
 * Toolbar menu entry made of an icon and a label, inflated into a LinearLayout. Text colour and
 * size come from the ButcherMenuItemView styleable, while the icon is always tinted with the
 * title-bar text colour; the getters expose both child views so a menu container can fill them in.
 */
package cn.callalin.android.butchermall.base.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;

public class ButcherMenuItemView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public ButcherMenuItemView(Context context) {
        this(context, null);
    }

    public ButcherMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.butcherMenuItemView);
    }

    public ButcherMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init always gets R.attr.butcherMenuItemView and Butcher_MenuItemViewStyle as the
        // fallback attribute and style, whatever defStyleAttr the caller passed.
        init(context, attrs, R.attr.butcherMenuItemView, R.style.Butcher_MenuItemViewStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.butcher__toolbar_menu_item_view, this);
        iconView = (ImageView) findViewById(R.id.menu_item_icon);
        textView = (TextView) findViewById(R.id.menu_item_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButcherMenuItemView, defStyleAttr, defStyleRes);
        if (a.hasValue(R.styleable.ButcherMenuItemView_bmivTextColor)) {
            int color = a.getColor(R.styleable.ButcherMenuItemView_bmivTextColor, 0xFFFFFFFF);
            textView.setTextColor(color);
        }
        if (a.hasValue(R.styleable.ButcherMenuItemView_bmivTextSize)) {
            // The size is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled a
            // second time; a resolved size of 0 keeps the layout's own text size.
            int size = a.getDimensionPixelSize(R.styleable.ButcherMenuItemView_bmivTextSize, 0);
            if (size != 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        iconView.setColorFilter(getResources().getColor(R.color.core__title_bar_text_color));
        a.recycle();
    }

    public ImageView getMenuItemIcon() {
        return iconView;
    }

    public TextView getMenuItemText() {
        return textView;
    }

}
