/*
 * A touch-driven slider that drags a separate target view along one axis and then either animates
 * it back to rest or slides it fully off-screen. Touch handling records the start point and the
 * target's starting translation, then applies each move as an increment clamped so the view only
 * travels toward the dismiss side. On release, the drag distance and a tap test pick between
 * animateSlide(false) and animateSlide(true). The direction code is shared by both methods to
 * choose the axis and sign.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ViewSlider extends LinearLayout {
    // 1: right, 2: left, 3: bottom, 4: top
    private int direction = 4;
    private View targetView;
    /**
     * True between gestures; lets ACTION_MOVE do the start-of-gesture bookkeeping when no
     * ACTION_DOWN reached this view first.
     */
    private boolean firstTouch = true;
    private float downRawX;
    /**
     * Last raw positions are advanced after each move so every move applies only the increment
     * since the previous event.
     */
    private float lastRawX;
    private float downRawY;
    private float lastRawY;
    private float startTranslationX;
    /**
     * Starting translations act as the clamp limit during a drag, so the view cannot be pulled
     * past where the gesture began.
     */
    private float startTranslationY;
    private com.nineoldandroids.animation.Animator.AnimatorListener animatorListener;
    private long downTime;

    public ViewSlider(Context context) {
        super(context);
    }

    public ViewSlider(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ViewSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewSlider setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public ViewSlider setAnimatorListener(com.nineoldandroids.animation.Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a target the layout behaves as a plain LinearLayout.
        if (targetView == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                lastRawX = event.getRawX();

                downRawY = event.getRawY();
                lastRawY = event.getRawY();

                startTranslationX = ViewHelper.getTranslationX(targetView);
                startTranslationY = ViewHelper.getTranslationY(targetView);

                firstTouch = false;
                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                // Same initialisation as ACTION_DOWN; this move is only used as the start point
                // and does not move the view.
                if (firstTouch) {
                    downRawX = event.getRawX();
                    lastRawX = event.getRawX();

                    downRawY = event.getRawY();
                    lastRawY = event.getRawY();

                    startTranslationX = ViewHelper.getTranslationX(targetView);
                    startTranslationY = ViewHelper.getTranslationY(targetView);

                    firstTouch = false;
                    downTime = System.currentTimeMillis();
                } else {
                    if (direction == 4) {
                        // Adds the finger's increment to the current translation, then clamps.
                        // Example: start 0, finger moves down 30px, temp = 30, min(0, 30) = 0 so
                        // the view stays; finger then moves up 40px, temp = -40 and the view
                        // follows.
                        float temp = event.getRawY() - lastRawY + ViewHelper.getTranslationY(targetView);
                        ViewHelper.setTranslationY(targetView, Math.min(startTranslationY, temp));
                        lastRawY = event.getRawY();
                    } else if (direction == 3) {
                        float temp = event.getRawY() - lastRawY + ViewHelper.getTranslationY(targetView);
                        ViewHelper.setTranslationY(targetView, Math.max(startTranslationY, temp));
                        lastRawY = event.getRawY();
                    } else if (direction == 2) {
                        float temp = event.getRawX() - lastRawX + ViewHelper.getTranslationX(targetView);
                        ViewHelper.setTranslationX(targetView, Math.min(startTranslationX, temp));
                        lastRawX = event.getRawX();
                    } else if (direction == 1) {
                        float temp = event.getRawX() - lastRawX + ViewHelper.getTranslationX(targetView);
                        ViewHelper.setTranslationX(targetView, Math.max(startTranslationX, temp));
                        lastRawX = event.getRawX();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstTouch = true;

                // A tap means under 2000 ms and under 5px on both axes; a tap always dismisses.
                boolean click = ((System.currentTimeMillis() - downTime < 2000) && (Math.abs(event.getRawY() - downRawY) < 5) && (Math.abs(event.getRawX() - downRawX) < 5));
                if (direction == 4 || direction == 3) {
                    // The threshold uses integer division of the height. Example: height 300 gives
                    // 100; a 80px drag returns the view, a 120px drag dismisses it.
                    if (Math.abs(downRawY - event.getRawY()) < targetView.getHeight() / 3 && !click) {
                        animateSlide(false);
                    } else {
                        animateSlide(true);
                    }
                } else if (direction == 2 || direction == 1) {
                    if (Math.abs(downRawX - event.getRawX()) < targetView.getWidth() / 3 && !click) {
                        animateSlide(false);
                    } else {
                        animateSlide(true);
                    }
                }
                break;
        }

        // Returning true claims the whole gesture whenever a target is set, so later events keep
        // arriving here.
        return true;
    }

    /**
     * Dismiss moves the target by its full height or width toward the slide side; the restore case
     * animates to 0, not to the translation recorded at touch-down.
     */
    public void animateSlide(boolean dismiss) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator = null;

        if (dismiss) {
            switch (direction) {
                case 4:
                    animator = ObjectAnimator.ofFloat(targetView, "translationY", -targetView.getHeight());
                    break;
                case 3:
                    animator = ObjectAnimator.ofFloat(targetView, "translationY", targetView.getHeight());
                    break;
                case 2:
                    animator = ObjectAnimator.ofFloat(targetView, "translationX", -targetView.getWidth());
                    break;
                case 1:
                    animator = ObjectAnimator.ofFloat(targetView, "translationX", targetView.getWidth());
                    break;
            }

            if (animatorListener != null) {
                // The caller's listener is attached only to dismiss animations, so it is not
                // notified when the view springs back.
                animatorSet.addListener(animatorListener);
            }
        } else {
            switch (direction) {
                case 4:
                case 3:
                    animator = ObjectAnimator.ofFloat(targetView, "translationY", 0f);
                    break;
                case 2:
                case 1:
                    animator = ObjectAnimator.ofFloat(targetView, "translationX", 0f);
                    break;
            }
        }

        // A direction code outside 1–4 leaves animator null and nothing is animated.
        if (animator != null) {
            animatorSet.playTogether(animator);
            animatorSet.setDuration(200).start();
        }
    }
}
