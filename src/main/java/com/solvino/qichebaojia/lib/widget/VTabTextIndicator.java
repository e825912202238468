/*
 * A vertical, scrollable column of text tabs: each label becomes a centred TabButton followed by a
 * divider view, all inside one vertical LinearLayout that the ScrollView wraps. Labels come from a
 * '|'-separated XML string or from setTabTexts, and every label change rebuilds all rows through
 * initTabs. selectTab restores the previously highlighted tab (remembered in oldSelectedIndex) to
 * the default colour, paints the new one in the selected colour, and scrolls so the tabs just
 * above it stay visible. When a listener is registered, a tap on an unselected tab selects it and
 * reports that tab's index and text.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

import java.util.List;

/**
 * 垂直序列标签，用Text的形式；支持标签滚动
 */
public class VTabTextIndicator extends ScrollView {

    ///////////////////////////////////////////////////// 属性配置 ///////////////////////////////////////////////////////

    /**
     * Tab选项
     */
    private String texts;
    /**
     * Labels actually shown, one per tab; filled by splitting texts, by the edit-mode
     * placeholders, or by setTabTexts.
     */
    private String[] textArray;

    /**
     * 默认选择选项索引
     */
    int selectedIndex = -1;
    /**
     * Index of the tab currently painted as selected, so the next selectTab can repaint it; -1
     * means none has been painted yet.
     */
    private int oldSelectedIndex = -1;

    /**
     * 选项文字颜色
     */
    private int defaultColor = Color.parseColor("#797F83");
    /**
     * 选中颜色
     */
    private int selectedColor = Color.parseColor("#1564D2");
    /**
     * 分割线颜色
     */
    private int dividerColor = Color.parseColor("#C2C2C2");
    /**
     * 分割线高度
     */
    private int dividerHeight = 1;
    /**
     * 默认背景资源ID
     */
    private int defaultBg;
    /**
     * 选中背景资源ID
     */
    private int selectedBg;
    /**
     * 每项的高度
     */
    private int itemHeight = DisplayUtils.dip2px(40.0F);

    /**
     * 0 keeps the TextView's default size; only a positive value is applied, in pixels.
     */
    private int textSize = 0;

    /**
     * 整个的内容部分
     */
    private LinearLayout contentLinerLayout;

    public VTabTextIndicator(Context context) {
        super(context);
        init(null);
    }

