/*
 * Builds a vertical, scrollable list of selectable rows, one per SelectItem, and tracks which
 * single row is selected. setSelectItems clears the inner LinearLayout and adds an ItemView row
 * followed by a 1dp divider for each item. Each row reads the per-index indicator drawable and
 * text colour lists at the moment it is created, so setItemIndicatorBackgrounds and
 * setItemTextColors only affect rows built afterwards. A tap stores the row's index, re-marks
 * every row through refreshStatus and then tells the listener; setCurrentSelectedIndex re-marks
 * rows without telling it.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.model.SelectItem;

import java.util.List;

/**
 * 选择指示器
 */
public class SideIndicator extends ScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(int selectedIndex);
    }

    /**
     * Sole child of the ScrollView. It holds item rows alternating with divider views, so child
     * position i is not item i.
     */
    private LinearLayout contentLayout;

    OnItemSelectedListener onItemSelectedListener;

    /**
     * Optional per-index indicator drawables; a row whose index is past the end of the list keeps
     * defaultItemIndicatorBackground.
     */
    private List<StateListDrawable> itemIndicatorBackgrounds;

    /**
     * Optional per-index text colours; a row whose index is past the end of the list uses
     * defaultItemTextColor.
     */
    private List<ColorStateList> itemTextColors;

    /**
     * setSelectItems does not reset it, so if it is not below the new item count no row shows as
     * selected.
     */
    int currentSelectedIndex = 0;

    /**
     * Row background resource id; 0, the value when the attribute is absent, leaves rows with no
     * background set.
     */
    private int defaultItemBackground;

    /**
     * This initial value is the fallback passed to getResourceId when the XML attribute is
     * missing.
     */
    private int defaultItemIndicatorBackground = R.drawable.bitauto__suv_indicator_select_tag;

    private ColorStateList defaultItemTextColor;
    //选定标志的宽度
    private int itemIndicatorWidth;

    public SideIndicator(Context context) {
        this(context, null);
    }

    public SideIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With null attrs, as from the one-argument constructor, every read below returns its
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BitautoSideIndicator);
        defaultItemBackground = a.getResourceId(R.styleable.BitautoSideIndicator_siDefaultItemBackground, 0);
        defaultItemIndicatorBackground = a.getResourceId(R.styleable.BitautoSideIndicator_siDefaultItemIndicatorBackground, defaultItemIndicatorBackground);
        defaultItemTextColor = a.getColorStateList(R.styleable.BitautoSideIndicator_siDefaultItemTextColor);
        // No colour attribute given, so the built-in selector drives the selected and unselected
        // text colours.
        if (defaultItemTextColor == null)
            defaultItemTextColor = getResources().getColorStateList(R.color.bitauto__suv_indicator_item_selector);
        // Default indicator width is 16dp converted to pixels.
        itemIndicatorWidth = a.getDimensionPixelSize(R.styleable.BitautoSideIndicator_siItemIndicatorWidth, DisplayUtils.dip2px(16));
        a.recycle();

        // A ScrollView takes one direct child, so all rows go into this single vertical layout.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置多个项目
     *
     * @param itemNames
     */
    public void setSelectItems(List<SelectItem> itemNames) {
        // Old rows and dividers are always removed first; when isNotEmpty is false the indicator
        // is left empty.
        contentLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(itemNames)) {
            int size = itemNames.size();
            for (int i = 0; i < size; i++) {
                addItem(i, itemNames.get(i));
            }
        }
    }

    /**
     * 设置每一行的标志样式
     *
     * @param stateDrawables
     */
    public void setItemIndicatorBackgrounds(List<StateListDrawable> stateDrawables) {
        // Rows that already exist keep their drawables; call before setSelectItems.
        this.itemIndicatorBackgrounds = stateDrawables;
    }

    public void setItemTextColors(List<ColorStateList> itemTextColors) {
        this.itemTextColors = itemTextColors;
    }

    /**
     * The index is final so the click listener below captures this row's own value.
     */
    private void addItem(final int index, SelectItem item) {
        ItemView itemView = new ItemView(getContext());
        itemView.setIndex(index);
        // Example: with two colours and three items, rows 0 and 1 get their own colours and row 2
        // gets defaultItemTextColor.
        if (CollectionUtils.isNotEmpty(itemTextColors) && itemTextColors.size() > index) {
            itemView.getTextView().setTextColor(itemTextColors.get(index));
        } else {
            itemView.getTextView().setTextColor(defaultItemTextColor);
        }
        itemView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        itemView.getTextView().setText(item.getName());
        itemView.getTextView().setGravity(Gravity.CENTER);
        // Selection on the FrameLayout row is dispatched to its children, so both the state-list
        // indicator and the text colour switch with it.
        itemView.setSelected(currentSelectedIndex == index);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before refreshStatus so the tapped row is the one marked,
                // and the listener runs after the rows are updated.
                currentSelectedIndex = index;
                refreshStatus();
                if (onItemSelectedListener != null)
                    onItemSelectedListener.onItemSelected(index);
            }
        });
        // Rows are a fixed 50dp tall; each is followed by a 1dp divider.
        contentLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(50)));
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.bitauto__black5));
        contentLayout.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(1)));
    }

    /**
     * Dividers are skipped by the instanceof test, and rows are matched by their stored index
     * rather than child position, since dividers double the child count.
     */
    final void refreshStatus() {
        int childCount = contentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof ItemView) {
                ItemView itemView = (ItemView) view;
                itemView.setSelected(itemView.index == currentSelectedIndex);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getCurrentSelectedIndex() {
        return currentSelectedIndex;
    }

    /**
     * Does not notify the listener and does not check the range; an index with no row leaves every
     * row unselected.
     */
    public void setCurrentSelectedIndex(int currentSelectedIndex) {
        this.currentSelectedIndex = currentSelectedIndex;
        refreshStatus();
    }

    /**
     * One row: a small indicator bar pinned to the left and vertically centred, with the text
     * centred over the full row. It reads the outer view's default fields, which the outer
     * constructor sets before any row exists.
     */
    private class ItemView extends FrameLayout {

        private int index;

        private View indicatorView;

        private TextView textView;

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            // Only a positive resource id is applied.
            if (defaultItemBackground > 0)
                setBackgroundResource(defaultItemBackground);
            indicatorView = new View(context);
            indicatorView.setBackgroundResource(defaultItemIndicatorBackground);
            // The indicator is itemIndicatorWidth wide and a fixed 4dp tall.
            LayoutParams layoutParams = new LayoutParams(itemIndicatorWidth, DisplayUtils.dip2px(4));
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            addView(indicatorView, layoutParams);

            textView = new TextView(context);
            LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.CENTER;
            addView(textView, textLayoutParams);

        }

        public TextView getTextView() {
            return textView;
        }

        /**
         * Must be called after construction; replaces the default indicator drawable when a
         * per-index drawable exists for this index.
         */
        public void setIndex(int index) {
            this.index = index;
            if (CollectionUtils.isNotEmpty(itemIndicatorBackgrounds) && itemIndicatorBackgrounds.size() > index)
                indicatorView.setBackgroundDrawable(itemIndicatorBackgrounds.get(index));
        }
    }
}
