package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

/**
 * Small tag label drawn over a card image: white text on a rounded translucent dark background.
 */
public class McbdLabelView extends TextView {

    public McbdLabelView(Context context) {
        this(context, null);
    }

    public McbdLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int padding = DisplayUtils.dip2px(4);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(DisplayUtils.dip2px(2));
        setBackground(background);
    }
}
