/*
 * Builds a horizontal row of loan-term tabs, one inflated item per entry of textArray, each
 * showing the entry and a count of twelve times its position plus one. Taps pass through a
 * listener gate that moves the selection and reports index and text. selectTabButton marks the
 * chosen child by its Integer tag, and setTextArray rebuilds the row and reselects the stored
 * index.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 买车自动计算器多按钮
 */
public class CarCalculateYearSelect extends LinearLayout {
    private LayoutInflater inflater;
    private String[] textArray = new String[]{"1", "2", "3", "4", "5"};
    /**
     * Zero-based, so 2 selects the third tab. The value is kept across setTextArray, so a new
     * array with fewer than three entries leaves no tab selected.
     */
    int selectedIndex = 2;//默认为3年

    OnTabButtonClickListener mOnTabButtonClickListener;

    public interface OnTabButtonClickListener {
        public void onTabClick(int index, String text);
    }

    public CarCalculateYearSelect(Context context) {
        super(context);
        init(null);
    }

    public CarCalculateYearSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflater = LayoutInflater.from(getContext());
        initButtons();
    }

    private void initButtons() {
        // A null array leaves the current buttons in place.
        if (textArray != null) {
            removeAllViews();
            for (int i = 0; i < textArray.length; i++) {
                addButton(i, textArray[i]);
            }
            selectTabButton(selectedIndex);
        }
    }

    private void addButton(final int index, final String text) {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bj__daikuan_year_tab, this, false);
        layout.setTag(index);
        TextView tvYear = (TextView) layout.getChildAt(0);
        TextView tvNum = (TextView) layout.getChildAt(1);
        tvYear.setText(text);
        // Counts months from the zero-based index: index 2 gives 12*3 = 36, shown as 36 with the 期
        // suffix.
        int num = 12*(index+1);
        tvNum.setText(num+"期");
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even a selection change. Tapping the
                // tab that is already selected is ignored, so onTabClick fires only when the
                // selection really changes.
                if (mOnTabButtonClickListener != null && selectedIndex != (int) v.getTag()) {
                    selectTabButton(index);
                    mOnTabButtonClickListener.onTabClick(index, text);
                }
            }
        });

        WindowManager windowManager = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        int screenWidth = DisplayUtils.getScreenWidth(windowManager);
        LayoutParams p = (LayoutParams) layout.getLayoutParams();
        // Compares the raw screen width in pixels, giving a 4dp gap on wider screens and 2dp
        // otherwise.
        if (screenWidth > 756) {
            p.leftMargin = DisplayUtils.dip2px(4);
        } else {
            p.leftMargin = DisplayUtils.dip2px(2);
        }
        addView(layout, p);
    }

    public void selectTabButton(int position) {
        selectedIndex = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof LinearLayout) {
                LinearLayout tmpLayout = (LinearLayout) getChildAt(i);
                // Each tab's tag is its Integer index from addButton, so this matches by position
                // in textArray, and a position outside that range deselects every tab.
                if (((int) tmpLayout.getTag()) == position) {
                    tmpLayout.setSelected(true);
                } else {
                    tmpLayout.setSelected(false);
                }
            }
        }
    }

    public void setTextArray(String[] textArray) {
        this.textArray = textArray;
        initButtons();
    }

    public void setOnTabButtonClick(OnTabButtonClickListener listener) {
        mOnTabButtonClickListener = listener;
    }

}
