/*
 * Row of page indicator dots kept in step with a ViewPager. Attributes from the DotView styleable
 * choose circle or bitmap dots and their sizes, colors or images. setPager links the pager,
 * refresh rebuilds one DotView per page and marks the current one, and setSelectedPosition moves
 * the highlight afterwards. The layout starts hidden and is made visible only when refresh finds
 * at least two pages.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.xiaomi.android.wz.R;

public class DotViewLayout extends LinearLayout {
    /**
     * Type values read from the first styleable attribute and passed to each DotView, which
     * compares against these same constants.
     */
    public static final int DOTVIEW_TYPE_CIRCLE = 0x01;
    public static final int DOTVIEW_TYPE_IMAGE = 0x02;

    private int dotType;//圆点类型
    private int selectedColor;// 选中时圆的颜色
    private int notSelectColor;// 未选中时圆的颜色
    private Bitmap selectedBitmap;// 选中时图标
    private Bitmap notSelectBitmap;// 未选中时图标
    private int dotSize;
    private int changeSize;


    private ViewPager pager;

    public DotViewLayout(Context context) {
        super(context);
        init(null);
    }

    public DotViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DotViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        setVisibility(View.GONE);
        // Without attributes, as with the one-argument constructor, dotType stays 0, which matches
        // neither type, so the dots draw nothing.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DotView);
            // Attributes are read by index within the DotView styleable; a missing type gives -1,
            // so no other values are loaded.
            dotType = typedArray.getInt(0, -1);
            if (dotType == DotViewLayout.DOTVIEW_TYPE_CIRCLE) {
                dotSize = typedArray.getDimensionPixelSize(1, 0);
                changeSize = typedArray.getDimensionPixelSize(2, 0);
                selectedColor = typedArray.getColor(4, 0);
                notSelectColor = typedArray.getColor(5, 0);
            } else if (dotType == DotViewLayout.DOTVIEW_TYPE_IMAGE) {
                // Each bitmap is decoded once here and the same instance is shared by every dot.
                int sId = typedArray.getResourceId(6, 0);
                if (sId != 0) {
                    selectedBitmap = BitmapFactory.decodeResource(getResources(), sId);
                }
                if (typedArray.getResourceId(7, 0) != 0) {
                    notSelectBitmap = BitmapFactory.decodeResource(getResources(), typedArray.getResourceId(7, 0));
                }
            }
            typedArray.recycle();
        }
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void refresh() {
        if (this.pager == null) {
            return;
        }
        // Old dots are removed before the count check, so fewer than two pages leaves the row
        // empty; visibility is not changed on that path.
        removeAllViews();

        int count = this.pager.getAdapter().getCount();
        if (count < 2) {
            return;
        }

        setVisibility(View.VISIBLE);

        int currentIndex = pager.getCurrentItem();
        // One params object is reused for every dot except the last, which gets default params, so
        // the 8 pixel right margin only falls between dots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 8;
        for (int i = 0; i < count; i++) {
            DotView dotView = new DotView(getContext());
            // Any type other than circle, including an unset one, goes through configureBitmaps.
            if (dotType == DotViewLayout.DOTVIEW_TYPE_CIRCLE) {
                dotView.configureCircle(dotType, selectedColor, notSelectColor, dotSize, changeSize, false);
            } else {
                dotView.configureBitmaps(dotType, selectedBitmap, notSelectBitmap, false);
            }

            if (i == count - 1) {
                addView(dotView);
            } else {
                addView(dotView, params);
            }
            // Selection is applied after addView. With 3 pages and current item 1, dots 0 and 2
            // stay unselected and dot 1 is selected.
            if (i == currentIndex) {
                dotView.setSelected(true);
            }
        }
    }

    /**
     * Selects the dot at position and clears all the others; a position outside the range clears
     * every dot. Each child is cast to DotView, which holds for the children that refresh adds.
     */
    public void setSelectedPosition(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            DotView dotView = (DotView) getChildAt(i);
            dotView.setSelected(i == position);
        }
    }
}