    public VTabTextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VTabTextIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        if (attrs != null) {
            TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.VTabTextIndicator);
            texts = t.getString(R.styleable.VTabTextIndicator_texts);
            selectedIndex = t.getInt(R.styleable.VTabTextIndicator_selectedIndex, selectedIndex);
            textSize = t.getDimensionPixelSize(R.styleable.VTabTextIndicator_mcTextSize, textSize);
            defaultColor = t.getColor(R.styleable.VTabTextIndicator_defaultColor, defaultColor);
            selectedColor = t.getColor(R.styleable.VTabTextIndicator_selectedColor, selectedColor);
            dividerColor = t.getColor(R.styleable.VTabTextIndicator_dividerColor, dividerColor);
            dividerHeight = t.getDimensionPixelSize(R.styleable.VTabTextIndicator_dividerHeight, dividerHeight);
            defaultBg = t.getResourceId(R.styleable.VTabTextIndicator_defaultBg, defaultBg);
            selectedBg = t.getResourceId(R.styleable.VTabTextIndicator_selectedBg, selectedBg);
            itemHeight = t.getDimensionPixelOffset(R.styleable.VTabTextIndicator_itemHeight, itemHeight);
            t.recycle();
        }

        // The layout editor shows four placeholder tabs when no labels are configured, so the
        // widget is visible in previews.
        if (isInEditMode() && TextUtils.isEmpty(texts)) {
            textArray = new String[]{"Tab1", "Tab2", "Tab3", "Tab4"};
        } else if (texts != null) {
            // The separator is a regex, so the pipe is escaped: "A|B|C" gives three tabs.
            textArray = texts.split("\\|");
        }

        // The single vertical container holds every tab and divider, since a ScrollView takes only
        // one direct child.
        contentLinerLayout = new LinearLayout(getContext());
        contentLinerLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams contentLinerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(contentLinerLayout, contentLinerLayoutParams);
        initTabs();
    }

    private void initTabs() {
        // With no labels the container is left as it is and nothing is selected.
        if (textArray == null || textArray.length == 0) {
            return;
        }
        // Clearing first makes repeated setTabTexts calls replace the rows instead of appending to
        // them.
        contentLinerLayout.removeAllViews();
        for (int i = 0; i < textArray.length; i++) {
            addTab(i, textArray[i]);
        }
        // An XML selectedIndex of -1, the default, leaves every tab unselected.
        selectTab(selectedIndex);
    }

    private void addTab(final int index, final String text) {
        TabButton btn = new TabButton(getContext());
        // Fixes each row's pixel height, which the scroll offset in selectTab also uses.
        btn.setHeight(itemHeight);
        btn.mIndex = index;
        btn.setText(text);
        btn.setTextColor(defaultColor);
        // A background resource id of 0 means none was configured, so the row gets a transparent
        // background instead.
        if (defaultBg > 0) {
            btn.setBackgroundResource(defaultBg);
        } else {
            btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        if (textSize > 0) {
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection and the callback happen together, and only when a listener is set and
                // the tapped tab differs from selectedIndex, so tapping the selected tab again
                // does nothing.
                if (mOnTabSelectedListener != null && selectedIndex != ((TabButton) v).getIndex()) {
                    selectTab(index);
                    mOnTabSelectedListener.onTabClick(index, text);
                }
            }
        });
        LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLinerLayout.addView(btn, btnLayoutParams);

        // Every tab is followed by a divider of dividerHeight pixels, even the last one.
        View divider = new View(getContext());
        LayoutParams dividerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
        divider.setBackgroundColor(dividerColor);
        contentLinerLayout.addView(divider, dividerLayoutParams);
    }

    /**
     * Children alternate tab, divider, tab, divider, so tab i sits at child 2*i: tab 3 is child 6.
     */
    private int getChildIdx(int selectedIndex) {
        return selectedIndex * 2;
    }

    public void selectTab(int selectedIndex) {
        // -1 means no selection; it changes nothing and does not scroll.
        if (selectedIndex == -1) {
            return;
        }
        this.selectedIndex = selectedIndex;
        // On the first call oldSelectedIndex is -1, so child index -2 is out of range, getChildAt
        // yields null, and the instanceof check skips the repaint.
        View view = contentLinerLayout.getChildAt(getChildIdx(this.oldSelectedIndex));
        if (view instanceof TabButton) {
            TabButton oldTabButton = (TabButton) view;
            oldTabButton.setTextColor(defaultColor);
            if (defaultBg > 0) {
                oldTabButton.setBackgroundResource(defaultBg);
            }
        }

        View curentView = contentLinerLayout.getChildAt(getChildIdx(this.selectedIndex));
        if (curentView instanceof TabButton) {
            TabButton selectedTabButton = (TabButton) curentView;
            selectedTabButton.setTextColor(selectedColor);
            if (selectedBg > 0) {
                selectedTabButton.setBackgroundResource(selectedBg);
            }
        }
        oldSelectedIndex = this.selectedIndex;

        // Scrolls so two tabs stay visible above the selection: with itemHeight 120 px, selecting
        // index 5 scrolls to y 360, while indexes 0 to 2 scroll to the top. Only item heights are
        // counted, not divider heights.
        if (selectedIndex > 2) {
            smoothScrollTo(0, (selectedIndex - 2) * itemHeight);
        } else {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * Rebuilds all rows and reapplies the current selectedIndex to the new labels.
     */
    public void setTabTexts(String[] textArray) {
        this.textArray = textArray;
        initTabs();
    }

    public void setTabTexts(List<String> textList) {
        this.textArray = textList.toArray(new String[0]);
        initTabs();
    }

    // ====================================== 监听 ======================================

    OnTabSelectedListener mOnTabSelectedListener;

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mOnTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Receives the tapped tab's index and label, after the tab has already been repainted as
     * selected.
     */
    public static interface OnTabSelectedListener {
        public void onTabClick(int index, String text);
    }

    /**
     * A centred TextView that carries its tab position, so the click handler can compare it with
     * selectedIndex.
     */
    class TabButton extends TextView {
        private int mIndex;

        public TabButton(Context context) {
            super(context, null);
            setGravity(Gravity.CENTER);
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
