/*
 * Settings row that inflates its layout and fills the icon, title, description, arrow and divider
 * from XML attributes. The setters change text and visibility later. An extra slot holds one view
 * supplied by the caller.
 */
package cn.callalin.android.parallelvehicle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;

/**
 * 设置项
 */
public class SettingItem extends FrameLayout {
    ImageView mIcon;
    TextView titleView;
    TextView descView;
    View dividerView;
    ImageView arrowView;
    View redDotView;
    FrameLayout extraContainer;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Passing this as the root attaches the layout, so the lookups below find its views as
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.piv__layout_setting_item, this);
        mIcon = (ImageView) findViewById(R.id.setting_item_icon);
        titleView = (TextView) findViewById(R.id.setting_item_title);
        descView = (TextView) findViewById(R.id.setting_item_desc);
        extraContainer = (FrameLayout) findViewById(R.id.setting_item_extra);
        arrowView = (ImageView) findViewById(R.id.setting_item_arrow);
        dividerView = findViewById(R.id.setting_item_divider);
        redDotView = findViewById(R.id.setting_item_red_dot);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.piv__setting_item, 0, 0);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.piv__setting_item_setting_item_icon);
        String title = typedArray.getString(R.styleable.piv__setting_item_setting_item_title);
        String desc = typedArray.getString(R.styleable.piv__setting_item_setting_item_desc);
        // The arrow is shown by default and the divider is hidden by default.
        boolean showArrow = typedArray.getBoolean(R.styleable.piv__setting_item_setting_item_show_arrow, true);
        boolean showDivider = typedArray.getBoolean(R.styleable.piv__setting_item_setting_item_show_divider, false);
        // With no icon the view is GONE, so it takes no space in the row.
        if (iconDrawable != null) {
            mIcon.setImageDrawable(iconDrawable);
        } else {
            mIcon.setVisibility(GONE);
        }
        titleView.setText(title);
        descView.setText(desc);
        showArrow(showArrow);
        setDividerVisible(showDivider);

        typedArray.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        setTitle(getResources().getString(title));
    }

    public void setDesc(CharSequence desc) {
        descView.setText(desc);
    }

    public void setDesc(@StringRes int desc) {
        setDesc(getResources().getString(desc));
    }

    public void showArrow(boolean show) {
        // INVISIBLE keeps the arrow's space, so the row's layout does not shift.
        arrowView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        // INVISIBLE, not GONE, so the row height stays the same whether or not the divider shows.
        dividerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setExtraView(View extra) {
        // Passing null clears and hides the slot. A view that already has a parent is treated the
        // same way, because adding a child that already has a parent throws.
        if (extra == null || extra.getParent() != null) {
            extraContainer.setVisibility(GONE);
            extraContainer.removeAllViews();
        } else {
            extraContainer.setVisibility(VISIBLE);
            // Earlier extras are not removed first, so a second call adds another view beside the
            // first.
            extraContainer.addView(extra);
        }
    }


}
