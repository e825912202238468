/*
 * ViewGroup that lays out children in a grid with a fixed number per row. setData stores the list,
 * works out the row count, and inflates one child per item from subViewId. Each child is bound
 * through ItemBinder, and click handling is wired in when a listener exists. onMeasure gives each
 * child width / horizontalCount and makes the total height the last child's height times the row
 * count. onLayout places item i at column i % horizontalCount, row i / horizontalCount. The binder
 * and listener must be set before setData, because they are read only while views are inflated.
 */
package cn.callalin.android.parallelvehicle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.parallelvehicle.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于列表展示，按每行固定个数排列子View
 */
public class HorizontalElementView<T> extends ViewGroup implements View.OnClickListener {
    /**
     * -1 means no layout. Also used as the tag key under which each child stores its index.
     */
    private int subViewId = -1;
    private int horizontalCount = 0; // 每行显示的个数
    /**
     * Replaced by the computed row count on every setData.
     */
    private int defaultLineCount = 0; // 默认显示的行数
    private List<T> mList; // 数据源
    private List<View> viewList; // 跟数据源需要相对应的List
    private ItemBinder itemBinder;  // 数据绑定接口
    private ItemSelectListener onItemClickListener;

    public HorizontalElementView(Context context, int subViewId, int horizontalCount) {
        super(context);
        this.subViewId = subViewId;
        this.horizontalCount = horizontalCount;
    }

    public HorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalElementView);
            subViewId = typedArray.getResourceId(R.styleable.HorizontalElementView_sub_view, -1);
            horizontalCount = typedArray.getInteger(R.styleable.HorizontalElementView_horizontal_count, 0);
            defaultLineCount = typedArray.getInteger(R.styleable.HorizontalElementView_default_line_count, 0);
            typedArray.recycle();
        }
    }

    public void setData(List<T> list) {
        mList = list;

        this.removeAllViews();
        if (mList != null) {
            // Per-row count 0 would divide by zero below, so the method throws first.
            if (horizontalCount == 0) {
                throw new RuntimeException("error ！HorizontalCount value is 0 .");
            }

            int countSize = mList.size();
            // Ceiling division. Example: 7 items at 4 per row gives 7 / 4 = 1, and the remainder 3
            // adds a row, so 2 rows.
            int y3 = countSize / horizontalCount;
            if (countSize % horizontalCount != 0) {
                y3++;
            }
            defaultLineCount = y3;

            // Without a layout resource nothing is inflated. An empty list gives 0 rows and leaves
            // no children, since removeAllViews ran above.
            if (subViewId != -1 && horizontalCount != 0 && defaultLineCount != 0) {
                populateViews(true);
            }
        }
    }

    /**
     * Rebinds the existing views in place, matched by index. The list must not have grown past the
     * views created in setData.
     */
    public void notifyDataSetChanged() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (itemBinder != null) {
                    itemBinder.bind(viewList.get(i), mList.get(i), i);
                }
            }
        }
    }

    private void populateViews(boolean allowInvalidate) {
        // Without a list, it falls back to rows × per-row and binds null data.
        int count = mList != null ? mList.size() : (horizontalCount * defaultLineCount);

        if (getChildCount() > 0) {
            removeAllViews();
        }

        viewList = new ArrayList<>();

        for (int index = 0; index < count; index++) {
            // A null parent means the root's XML layout params are not applied. Size comes from
            // the specs given in onMeasure.
            View itemView = LayoutInflater.from(getContext()).inflate(subViewId, null);
            // onClick reads this index back from the tag.
            itemView.setTag(subViewId, index);
            viewList.add(itemView);
            if (itemBinder != null) {
                T t = mList != null ? mList.get(index) : null;
                itemBinder.bind(itemView, t, index);
            }
            // A listener set after setData is not attached to children that already exist.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            addView(itemView);
        }
        if (allowInvalidate) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
            int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

            int childTotalHeight = 0;
            // Integer division. Example: 720 / 4 = 180 per column; any remainder is left unused.
            int childTotalWidth = totalWidth / horizontalCount;

            for (int index = 0; index < count; index++) {
                final View child = getChildAt(index);
                // Height is unspecified, so each child picks its own height.
                child.measure(MeasureSpec.makeMeasureSpec(childTotalWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                // Overwritten on every pass, so only the last child's height counts. The total
                // height is that value × rows, e.g. 100 × 2 = 200. The incoming height spec is
                // ignored.
                childTotalHeight = child.getMeasuredHeight();
            }

            int h = childTotalHeight * defaultLineCount;
            setMeasuredDimension(totalWidth, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count != 0) {
            for (int index = 0; index < count; index++) {
                final View child = getChildAt(index);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                // Y轴偏移量
                int linePosition = ((index + 1) / horizontalCount);
                // linePosition is the 1-based row. Example with 4 per row: index 5 gives 6 / 4 =
                // 1, and remainder 2 adds one, so row 2, top = h, bottom = 2h. Index 3 gives 4 / 4
                // = 1 with no remainder, so row 1.
                if ((index + 1) % horizontalCount != 0) {
                    linePosition++;
                }
                int verticalOffset = linePosition * childHeight;

                int left = (index % horizontalCount) * childWidth;
                int childLeft = left;

                int top = verticalOffset - childHeight;
                int childTop = top;

                int right = childWidth + left;
                int childRight = right;

                int bottom = verticalOffset;
                int childBottom = bottom;
                child.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    /**
     * Does not re-inflate or rebind. The new value is used at the next measure and layout.
     */
    public void setmHorizontalCount(int horizontalCount) {
        this.horizontalCount = horizontalCount;
    }

    /**
     * Overwritten by the row count computed at the next setData.
     */
    public void setmDefaultLineCount(int defaultLineCount) {
        this.defaultLineCount = defaultLineCount;
    }

    public void setAdapter(ItemBinder itemBinder) {
        this.itemBinder = itemBinder;
    }

    public void setOnItemClickListener(ItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // getChildAt(index) matches the tag because children are added in list order.
        int index = (int) v.getTag(subViewId);
        if (onItemClickListener != null) {
            View selectedView = getChildAt(index);
            T t = mList != null ? mList.get(index) : null;
            onItemClickListener.onItemClick(selectedView, mList, t, index);
        }
    }

    public List<T> getList() {
        return mList;
    }

    public List<View> getViewList() {
        return viewList;
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface ItemBinder<T> {
        void bind(View view, T data, int position);
    }

    public interface ItemSelectListener<T> {
        void onItemClick(View selectedView, List<T> list, T data, int itemPosition);
    }
}
