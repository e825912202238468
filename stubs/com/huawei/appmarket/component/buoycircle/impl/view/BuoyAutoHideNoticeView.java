// Stand-in for the Huawei game buoy SDK's "drag here to hide" notice (buoycircle impl.view.BuoyAutoHideNoticeView): a bar with one label.
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BuoyAutoHideNoticeView extends FrameLayout {
    private final TextView noticeView;

    public BuoyAutoHideNoticeView(Context context) {
        super(context);
        noticeView = new TextView(context);
        noticeView.setText("拖到此处隐藏");
        noticeView.setGravity(Gravity.CENTER);
        noticeView.setTextColor(Color.WHITE);
        noticeView.setPadding(0, 24, 0, 24);
        addView(noticeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getNoticeView() {
        return noticeView;
    }

    public void setShowBackground(boolean shown) {
        noticeView.setBackgroundColor(shown ? Color.RED : Color.DKGRAY);
    }
}
