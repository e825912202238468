package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per item, the current one in its own colour and size.
 */
public class DotViewLayout extends LinearLayout {
    private float dotMarginRight;
    private int selectedColor;
    private int normalColor;
    private int selectedSize;
    private int normalSize;

    public DotViewLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setDotMarginRight(float dotMarginRight) {
        this.dotMarginRight = dotMarginRight;
    }

    public void setDotViewCount(int count, int selectedColor, int normalColor, int size) {
        setDotViewCount(count, selectedColor, normalColor, size, size);
    }

    public void setDotViewCount(int count, int selectedColor, int normalColor, int selectedSize, int normalSize) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(new View(getContext()));
        }
        setSelected(0);
    }

    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == position;
            int size = selected ? selectedSize : normalSize;
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(selected ? selectedColor : normalColor);
            View child = getChildAt(i);
            child.setBackgroundDrawable(dot);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = i == getChildCount() - 1 ? 0 : (int) dotMarginRight;
            child.setLayoutParams(lp);
        }
    }
}
