/*
 * Shows one DotView per page of an attached ViewPager, in a centered horizontal row. The dots are
 * styled either by colors and pixel sizes or by two bitmaps, all read from XML attributes. The
 * caller must call setPager and then refresh to build the dots. refresh rebuilds the row from the
 * adapter count and marks the pager's current item, while selectDot later moves the highlight
 * without rebuilding. The layout stays hidden until refresh finds at least one page.
 */
package cn.callalin.calmetec.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.calmetec.R;
import cn.callalin.xiaomi.android.wz.view.DotView;

public class DotViewLayout extends LinearLayout {

    /**
     * Style mode from dot_type: 1 uses colors and sizes, 2 uses bitmaps. When the attribute is
     * absent the value is -1, and refresh then takes the bitmap branch with null bitmaps.
     */
    private int dotType;
    private int dotSize;
    private int selectedSize;
    private int selectedColor;
    private int unselectedColor;
    private Bitmap selectedBitmap;
    private Bitmap unselectedBitmap;

    private ViewPager pager;

    public DotViewLayout(Context context) {
        super(context);
        init(null);
    }

    public DotViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DotViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @SuppressLint("PrivateResource")
    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Hidden from the start so an unbound or empty indicator takes no space; refresh is what
        // makes it visible.
        setVisibility(View.GONE);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DotView);
            dotType = array.getInt(R.styleable.DotView_dot_type, -1);
            // Only the attributes of the chosen mode are read, so the other mode's fields keep
            // their zero or null defaults.
            if (dotType == 1) {
                dotSize = array.getDimensionPixelSize(R.styleable.DotView_dot_view_size, 0);
                selectedSize = array.getDimensionPixelSize(R.styleable.DotView_dot_change_size, 0);
                selectedColor = array.getColor(R.styleable.DotView_dot_selected_color, Color.TRANSPARENT);
                unselectedColor = array.getColor(R.styleable.DotView_dot_not_select_color, Color.TRANSPARENT);
            } else if (dotType == 2) {
                int selectedResId = array.getResourceId(R.styleable.DotView_dot_selected_drawable, 0);
                if (selectedResId != 0)
                    selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResId);
                int unselectedResId = array.getResourceId(R.styleable.DotView_dot_not_select_drawable, 0);
                if (unselectedResId != 0)
                    unselectedBitmap = BitmapFactory
                            .decodeResource(getResources(), array.getResourceId(R.styleable.DotView_dot_not_select_drawable, 0));
            }
            // The values have all been copied into fields, so the TypedArray can be returned to
            // its pool here.
            array.recycle();
        }
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void refresh() {
        if (pager != null) {
            // Old dots are cleared first so repeated calls never stack duplicates. With zero pages
            // the row stays empty, but the current visibility is left as it was.
            removeAllViews();
            int count = pager.getAdapter().getCount();
            if (count >= 1) {
                setVisibility(View.VISIBLE);
                int currentItem = pager.getCurrentItem();
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // The 8 px right margin spaces the dots apart, and the last dot is added without
                // it so the row stays centered. For example, 3 pages give dot, 8 px, dot, 8 px,
                // dot.
                params.rightMargin = 8;
                for (int i = 0; i < count; i++) {
                    DotView dotView = new DotView(getContext());
                    if (dotType == 1) {
                        dotView.configureCircle(dotType, selectedColor, unselectedColor, dotSize, selectedSize, false);
                    } else {
                        dotView.configureBitmaps(dotType, selectedBitmap, unselectedBitmap, false);
                    }
                    if (i == count - 1)
                        addView(dotView);
                    else
                        addView(dotView, params);
                    if (i == currentItem)
                        dotView.setSelected(true);
                }
            }
        }
    }

    /**
     * Highlights only the child at position and clears all the others, so an out-of-range position
     * clears every dot. Each child is cast to DotView, which holds because refresh adds nothing
     * else.
     */
    public void selectDot(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            DotView dotView = (DotView) getChildAt(i);
            dotView.setSelected(i == position);
        }
    }

}
