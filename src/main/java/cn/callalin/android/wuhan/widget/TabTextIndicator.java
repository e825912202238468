/*
 * Builds a horizontal row of text tabs from a list of labels, with a thin divider view between
 * neighbours, and colours the selected tab. Labels come from a '|'-separated attribute or from
 * setTabTexts, and each change rebuilds the children through initTabs and then reapplies
 * selectedIndex. A tap on a tab updates the selection and reports its index and label to
 * OnTabSelectedListener.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.wuhan.R;
import cn.callalin.android.wuhan.utils.DensityUtils;

import java.util.List;

public class TabTextIndicator extends LinearLayout {

    private String tabTextsSpec;
    private String[] tabTexts;

    /**
     * 默认文字颜色
     */
    private int defaultColor = Color.parseColor("#797F83");
    /**
     * 选中后文字颜色
     */
    private int selectedColor = Color.parseColor("#1564D2");
    /**
     * 分隔线颜色
     */
    private int dividerColor = Color.parseColor("#C2C2C2");

    /**
     * Divider height in raw pixels unless attribute index 2 sets it; each divider is 1 dp wide.
     */
    private int dividerHeight = 30;

    /**
     * 0 keeps TextView's default size; any other value is applied in pixels.
     */
    private int textSize = 0;

    int selectedIndex = 0;
    OnTabSelectedListener tabSelectedListener;

    private int tabPadding = DensityUtils.dip2px(getContext(), 15);


    public TabTextIndicator(Context context) {
        super(context);
        init(null);
    }

    public TabTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Each tab keeps its label index in mIndex because the dividers shift child positions. Example
     * with three labels: the children are tab0, divider, tab1, divider, tab2, so label 1 sits at
     * child 2. No divider follows the last tab.
     */
    private void addTab(int index, String label) {
        TabTextView tabTextView = new TabTextView(this, getContext());
        tabTextView.setPadding(tabPadding, 0, tabPadding, 0);
        tabTextView.mIndex = index;
        tabTextView.setText(label);
        tabTextView.setTextColor(defaultColor);
        if (textSize > 0) {
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        tabTextView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        tabTextView.setOnClickListener(new TabItemClickListener(index, label));
        addView(tabTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        if (index < tabTexts.length - 1) {
            View dividerView = new View(getContext());
            LayoutParams layoutParams = new LayoutParams(DensityUtils.dip2px(getContext(), 1), dividerHeight);
            dividerView.setBackgroundColor(dividerColor);
            addView(dividerView, layoutParams);
        }
    }

    /**
     * Reads the TabButtonIndicator styleable by index: 6 labels, 5 selected index, 3 text size, 0
     * and 4 the default and selected colours, 1 and 2 the divider colour and height. In the layout
     * editor, missing labels are replaced by four placeholders.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabButtonIndicator);
            this.tabTextsSpec = typedArray.getString(6);

            this.selectedIndex = typedArray.getInt(5, 0);
            this.textSize = typedArray.getDimensionPixelSize(3, textSize);

            this.defaultColor = typedArray.getColor(0, defaultColor);
            this.selectedColor = typedArray.getColor(4, selectedColor);

            this.dividerColor = typedArray.getColor(1, dividerColor);
            this.dividerHeight = typedArray.getDimensionPixelSize(2, dividerHeight);

            typedArray.recycle();
        }
        if (this.isInEditMode() && TextUtils.isEmpty(tabTextsSpec)) {
            String[] labels = {"Tab1", "Tab2", "Tab3", "Tab4"};
            this.tabTexts = labels;
        } else if (tabTextsSpec != null) {
            // The bar is escaped because split takes a regex; trailing empty pieces are dropped,
            // so "A|B|" gives two tabs.
            this.tabTexts = tabTextsSpec.split("\\|");
        }
        initTabs();
    }

    /**
     * A null or empty label array returns before removeAllViews and leaves any existing tabs in
     * place.
     */
    private void initTabs() {
        if (tabTexts == null || tabTexts.length == 0)
            return;

        this.removeAllViews();

        for (int i = 0; i < tabTexts.length; i++) {
            this.addTab(i, this.tabTexts[i]);
        }
        this.updateSelection(selectedIndex);
    }

    /**
     * Dividers are skipped by type; an index that matches no tab leaves every tab in the default
     * colour.
     */
    public void updateSelection(int index) {
        selectedIndex = index;
        for (int i = 0; i < this.getChildCount(); i++) {
            if (!(this.getChildAt(i) instanceof TabTextView))
                continue;
            TabTextView btn = (TabTextView) this.getChildAt(i);
            if (btn.mIndex == index)
                btn.setTextColor(selectedColor);
            else
                btn.setTextColor(defaultColor);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        this.tabSelectedListener = l;
    }

    /**
     * Captures the index and label when the tab is built, so a click reports those values.
     */
    class TabItemClickListener implements OnClickListener {

        int mIndex;
        String mText;

        public TabItemClickListener(int index, String text) {
            this.mIndex = index;
            this.mText = text;
        }

        @Override
        public void onClick(View v) {
            selectedIndex = mIndex;
            updateSelection(mIndex);
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(mIndex, mText);
            }
        }
    }

    public void setTabTexts(List<String> tabTextList) {
        tabTexts = tabTextList.toArray(new String[0]);
        initTabs();
    }

    public void setTabTexts(String[] tabTextList) {
        tabTexts = tabTextList;
        initTabs();
    }

}
