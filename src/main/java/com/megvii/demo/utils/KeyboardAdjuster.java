/*
 * Resizes an activity's content view so the soft keyboard does not hide its bottom. attach creates
 * an instance that registers a global-layout listener. On each layout pass the visible window
 * height is measured, and if it has changed, the content height is set either to that visible
 * height or back to the full root height.
 */
package com.megvii.demo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 在 onCreate 里调用 KeyboardAdjuster.attach(this);
 * 解决软键盘弹起挡住底部
 */
public class KeyboardAdjuster {
    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    /**
     * 调整 activity 界面显示来解决被输入法挡住问题
     */
    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    /**
     * This must run after setContentView, because it takes the first child of
     * android.R.id.content. The listener keeps the instance reachable, so attach does not need to
     * store it.
     */
    private KeyboardAdjuster(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustContentHeight();
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDifference = rootViewHeight - visibleHeight;

            // A gap larger than a quarter of the root height is treated as a keyboard. With root
            // 1920 and visible 1100, the gap is 820, which is more than 480, so the height becomes
            // 1100. With visible 1800, the gap is 120, so the full 1920 is restored.
            if (heightDifference > rootViewHeight / 4) {
                contentLayoutParams.height = rootViewHeight - heightDifference;
            } else {
                contentLayoutParams.height = rootViewHeight;
            }

            contentView.requestLayout();
            // lastVisibleHeight starts at 0, so the first layout always adjusts. After that,
            // requestLayout runs only when the visible height actually changes.
            lastVisibleHeight = visibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}
