package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One row of a grid ad: its cells side by side, sharing the width by weight.
 */
public class HorizontalGridLinearLayout extends LinearLayout {
    public HorizontalGridLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
