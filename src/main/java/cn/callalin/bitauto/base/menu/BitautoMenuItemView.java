/*
 * A single menu entry made of an icon and a text label, inflated from a layout into this
 * LinearLayout. Every constructor ends in init, which inflates the children, applies the optional
 * text color and text size from styled attributes, and tints the icon. BitautoMenuView creates one
 * of these per visible menu item and fills it through the two getters.
 */
package cn.callalin.bitauto.base.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class BitautoMenuItemView extends LinearLayout {

    private ImageView menuItemIcon;
    private TextView menuItemText;

    public BitautoMenuItemView(Context context) {
        this(context, null);
    }

    public BitautoMenuItemView(Context context, AttributeSet attrs) {
        // Uses the bitautoMenuItemView theme attribute as the default style source.
        this(context, attrs, R.attr.bitautoMenuItemView);
    }

    public BitautoMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, R.attr.bitautoMenuItemView, R.style.bitauto__MenuItemViewStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.bitauto__toolbar_menu_item_view, this);
        menuItemIcon = (ImageView) findViewById(R.id.menu_item_icon);
        menuItemText = (TextView) findViewById(R.id.menu_item_text);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BitautoMenuItemView, defStyleAttr, defStyleRes);
        // The text color changes only when the attribute is present; otherwise the layout's color
        // stays.
        if (array.hasValue(R.styleable.BitautoMenuItemView_bamivTextColor)) {
            int textColor = array.getColor(R.styleable.BitautoMenuItemView_bamivTextColor, Color.WHITE);
            menuItemText.setTextColor(textColor);
        }
        if (array.hasValue(R.styleable.BitautoMenuItemView_bamivTextSize)) {
            int textSize = array.getDimensionPixelSize(R.styleable.BitautoMenuItemView_bamivTextSize, 0);
            // A size that resolves to 0 pixels is ignored; any other size is applied in pixels.
            if (textSize != 0) {
                menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
        // The icon tint always comes from the title bar text color resource, whatever the
        // attributes say.
        menuItemIcon.setColorFilter(getResources().getColor(R.color.core__title_bar_text_color));
        // Recycled after the last read, so the array must not be used after this.
        array.recycle();
    }

    public ImageView getMenuItemIcon() {
        return menuItemIcon;
    }

    public TextView getMenuItemText() {
        return menuItemText;
    }
}
