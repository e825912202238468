/*
 * Draws a solid coloured bar of a fixed height, inset on the left and right by its padding. Height
 * and colour come from the DividerLine styleable attributes, resolved through the dividerLineStyle
 * theme attribute and the default style from getDefStyleRes. They can be changed later through
 * setters that take dp values or a colour. onMeasure forces the height, and onDraw fills the
 * padded area with the colour.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.R;

public class DividerLine extends View {

    /**
     * Height in pixels. It stays 0 when no attribute supplies it, which gives a divider with no
     * height.
     */
    private int height;
    private int dividerColor;


    public DividerLine(Context context) {
        this(context, null);
    }

    public DividerLine(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.dividerLineStyle);
    }

    public DividerLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Each field is read only if its attribute resolves. Otherwise it keeps 0, which means a zero
     * height and a fully transparent colour.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DividerLine,
                defStyleAttr,
                getDefStyleRes());

        if (typedArray.hasValue(R.styleable.DividerLine_dlHeight))
            height = typedArray.getDimensionPixelSize(R.styleable.DividerLine_dlHeight, 0);
        if (typedArray.hasValue(R.styleable.DividerLine_dlColor))
            dividerColor = typedArray.getColor(R.styleable.DividerLine_dlColor, 0);
        typedArray.recycle();
    }

    /**
     * Subclasses can override this to supply another default style. It is read while the
     * constructor runs, through init.
     */
    protected int getDefStyleRes() {
        return R.style.DividerLineStyle;
    }

    /**
     * A change of height alters measurement, so a relayout is requested as well as a redraw.
     */
    public void setHeightInDip(float height) {
        this.height = dp2px(getContext(), height);
        invalidate();
        requestLayout();
    }

    public void setPaddingInDip(float left, float top, float right, float bottom) {
        this.setPadding(dp2px(getContext(), left),
                dp2px(getContext(), top),
                dp2px(getContext(), right),
                dp2px(getContext(), bottom));
    }

    public void setDividerColor(int dividerColor) {
        // The field is set and a redraw is requested so the new colour appears.
        this.dividerColor = dividerColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured normally, but the height is exactly the height field, whatever the
        // parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int savedCount = canvas.save();
        // The clip removes only the left and right padding. Top and bottom padding are ignored, so
        // the fill spans the full measured height.
        canvas.clipRect(getPaddingLeft(),
                0,
                getMeasuredWidth() - getPaddingRight(),
                getMeasuredHeight());
        canvas.drawColor(dividerColor);
        canvas.restoreToCount(savedCount);
    }


    /**
     * Adds 0.5 so the cast rounds to the nearest pixel. Example: density 2.0 with 0.75 dip gives
     * 1.5 + 0.5 = 2.0, which becomes 2 px.
     */
    private static int dp2px(Context c, float dip) {
        return (int) (c.getResources().getDisplayMetrics().density * dip + 0.5F);
    }
}
