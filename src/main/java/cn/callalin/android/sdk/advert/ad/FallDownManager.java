/*
 * Drives a child view that drops down inside a FallDownContainer and can be dragged back up. setUp
 * hides the child and hooks touch handling, playFallDown bounces it from its current or an
 * off-screen position to Y 0, and playUpAnim lifts it above the parent's top. Both animations
 * share one ValueAnimator field, so starting either cancels the other, and the isUpPlaying and
 * fallDowning flags stop each from restarting while it runs. Clicks and animation progress are
 * reported through FallDownListener.
 */
package cn.callalin.android.sdk.advert.ad;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

import cn.callalin.android.sdk.advert.view.FallDownContainer;

/**
 * 负责Child拖动、点击
 */
public class FallDownManager {

    private final Context context;
    private final FallDownContainer parent;
    private final View fallDown;
    private FallDownListener fallDownListener;

    /**
     * Durations are in milliseconds and are read when an animation starts, so changing them does
     * not alter one already running.
     */
    private int upAnimationDuration = 500;
    private int downAnimationDuration = 1300;

    private boolean isUpPlaying;
    private boolean fallDowning;

    public FallDownManager(Context context, FallDownContainer parent, View fallDown) {
        this.context = context;
        this.parent = parent;
        this.fallDown = fallDown;
    }

    //初始化工作
    public FallDownManager setUp() {
        //初始化为非显示态
        fallDown.setVisibility(View.INVISIBLE);
        //设置parent为透明
        parent.setBackgroundColor(Color.TRANSPARENT);

        // The touch listener below turns gestures into drags, clicks or a release that picks an
        // animation.
        ChildTouchManager kernel = new ChildTouchManager(parent, fallDown);
        kernel.setUp().setChildTouchListener(new ChildTouchManager.ChildTouchListener() {

            private boolean isClick = true;

            private int clickGap = 100;

            private int xDown;
            private int yDown;

            @Override
            public void onTouchDown(MotionEvent event) {
                // Cancelling here lets a finger grab the child mid-animation, and the cancel also
                // clears the matching running flag.
                releaseLastAnim();
                xDown = (int) event.getX();
                yDown = (int) event.getY();
                isClick = true;
            }

            @Override
            public void onTouchMove(MotionEvent event, int deltaY) {
                if (!fallDowning) {
                    // Once the finger strays more than clickGap (100 px) from the down point on
                    // either axis, the gesture stays a drag until the next down.
                    if (Math.abs(xDown - event.getX()) > clickGap || Math.abs(yDown - event.getY()) > clickGap) {
                        isClick = false;
                    }
                    //已落到顶部时不再往下拖
                    boolean isOnTop = deltaY >= 0 && fallDown.getY() >= 0;
                    if (!isOnTop) {
                        // The result is capped at 0, so the child can be pulled up but never
                        // pushed below its resting spot: at Y -300 a deltaY of 50 gives -250,
                        // while at Y -20 it gives 0.
                        int targetMarginTop = (int) Math.min(0, fallDown.getY() + deltaY);
                        parent.setChildY(targetMarginTop);
                    }
                }
            }

            @Override
            public void onTouchUp(MotionEvent event, int deltaY, int deltaVelocityY) {
                int diffX = (int) (event.getX() - xDown);
                int diffY = (int) (event.getY() - yDown);
                // A click also requires that no fall is in progress. The release check below still
                // runs afterwards, so one gesture can both click and start an animation.
                if (diffX < 20
                        && diffY < 20
                        && deltaY < 200
                        && isClick && getFallDownListener() != null
                        && !fallDowning) {
                    getFallDownListener().onClick();
                }

                if (Math.abs(deltaVelocityY) > 50 || deltaY > 100) {
                    // Only a fast or long enough release animates. The child falls back down if
                    // its bottom is within the lowest sixth of the parent, otherwise it goes up.
                    // With parent bottom 1200 and height 1200, maxBottom is 1000, so a child
                    // bottom of 1050 falls back.
                    int maxBottom = parent.getBottom() - parent.getMeasuredHeight() / 6;
                    if (fallDown.getBottom() >= maxBottom) {
                        playFallDown(false);
                    } else {
                        playUpAnim();
                    }
                }
            }
        });

        return this;
    }

