package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.widget.TextView;

/** One tab of a TabTextIndicator; mIndex is its position. */
public class TabTextView extends TextView {
    int mIndex;

    public TabTextView(TabTextIndicator indicator, Context context) {
        super(context);
        setGravity(android.view.Gravity.CENTER);
    }
}
