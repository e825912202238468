package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs, one of them checked; the listener hears of taps.
 */
public class TabBarView extends LinearLayout {

    public interface OnCheckedListener {
        void onChecked(int index);
    }

    private OnCheckedListener onCheckedListener;

    public TabBarView(Context context, String[] titles) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(index);
                    if (onCheckedListener != null) {
                        onCheckedListener.onChecked(index);
                    }
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void check(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        }
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }
}
