package cn.callalin.android.common.chexianjisuan.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a number in a fixed count of digit cells; an animated show rolls up to the number from up
 * to maxDistance below it.
 */
public class CheXianNumberView extends TextView {
    private int cellCount = 1;
    private int duration = 1000;
    private int maxDistance = 50;
    private ValueAnimator animator;

    public CheXianNumberView(Context context) {
        super(context);
    }

    public CheXianNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set(int cellCount, int duration, int maxDistance) {
        this.cellCount = Math.max(1, cellCount);
        this.duration = duration;
        this.maxDistance = maxDistance;
    }

    public void showNumber(int number, boolean animate) {
        release();
        if (!animate) {
            setText(format(number));
            return;
        }
        animator = ValueAnimator.ofInt(Math.max(0, number - maxDistance), number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(format((Integer) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private String format(int number) {
        return String.format("%0" + cellCount + "d", number);
    }
}