    /**
     * Holds the single running animation shared by both directions; releaseLastAnim cancels it and
     * drops it.
     */
    private ValueAnimator objectAnimator;

    private void releaseLastAnim() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        objectAnimator = null;
    }

    public boolean isPlayingUpAnimation() {
        return isUpPlaying;
    }

    //播放往上收起动画
    public void playUpAnim() {
        if (isUpPlaying) {
            return;
        }
        // The flag is set before the old animation is released, so cancelling a running fall
        // resets only the fall flag.
        isUpPlaying = true;
        releaseLastAnim();

        final float startY = fallDown.getY();
        // The target is the parent's top minus the child's height, which moves the whole child
        // above the parent.
        final float maxTop = parent.getTop() - fallDown.getMeasuredHeight();
        objectAnimator = ValueAnimator.ofInt((int) startY, (int) maxTop);
        objectAnimator.setDuration(upAnimationDuration);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newTopMargin = (Integer) animation.getAnimatedValue();
                parent.setChildY(newTopMargin);
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getFallDownListener() != null) {
                    getFallDownListener().onUpBegin();
                }
            }

            // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag keeps a
            // cancelled lift from reporting onUpFinish.
            private boolean canceled;

            @Override
            public void onAnimationEnd(Animator animation) {
                isUpPlaying = false;
                if (!canceled && getFallDownListener() != null) {
                    getFallDownListener().onUpFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
                isUpPlaying = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    //播放往下落动画
    public void playFallDown(boolean fromTop) {
        if (fallDowning) return;
        fallDowning = true;
        releaseLastAnim();

        // The child stays hidden until the first animation frame makes it visible, so it does not
        // flash at its old position.
        fallDown.setVisibility(View.INVISIBLE);

        float startY = fallDown.getY();

        //有可能固定offset=0了,这里保证可以移动到屏幕外
        if (fromTop) {
            int width;
            int height;
            // If the parent has not been measured yet, it is measured against the display size so
            // the off-screen start below is not 0.
            if (parent.getMeasuredHeight() <= 0 || parent.getMeasuredWidth() <= 0) {
                width = context.getResources().getDisplayMetrics().widthPixels;
                height = context.getResources().getDisplayMetrics().heightPixels;
                parent.measure(width | 1073741824, height | 1073741824);
            }
            parent.setChildY(-parent.getMeasuredHeight());
            startY = -parent.getMeasuredHeight();
        }
        // Bounces from the start Y to 0, the same resting position that dragging is capped at.
        objectAnimator = ValueAnimator.ofInt((int) startY, 0);
        objectAnimator.setDuration(downAnimationDuration);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newTopMargin = (Integer) animation.getAnimatedValue();
                fallDown.setVisibility(View.VISIBLE);
                parent.setChildY(newTopMargin);
            }
        });
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getFallDownListener() != null) {
                    getFallDownListener().onDownBegin();
                }
            }

            // Suppresses onDownFinish when the fall was cancelled, for example by a new touch or a
            // lift.
            private boolean canceled;

            @Override
            public void onAnimationEnd(Animator animation) {
                fallDowning = false;
                if (!canceled && getFallDownListener() != null) {
                    getFallDownListener().onDownFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
                fallDowning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    public FallDownListener getFallDownListener() {
        return fallDownListener;
    }

    public void setFallDownListener(FallDownListener fallDownListener) {
        this.fallDownListener = fallDownListener;
    }

    public int getUpAnimationDuration() {
        return upAnimationDuration;
    }

    public void setUpAnimationDuration(int upAnimationDuration) {
        this.upAnimationDuration = upAnimationDuration;
    }

    public int getDownAnimationDuration() {
        return downAnimationDuration;
    }

    public void setDownAnimationDuration(int downAnimationDuration) {
        this.downAnimationDuration = downAnimationDuration;
    }

    //下落、收起及点击的回调
    public interface FallDownListener {

        /**
         * Fired when a fall starts. onDownFinish follows only if the fall ran to completion, and
         * the up pair works the same way.
         */
        void onDownBegin();

        void onDownFinish();

        void onUpBegin();

        void onUpFinish();

        /**
         * Fired on release of a short, small gesture that stayed within the click thresholds while
         * no fall was running.
         */
        void onClick();
    }

}
