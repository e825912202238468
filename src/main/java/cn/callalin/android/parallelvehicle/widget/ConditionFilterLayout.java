/*
 * Horizontally scrolling row of filter tabs. addTab builds a tab view, wraps it in a Tab that
 * holds its expanded state and position, and appends it to an inner horizontal LinearLayout. A
 * click collapses the other tabs, scrolls so the clicked tab is visible (with a neighbour when
 * there is room), then notifies the listener. Expanded state is mirrored into the view's selected
 * state. onMeasure shares the measured width out as each tab's minimum width and caps the text
 * width, measuring twice so the new limits take effect.
 */
package cn.callalin.android.parallelvehicle.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件布局
 */
public class ConditionFilterLayout extends HorizontalScrollView {

    private List<Tab> tabs = new ArrayList<>();
    private LinearLayout tabContainer;

    private int textSize;
    private ColorStateList tabTextColor;

    public ConditionFilterLayout(Context context) {
        this(context, null);
    }

    public ConditionFilterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.piv__condition_filter, 0, 0);
        try {
            // Falls back to white when the attribute is absent.
            int backgroundColor = typedArray.getColor(R.styleable.piv__condition_filter_piv__cf_background_color, 0xFFFFFFFF);
            setBackgroundColor(backgroundColor);
            // The 28 fallback is in pixels, because addTab applies it with COMPLEX_UNIT_PX. Only
            // tabs added after init use this size.
            textSize = typedArray.getDimensionPixelSize(R.styleable.piv__condition_filter_piv__cf_text_size, 28);
            // Stays null when the attribute is unset; addTab then keeps the tab layout's own text
            // color.
            tabTextColor = typedArray.getColorStateList(R.styleable.piv__condition_filter_piv__cf_text_color);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }

        setHorizontalScrollBarEnabled(false);

        // A HorizontalScrollView takes a single direct child, so all tabs live inside this
        // container.
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static class Tab {
        /**
         * Mirrors the view's selected state through expand and collapse. position stays -1 until
         * addTab numbers the tab.
         */
        boolean expanded;
        View view;
        int position = -1;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        void setView(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        /**
         * Does not collapse other tabs. The click handler calls collapseOthers before it notifies
         * the listener.
         */
        public void expand() {
            expanded = true;
            if (view != null)
                view.setSelected(true);
        }

        public void collapse() {
            expanded = false;
            if (view != null)
                view.setSelected(false);
        }

        public boolean isExpanded() {
            return expanded;
        }

    }

    OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        void onTabClick(Tab tab);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public void addTab(CharSequence text) {
        final Tab item = new Tab();
        ConditionFilterTab tab = new ConditionFilterTab(getContext());
        tab.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (tabTextColor != null)
            tab.textView.setTextColor(tabTextColor);
        tab.setText(text);
        item.setView(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //折叠其它条件
                collapseOthers(item);
                // The tab's left edge is scrolled out past the left side. The code prefers to
                // bring the previous tab into view as well, unless the two together are at least
                // as wide as the view. Example: with a 720px view, a 300px previous tab and a
                // 200px clicked tab, 500 < 720, so it scrolls to the previous tab's left edge.
                if (v.getLeft() < getScrollX()) {
                    View scrollTo = v;
                    //是否要滚到前一条
                    if (item.getPosition() > 0) {
                        scrollTo = getTab(item.getPosition() - 1).getView();
                        if (scrollTo.getWidth() + v.getWidth() >= getWidth())
                            scrollTo = v;
                    }
                    smoothScrollTo(scrollTo.getLeft(), getScrollY());
                } else if (v.getRight() > getScrollX() + getWidth()) {
                    View scrollTo = v;
                    //是否要滚到后一条
                    if (item.getPosition() < tabs.size() - 1) {
                        scrollTo = getTab(item.getPosition() + 1).getView();
                        if (scrollTo.getWidth() + v.getWidth() >= getWidth())
                            scrollTo = v;
                    }
                    smoothScrollTo(scrollTo.getRight() - getWidth(), getScrollY());
                }
                // Called after collapsing and after the scroll starts. This handler never expands
                // the clicked tab itself.
                if (onTabClickListener != null)
                    onTabClickListener.onTabClick(item);
            }
        });
        tabContainer.addView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tabs.add(item);
        // Renumbers every tab so each position equals its list index, which the neighbour lookups
        // in the click handler rely on.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setPosition(i);
        }
    }

    public int getTabCount() {
        return tabs != null ? tabs.size() : 0;
    }

    public void collapseOthers(Tab newTab) {
        for (Tab tab : tabs) {
            if (tab != newTab)
                tab.collapse();
        }
    }

    public void collapseAll() {
        for (Tab tab : tabs) {
            tab.collapse();
        }
    }

    public Tab getTab(int position) {
        // Returns null for any out-of-range position rather than throwing.
        return tabs != null && position >= 0 && position < tabs.size() ? tabs.get(position) : null;
    }

    public void setTabText(int position, CharSequence text) {
        // Ignores an invalid position, or a view that is not a ConditionFilterTab, without any
        // error.
        if (tabs == null || position < 0 || position >= tabs.size() || !(tabs.get(position).getView() instanceof ConditionFilterTab))
            return;
        ((ConditionFilterTab) tabs.get(position).getView()).textView.setText(text);
        // Measures again, with the last measured size as the AT_MOST limit, so onMeasure
        // recomputes the minimum widths and text caps for the new text.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Example: a 720px width with 3 tabs gives each a 240px minimum width and a text cap of
        // max(240, 432) = 432. With one tab the cap is 720. With no tabs the loop is skipped, so
        // there is no division by zero.
        for (Tab item : tabs) {
            if (item.getView() != null) {
                item.getView().setMinimumWidth(width / tabs.size());
                if (item.getView() instanceof ConditionFilterTab)
                    ((ConditionFilterTab) item.getView()).textView.setMaxWidth(Math.max(width / tabs.size(), width * 3 / 5));
            }
        }
        // The first pass only supplied the width. The limits set above apply only when measuring
        // again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static class ConditionFilterTab extends FrameLayout {

        ImageView iconView;
        TextView textView;

        public ConditionFilterTab(Context context) {
            this(context, null);
        }

        public ConditionFilterTab(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        private void init(Context context, AttributeSet attrs) {
            LayoutInflater.from(context).inflate(R.layout.piv__layout_condition_filter_tab, this, true);
            iconView = (ImageView) findViewById(R.id.iv_condition_filter_tab_icon);
            textView = (TextView) findViewById(R.id.tv_condition_filter_tab_text);
            // On API 11 and above, uses the theme's selectable background for touch feedback.
            if (Build.VERSION.SDK_INT >= 11) {
                TypedValue typedValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                setBackgroundResource(typedValue.resourceId);
            }
        }

        public void setText(CharSequence text) {
            textView.setText(text);
        }

        @Override
        public void setSelected(boolean selected) {
            // Passes the selected state on to the text and the icon, so their selector colors and
            // drawables follow the expanded state.
            super.setSelected(selected);
            textView.setSelected(selected);
            iconView.setSelected(selected);
        }
    }
}
