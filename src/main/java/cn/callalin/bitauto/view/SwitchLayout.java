/*
 * Shows at most one of its children: switchTo makes the child at the given index visible and sets
 * every other child to GONE. onFinishInflate applies currentIdx, which starts at 0, once the XML
 * children exist, so the first child is shown.
 */
package cn.callalin.bitauto.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 选项状态切换布局，只显示选中的子View
 */
public class SwitchLayout extends FrameLayout {
    /**
     * Changes only when switchTo's index matches an existing child.
     */
    private int currentIdx = 0;

    public SwitchLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwitchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        switchTo(currentIdx, false);
    }

    public void switchTo(int idx) {
        this.switchTo(idx, false);
    }

    /**
     * Example: with three children, switchTo(1) shows child 1 and hides 0 and 2. An out-of-range
     * index hides all children and leaves currentIdx unchanged.
     */
    public void switchTo(int idx, boolean fade) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == idx) {
                child.setVisibility(VISIBLE);
                currentIdx = i;
            } else {
                child.setVisibility(GONE);
            }
        }
    }
}
