// Stand-in for the Huawei game buoy SDK's badge placement (buoycircle impl.view.BadgeLayout): badge width and height,
// then left, right, top and bottom margins, all in dp.
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.huawei.appmarket.component.buoycircle.impl.utils.DisplayUtils;

public class BadgeLayout {
    private int width;
    private int height;
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    public void setMargins(int width, int height, int left, int right, int top, int bottom) {
        this.width = width;
        this.height = height;
        this.leftMargin = left;
        this.rightMargin = right;
        this.topMargin = top;
        this.bottomMargin = bottom;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dp2px(context, width),
                DisplayUtils.dp2px(context, height), Gravity.TOP | Gravity.END);
        params.setMargins(DisplayUtils.dp2px(context, leftMargin), DisplayUtils.dp2px(context, topMargin),
                DisplayUtils.dp2px(context, rightMargin), DisplayUtils.dp2px(context, bottomMargin));
        return params;
    }
}
