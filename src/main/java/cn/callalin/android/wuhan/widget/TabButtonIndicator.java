package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.R;

import java.util.Arrays;
import java.util.List;

/** Segmented row of tab buttons; one is selected at a time and a tap is reported with its index and text. */
public class TabButtonIndicator extends LinearLayout {

    public interface OnTabButtonClickListener {
        void onTabClick(int index, String text);
    }

    private OnTabButtonClickListener onTabButtonClickListener;
    private int selectedColor = 0xFFE65100;
    private int defaultColor = 0xFF333333;
    private int selectedIndex;

    public TabButtonIndicator(Context context) {
        this(context, null);
    }

    public TabButtonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabButtonIndicator);
            defaultColor = a.getColor(R.styleable.TabButtonIndicator_tbi0DefaultColor, defaultColor);
            selectedColor = a.getColor(R.styleable.TabButtonIndicator_tbi4SelectedColor, selectedColor);
            selectedIndex = a.getInt(R.styleable.TabButtonIndicator_tbi5SelectedIndex, 0);
            String spec = a.getString(R.styleable.TabButtonIndicator_tbi6TabTexts);
            a.recycle();
            if (!TextUtils.isEmpty(spec)) {
                setTabTexts(Arrays.asList(spec.split("\\|")));
            }
        }
    }

    public void setOnTabButtonClick(OnTabButtonClickListener listener) {
        onTabButtonClickListener = listener;
    }

    public void setTabTexts(List<String> texts) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < texts.size(); i++) {
            final TextView tab = new TextView(getContext());
            final int index = i;
            final String text = texts.get(i);
            tab.setText(text);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabButton(index);
                    if (onTabButtonClickListener != null) {
                        onTabButtonClickListener.onTabClick(index, text);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        selectTabButton(selectedIndex);
    }

    public void selectTabButton(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.WHITE : defaultColor);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? selectedColor : Color.TRANSPARENT);
            bg.setStroke(1, selectedColor);
            tab.setBackground(bg);
        }
    }
}
