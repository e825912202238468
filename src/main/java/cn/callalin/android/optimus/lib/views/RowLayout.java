/*
 * Lays out children left to right and wraps them onto a new row when the next one would not fit
 * the width minus padding. onMeasure measures every visible child, groups them into Row objects
 * that track summed width and tallest height, and stores the rows. onLayout walks the children
 * again, repeats the same wrap test, and uses the stored rows only for row heights. Spacing
 * between children and between rows comes from the horizontalSpacing and verticalSpacing
 * attributes, defaulting to 5 pixels.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.optimus.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 流式布局，当行显示不下就换行
 *
 */
public class RowLayout extends ViewGroup {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    public static final int DEFAULT_HORIZONTAL_SPACING = 5;
    public static final int DEFAULT_VERTICAL_SPACING = 5;
    /**
     * Rows from the latest measure pass, read by onLayout; after onMeasure it always holds at
     * least one row, even when no child is visible.
     */
    private List<Row> measuredRows = Collections.emptyList();
    
    public RowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.optimuslib__RowLayout);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.optimuslib__RowLayout_android_horizontalSpacing, DEFAULT_HORIZONTAL_SPACING);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.optimuslib__RowLayout_android_verticalSpacing, DEFAULT_VERTICAL_SPACING);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int maxWidth = widthSize - getHorizontalPadding();    //最大的宽度
        List<Row> rows = new ArrayList<RowLayout.Row>();   //所有的行的视图
        Row currentRow = new Row(maxWidth, widthMode);   //当前行  //最长度，行的mode
        rows.add(currentRow);

        //遍历所有子元素
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = child.getLayoutParams();   //取布局参数
                // Children are measured against this layout's own spec less its padding, so a
                // match_parent child takes the full inner width and then sits alone on its row.
                int childWidthMeasureSpecMode = getChildMeasureSpec(widthMeasureSpec, getHorizontalPadding(), lp.width);   //子元素宽度spec
                int childHeightMeasureSpecMode = getChildMeasureSpec(heightMeasureSpec, getVerticalPadding(), lp.height); // 子元素高度spec
                child.measure(childWidthMeasureSpecMode, childHeightMeasureSpecMode);    //测量子元素
                int childWidth = child.getMeasuredWidth();   //子元素宽度
                int childHeight = child.getMeasuredHeight();  //子元素高度
                // With maxWidth 100 and spacing 5, widths 40 and 40 give a row width of 85; a
                // third child of 30 would make 120, so it starts a new row.
                if (currentRow.getWidth() != 0 && currentRow.exceedsMaxWidth(childWidth)) {   //当前行装不下
                    currentRow = new Row(maxWidth, widthMode);  //当前行为新的行
                    rows.add(currentRow);  //添加新的行
                }
                currentRow.addChild(childWidth, childHeight);  //在当前行添加child的
            }
        }

        int height = 0;   //实际的高度
        int width = 0;    //实际的宽度
        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            Row row = rows.get(i);
            height += row.getHeight();   //汇总高度
            if (i != 0) {
                height += verticalSpacing;   // 行与行之间加上垂直间距
            }
            width = Math.max(width, row.getWidth());
        }
        // An exact spec keeps the given size; any other mode uses the content size plus padding,
        // where the height adds verticalSpacing between rows but not before the first row.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width + getHorizontalPadding(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getVerticalPadding());   //测量该视图
        measuredRows = Collections.unmodifiableList(rows);
    }
    /**
     * 上下内边的和
     */
    protected  int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }
    /**
     * 左右内边距的和
     */
    protected int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the usable area in this view's coordinates, compared against each child's
        // right edge.
        int maxWidth = getMeasuredWidth() - getPaddingRight();   //当前的最大值
        int childLeft = getPaddingLeft();      //左边坐标
        int childTop = getPaddingTop();        //顶部坐标
        Iterator<Row> rowIterator = measuredRows.iterator();
        Row currentRow = rowIterator.next();

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Repeats the measure-time wrap test with the same spacing, so children fall on
                // the same rows and the stored row height gives the next row's top.
                if (childLeft != getPaddingLeft() && childLeft + childWidth > maxWidth) {
                    childLeft = getPaddingLeft();
                    // Uses the height of the row being left, before the iterator advances.
                    childTop += currentRow.height + verticalSpacing;
                    if (rowIterator.hasNext()) {
                        currentRow = rowIterator.next();
                    }
                }

                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                // Spacing is added after every child, which matches widthWith adding it only
                // between children.
                childLeft += childWidth + horizontalSpacing;
            }
        }
    }

    private final class Row {
        private int height;  // 行高是取这些孩子中最大的那一个
        private int width;    

        private final int widthMode;
        private final int maxWidth;   

        public Row(int maxWidth, int widthMode) {
            this.maxWidth = maxWidth;
            this.widthMode = widthMode;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public boolean exceedsMaxWidth(int childWidth) { //当前的行是否装不下这个控件
            // With an unspecified width mode nothing wraps, so all children sit on one row.
            return widthMode != MeasureSpec.UNSPECIFIED &&
                    (widthWith(childWidth) > maxWidth);
        }
        /**
         * 添加子元素到该行
         * @param childWidth 子元素宽度
         * @param childHeight 子元素高度
         */
        public void addChild(int childWidth, int childHeight) {
            width = widthWith(childWidth);
            // The row height is the tallest child so far, so shorter children keep their own
            // height and leave a gap beneath them.
            height = Math.max(height, childHeight);
        }
        
        /**
         * 宽度 ,所有控件的宽度应该加上控件之间的空间
         * @param childWidth 要加入的子元素宽度
         * @return 加入后该行的宽度
         */
        private int widthWith(int childWidth) {
            // The first child adds no spacing; each later child adds horizontalSpacing before its
            // width.
            return width != 0 ?
                    width + horizontalSpacing + childWidth : childWidth;
        }
    }
}
