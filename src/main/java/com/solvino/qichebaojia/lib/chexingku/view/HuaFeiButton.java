/*
 * A fixed-size button that toggles between collapsed and expanded, with a right-side arrow icon
 * for each state. A click flips huaFeiStatus, swaps the icon and calls onExpand or onCollapse on
 * the optional listener. setHuaFeiStatus sets the state and icon from code without calling the
 * listener.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 展开/收起切换按钮
 */
public class HuaFeiButton extends Button {
    OnClickHuaFeiListener mOnClickHuaFeiListener;
    /**
     * Starts collapsed, matching the arrow icon that init attaches.
     */
    HuaFeiStatus huaFeiStatus = HuaFeiStatus.COLLAPSE;

    public HuaFeiButton(Context context) {
        super(context);
        init(context);
    }

    public HuaFeiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HuaFeiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Size, background, text style and padding are set in code after the super constructor, so
        // XML values for these are overwritten.
        setWidth(DisplayUtils.dip2px(51));
        setHeight(DisplayUtils.dip2px(22));
        setBackgroundResource(R.drawable.bj__btn_hua_fei_bg);
        setTextColor(getResources().getColor(R.color.main_color));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        Drawable drawable = getResources().getDrawable(R.drawable.bj__ic_arrow_06);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets bounds of
        // its minimum size before it is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(null, null, drawable, null);
        setPadding(DisplayUtils.dip2px(4), 0, DisplayUtils.dip2px(6), 0);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is swapped before the listener runs, so the listener sees the new state
                // already applied.
                if (huaFeiStatus.equals(HuaFeiStatus.COLLAPSE)) {
                    huaFeiStatus = HuaFeiStatus.EXPAND;
                    Drawable drawable = getResources().getDrawable(R.drawable.bj__ic_arrow_07);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    setCompoundDrawables(null, null, drawable, null);
                    if (mOnClickHuaFeiListener != null) {
                        mOnClickHuaFeiListener.onExpand();
                    }
                } else {
                    huaFeiStatus = HuaFeiStatus.COLLAPSE;
                    Drawable drawable = getResources().getDrawable(R.drawable.bj__ic_arrow_06);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    setCompoundDrawables(null, null, drawable, null);
                    if (mOnClickHuaFeiListener != null) {
                        mOnClickHuaFeiListener.onCollapse();
                    }
                }
            }
        });
    }

    /**
     * The status must not be null, since equals is called on it; setting a state this way does not
     * notify the listener.
     */
    public void setHuaFeiStatus(HuaFeiStatus status) {
        this.huaFeiStatus = status;
        if (huaFeiStatus.equals(HuaFeiStatus.COLLAPSE)) {
            Drawable drawable = getResources().getDrawable(R.drawable.bj__ic_arrow_06);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.bj__ic_arrow_07);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * With no listener, clicks still toggle the state and icon.
     */
    public void setOnClickHuaFeiListener(OnClickHuaFeiListener listener) {
        this.mOnClickHuaFeiListener = listener;
    }

    /**
     * Callbacks fire after the click has already updated the state and icon.
     */
    public interface OnClickHuaFeiListener {
        void onExpand();

        void onCollapse();
    }

    public enum HuaFeiStatus {EXPAND, COLLAPSE}
}
