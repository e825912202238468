/*
 * Hosts a draggable helper icon above a full-size target overlay of three circles, and drives both
 * from touches through a ViewDragHelper. Touch events pass through the intercept and touch
 * handlers into the drag helper. Its callback stores the icon position for onLayout and moves
 * dragStatus between NONE, DRAGGING, CONTACT_TO_TARGET, DETACH_TO_TARGET and RELEASE_IN_TARGET as
 * the icon's bounds meet or leave the middle circle. Each status change starts a circle animation
 * through cancelAnim, which stops the running sets before chaining the next one. Releasing on the
 * circle plays the enlarge animation and notifies the drag listener; releasing elsewhere slides
 * the icon back and resets the circles.
 */
package cn.callalin.bitauto.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.anim.SimpleAnimatorListener;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 选车助手布局，助手图标可拖动到目标视图
 */
public class ChooseCarHelperLayout extends FrameLayout {
    /**
     * Log tag used by onViewPositionChanged.
     */
    static final String TAG = ChooseCarHelperLayout.class.getSimpleName();

    /**
     * Continuation handed to cancelAnim; it runs once the middle circle's heartbeat set has been
     * cancelled, or at once when that set is not running.
     */
    public interface OnNextAnimListener {
        void onNextAnim();
    }

    /**
     * Outside listener: onCapture fires each time the icon is captured, and onDragRelease fires
     * after the in-target release animation ends.
     */
    public interface OnDragListener {
        /**
         * 拖住
         */
        void onCapture();

        /**
         * 拖住之后释放
         */
        void onDragRelease();
    }

    /**
     * Created in init; it moves the icon during a drag and, through computeScroll, animates it
     * back after a release away from the target.
     */
    private ViewDragHelper viewDragHelper;

    /**
     * Delay in milliseconds before the circles are reset after a quick release.
     */
    private static final long QUICK_WAIT_TIME = 1000L;

    /**
     * Set by onTouchEvent when an ACTION_UP comes within 1000 ms of the last accepted down. While
     * it is set, onInterceptTouchEvent cancels any drag and refuses the gesture. It is cleared by
     * the delayed reset in onViewReleased, or after onDragRelease.
     */
    boolean quickRelease = false;

    /**
     * 选车助手初始位置距底部的距离(dp)
     */
    private static final int HELPER_VIEW_INIT_BOTTOM = 200;
    /**
     * How far, in dp, the icon may rest above its initial top after sliding back; see
     * smoothToInitPosition.
     */
    private static final int HELPER_VIEW_INIT_TOP_RANGE = 57;

    /**
     * Full-size overlay inflated in onFinishInflate that holds the three circles; it is made
     * visible when the icon is captured.
     */
    View helperTargetView;

    /**
     * The draggable icon, and the only child that tryCaptureView accepts.
     */
    ImageView helperView;

    /**
     * 拖拽提示
     */
    TextView dragMessageTextView;
    View dragMessageView;

    /**
     * Circles inside the overlay; the middle one is the hit area tested in setDragStatus, and the
     * other two only animate.
     */
    View smallCircleView, middleCircleView, largeCircleView;

    /**
     * Repeating heartbeat sets, kept so cancelAnim can stop them.
     */
    AnimatorSet smallCircleViewHeartAnimSet, middleCircleViewHeartAnimSet, largeCircleViewHeartAnimSet;
    /**
     * Current entry animation of the middle circle; cancelAnim clears it so the end listener in
     * beginAnimation can tell a cancelled set from a finished one.
     */
    AnimatorSet middleCircleViewBeginAnimSet;

    /**
     * 选车助手初始位置，左边 && 顶部
     */
    private int helperViewInitLeft, helperViewInitTop;
    /**
     * 选车助手 view 的尺寸
     */
    private int helperViewSize;

    /**
     * 拖动的时候改变该值, 控制 view 位置
     */
    int helperViewLeft, helperViewTop = -1;

    /**
     * Drag state machine; movement changes it in setDragStatus and release changes it in
     * onViewReleased.
     */
    DragStatus dragStatus = DragStatus.NONE;

    public ChooseCarHelperLayout(Context context) {
        this(context, null);
    }

    public ChooseCarHelperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseCarHelperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Sizes are converted from dp once. The icon is 65 dp square and its initial left is 20 dp
     * beyond the layout's left edge, so part of it starts outside. setSaveEnabled lets
     * onSaveInstanceState run for this view.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setSaveEnabled(true);
        helperViewSize = DisplayUtils.dip2px(65f);
        helperViewInitLeft = -DisplayUtils.dip2px(20f);
        helperViewLeft = helperViewInitLeft;
        // Sensitivity 1f keeps the drag helper's normal touch slop.
        viewDragHelper = ViewDragHelper.create(this, 1f, dragHelperCallback);
    }

    /**
     * Runs after the XML children exist, so the overlay and icon are added after them. The icon is
     * added last, so it is the last child and is drawn above the overlay.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated without a parent and added with MATCH_PARENT params; it stays invisible until a
        // capture shows it.
        helperTargetView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__choose_car_helper_target_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(helperTargetView, params);
        helperTargetView.setVisibility(INVISIBLE);

        largeCircleView = helperTargetView.findViewById(R.id.large_circle_view);
        middleCircleView = helperTargetView.findViewById(R.id.middle_circle_view);
        smallCircleView = helperTargetView.findViewById(R.id.small_circle_view);

        // findViewById searches this layout's whole tree, including the overlay just added, so
        // these lookups can match views in either one.
        dragMessageView = findViewById(R.id.drag_message_view);
        dragMessageView.setVisibility(INVISIBLE);
        dragMessageTextView = (TextView) findViewById(R.id.drag_message_text_view);

        helperView = new ImageView(getContext());
        helperView.setImageResource(R.drawable.bitauto__choose_car_helper_icon);
        // The icon is sized to helperViewSize; its on-screen position comes from onLayout.
        LayoutParams params1 = new LayoutParams(helperViewSize, helperViewSize);
        params1.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params1.leftMargin = -DisplayUtils.dip2px(15f);
        params1.bottomMargin = DisplayUtils.dip2px(HELPER_VIEW_INIT_BOTTOM);
        // 0.7 matches STATIC_ALPHA, the resting opacity restored on each release; tryCaptureView
        // raises it to 1 while the icon is dragged.
        helperView.setAlpha(0.7f);
        addView(helperView, params1);
    }

    private static final float STATIC_ALPHA = 0.7f;

    /**
     * Time of the last ACTION_DOWN that onTouchEvent accepted.
     */
    private long downTime;
    private static final long NUMBER_1000 = 1000L;

    /**
     * Claims a gesture only when it starts on the visible icon or when the drag helper asks for
     * it. A pending quick release refuses every event: parents are told not to intercept, the drag
     * is cancelled and false is returned. Up and cancel events also end the drag helper's tracking
     * here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (helperView.getVisibility() == INVISIBLE || helperView.getVisibility() == GONE) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean interceptForDrag = false;
        final int action = MotionEventCompat.getActionMasked(ev);

        if (quickRelease) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (quickRelease || action == MotionEvent.ACTION_CANCEL
            || action == MotionEvent.ACTION_UP) {
            viewDragHelper.cancel();
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // isViewUnder checks the icon's current bounds, so a down inside the moved icon
                // claims the gesture and keeps scrolling parents from taking it.
                interceptForDrag = viewDragHelper.isViewUnder(helperView, (int) x, (int) y);
                if (interceptForDrag) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
        }
        //ViewDragHelper.shouldInterceptTouchEvent() 可能抛出 ArrayIndexOutOfBoundsException
        try {
            return viewDragHelper.shouldInterceptTouchEvent(ev) || interceptForDrag;
        } catch (ArrayIndexOutOfBoundsException e) {
            // The exception is logged and the event is treated as not intercepted, so the gesture
            // goes on without a drag.
            cn.callalin.android.core.utils.Logger.i("mira", null, e);

        }
        return false;
    }

    /**
     * Feeds each accepted event to the drag helper and consumes it. An up within 1000 ms of the
     * accepted down marks a quick release: with a down at t=0, an up at t=600 sets quickRelease
     * and an up at t=1400 does not.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (helperView.getVisibility() == INVISIBLE || helperView.getVisibility() == GONE) {
            return super.onInterceptTouchEvent(event);
        }
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // 距上次按下不足 1 秒时忽略本次按下
                if (System.currentTimeMillis() - downTime < NUMBER_1000) {
                    return true;
                }
                // Updated only for accepted downs. For downs at 0, 500 and 1100 ms, the second is
                // swallowed and the third accepted, because 1100 − 0 ≥ 1000.
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (System.currentTimeMillis() - downTime < NUMBER_1000) {
                    quickRelease = true;
                }
                break;
        }
        // An up reaches the drag helper after quickRelease is set, so the release callback sees
        // the flag.
        viewDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Connects the drag helper to the layout. Capture starts the target display, movement updates
     * the stored position and status, and release chooses between the in-target animation and
     * sliding back.
     */
    private ViewDragHelper.Callback dragHelperCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == helperView) {
                child.setAlpha(1f);
                helperTargetView.setVisibility(VISIBLE);
                // Only a capture from NONE plays the entry animation; a capture in any other
                // status keeps the current circle state.
                if (dragStatus == DragStatus.NONE) {
                    dragStatus = DragStatus.DRAGGING;
                    postBeginAnimation();
                }
                // Stops the reminder pulse from startHeartHelperView if it is still running.
                if (helperViewRemindAnimIng && helperViewRemindAnimSet != null) {
                    helperViewRemindAnimSet.cancel();
                }
                if (onDragListener != null) {
                    onDragListener.onCapture();
                }
                return true;
            }
            return false;
        }

        // Keeps the icon's left between paddingLeft and the width minus the icon width; for
        // example, a width of 1080 and a 130 px icon give paddingLeft..950.
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int paddingLeft = getPaddingLeft();
            int rightBound = getWidth() - helperView.getWidth();

            return Math.min(Math.max(left, paddingLeft), rightBound);
        }

        // Same vertical clamp, from paddingTop to the height minus the icon height.
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - helperView.getHeight();

            return Math.min(Math.max(top, topBound), bottomBound);
        }

        // The position is stored and a layout is requested because onLayout places the icon from
        // helperViewLeft and helperViewTop; otherwise the next layout pass would put it back at
        // the old spot. When setDragStatus reports a change, entering the circle starts the
        // wait-release timer and animation, and leaving it replays the entry animation from the
        // current scale.
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            cn.callalin.android.core.utils.Logger.i(TAG, "drag status: " + dragStatus.name());
            helperViewLeft = left;
            helperViewTop = top;
            requestLayout();
            if (setDragStatus()) {
                if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
                    cn.callalin.android.core.utils.Logger.i(TAG, "dragStatus: " + dragStatus.name());
                    waitReleaseStartTime = System.currentTimeMillis();
                    postBeginWaitReleaseAnim();
                } else if (dragStatus == DragStatus.DETACH_TO_TARGET) {
                    rePostBeginAnimation();
                }
            }
        }

        // A release on the circle sets RELEASE_IN_TARGET and starts the release animation no
        // sooner than 300 ms after contact. With contact at t=0, a release at t=100 waits a
        // further 300 ms, and a release at t=500 starts it at once. Elsewhere the icon slides
        // back. After a quick release, the reset that smoothToInitPosition skipped runs after
        // QUICK_WAIT_TIME; otherwise the circles stop and the overlay hides at once.
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            //设置松开时释放动画
            super.onViewReleased(releasedChild, xvel, yvel);
            releasedChild.setAlpha(STATIC_ALPHA);
            if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
                dragStatus = DragStatus.RELEASE_IN_TARGET;
                if (System.currentTimeMillis() - waitReleaseStartTime > 300) {
                    postReleaseAnim();
                } else {
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postReleaseAnim();
                        }
                    }, 300);
                }
            } else {
                smoothToInitPosition();
                if (quickRelease) {
                    CallalinConfig.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelAnim(null);
                            helperTargetView.setVisibility(INVISIBLE);
                            quickRelease = false;
                            setInitAnimParams();
                        }
                    }, QUICK_WAIT_TIME);
                } else {
                    cancelAnim(null);
                    helperTargetView.setVisibility(INVISIBLE);
                }
            }
            // Gives touch interception back to parents, undoing the request made on ACTION_DOWN.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    };

    /**
     * Slides the icon to its initial left and keeps its current top, but no higher than 57 dp
     * above the initial top. If dip2px doubles its input, an initial top of 1390 gives minTop
     * 1276; a release at top 1000 then slides to 1276, and one at 1500 stays at 1500. Returns true
     * when a slide was started.
     */
    final boolean smoothToInitPosition() {
        int minTop = helperViewInitTop - DisplayUtils.dip2px(HELPER_VIEW_INIT_TOP_RANGE);
        int initTop = helperViewTop < minTop ? minTop : helperViewTop;
        if (viewDragHelper.smoothSlideViewTo(helperView, helperViewInitLeft, initTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
            if (!quickRelease) {
                setInitAnimParams();
            }
            // Stores the initial position at once; the settling frames overwrite it through
            // onViewPositionChanged as the icon moves.
            setInitPositionParams();
            return true;
        }
        if (!quickRelease) {
            setInitAnimParams();
        }
        return false;
    }

    /**
     * Advances the slide started by smoothSlideViewTo by one frame per draw, and schedules another
     * frame until settling ends.
     */
    @Override
    public void computeScroll() {
        if (viewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * May be null; each call on it is guarded.
     */
    private OnDragListener onDragListener;

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    /**
     * Compares the icon's bounds with the middle circle's and changes status only when an edge is
     * crossed. DRAGGING or DETACH_TO_TARGET become CONTACT_TO_TARGET on overlap, and
     * CONTACT_TO_TARGET becomes DETACH_TO_TARGET when the overlap ends. Returns true only on such
     * a change, so each crossing starts one animation; NONE and RELEASE_IN_TARGET are left
     * unchanged.
     */
    final boolean setDragStatus() {
        Rect helperRect = new Rect(helperView.getLeft(), helperView.getTop(), helperView.getRight(), helperView.getBottom());
        //判断是否接触到中间圆（middleCircleView）
        Rect middleRect = new Rect(middleCircleView.getLeft(), middleCircleView.getTop(), middleCircleView.getRight(), middleCircleView.getBottom());
        if (dragStatus == DragStatus.DRAGGING || dragStatus == DragStatus.DETACH_TO_TARGET) {
            // Rect.intersect also shrinks middleRect to the overlap; both rects are rebuilt on
            // each call, so that has no later effect.
            if (middleRect.intersect(helperRect)) {
                dragStatus = DragStatus.CONTACT_TO_TARGET;
                return true;
            }
        } else if (dragStatus == DragStatus.CONTACT_TO_TARGET) {
            if (!middleRect.intersect(helperRect)) {
                dragStatus = DragStatus.DETACH_TO_TARGET;
                return true;
            }
        }
        return false;
    }

    /**
     * Entry animation for a fresh drag: once the running sets stop, the middle circle fades from 0
     * to 0.9 and grows from 0.2 to full size.
     */
    final void postBeginAnimation() {
        cancelAnim(new OnNextAnimListener() {

            @Override
            public void onNextAnim() {
                beginAnimation(NUMBER_0_0, NUMBER_0_2, NUMBER_0_2);
            }
        });
    }

    /**
     * Used when the icon leaves the circle. The middle circle starts fully opaque at its current
     * scale, so after growing to 1.5 while waiting for release it shrinks back to 1. The prompt
     * goes back to the text set by setInitAnimParams.
     */
    final void rePostBeginAnimation() {
        cancelAnim(new OnNextAnimListener() {

            @Override
            public void onNextAnim() {
                float middleScaleX = middleCircleView.getScaleX();
                float middleScaleY = middleCircleView.getScaleY();
                dragMessageTextView.setText("拖拽到此");
                beginAnimation(NUMBER_1_0, middleScaleX, middleScaleY
                );
            }
        });

    }

    /**
     * 开始拖拽阶段，中间圆 view 动画，结束后开始心跳动画
     */
    final void beginAnimation(float alpha, float initScaleX, float initScaleY
    ) {
        ViewHelper.setPivotX(middleCircleView, middleCircleView.getWidth() * NUMBER_0_5);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(middleCircleView, "alpha", alpha, NUMBER_0_9);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", initScaleX, NUMBER_1_0);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", initScaleY, NUMBER_1_0);

        AnimatorSet set = new AnimatorSet();
        // Stored before start so the end listener can compare against it. cancelAnim nulls the
        // field, so a cancelled set, whose end callback still fires, starts no heartbeat.
        middleCircleViewBeginAnimSet = set;
        set.setDuration(280);
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animation != middleCircleViewBeginAnimSet) {
                    return;
                }
                dragMessageView.setVisibility(VISIBLE);
                // The middle circle pulses in scale only, 1.0 to 1.1, because its zero alphas skip
                // the alpha animator; the small circle pulses in alpha from 0 to 0.2 and in scale
                // from 0.2 to 1.2.
                middleCircleViewHeartAnimSet = circleViewHearAnim(middleCircleView, NUMBER_0_0, NUMBER_0_0, NUMBER_1_0, NUMBER_1_1);
                smallCircleViewHeartAnimSet = circleViewHearAnim(smallCircleView, NUMBER_0_0, NUMBER_0_2, NUMBER_0_2, NUMBER_1_2);
                largeCircleHeartAnim();
            }
        });
        set.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        set.start();
    }

    /**
     * 大圆心跳动画
     */
    final void largeCircleHeartAnim() {
        ViewHelper.setPivotX(largeCircleView, largeCircleView.getWidth() * NUMBER_0_5);
        // Alpha runs 0.2 → 0 → 0 while scale runs 0.8 → 1.2 → 1.2, so the ring grows and fades
        // during the first 600 ms of each 1200 ms cycle and stays hidden for the rest.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", NUMBER_0_2, NUMBER_0_0, NUMBER_0_0);
        // Repeat mode 1 is ValueAnimator.RESTART and count -1 is INFINITE, so each cycle starts
        // over until it is cancelled.
        alphaAnim.setRepeatMode(1);
        alphaAnim.setRepeatCount(-1);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", NUMBER_0_8, NUMBER_1_2, NUMBER_1_2);
        scaleXAnim.setRepeatMode(1);
        scaleXAnim.setRepeatCount(-1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", NUMBER_0_8, NUMBER_1_2, NUMBER_1_2);
        scaleYAnim.setRepeatMode(1);
        scaleYAnim.setRepeatCount(-1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        set.setDuration(1200);
        // The 400 ms delay offsets this ring from the other two heartbeats.
        set.setStartDelay(400);
        set.start();
        largeCircleViewHeartAnimSet = set;
    }

    /**
     * Uses 1200 ms as the pulse period.
     */
    final AnimatorSet circleViewHearAnim(View circleView, float startAlpha, float middleAlpha, float startScale, float middleScale) {
    	return circleViewHearAnim(circleView, startAlpha, middleAlpha, startScale, middleScale, 1200);
    }
    /**
     * Builds and starts an endless pulse start → middle → start in scale, and in alpha when either
     * alpha is positive. For example, (0, 0.2, 0.2, 1.2) fades 0 → 0.2 → 0 while scaling 0.2 → 1.2
     * → 0.2. The started set is returned so the caller can keep it for cancelAnim.
     */
    final AnimatorSet circleViewHearAnim(View circleView, float startAlpha, float middleAlpha, float startScale,
                               float middleScale, long duration) {
        ViewHelper.setPivotX(circleView, circleView.getWidth() * NUMBER_0_5);
        ObjectAnimator alphaAnim = null;
        // With both alphas at zero, no alpha animator is made and the view keeps its current
        // alpha, such as the 0.9 the entry animation leaves on the middle circle.
        if (startAlpha > 0 || middleAlpha > 0) {
            alphaAnim = ObjectAnimator.ofFloat(circleView, "alpha", startAlpha, middleAlpha, startAlpha);
            alphaAnim.setRepeatMode(1);
            alphaAnim.setRepeatCount(-1);
        }
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(circleView, "scaleX", startScale, middleScale, startScale);
        scaleXAnim.setRepeatMode(1);
        scaleXAnim.setRepeatCount(-1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(circleView, "scaleY", startScale, middleScale, startScale);
        scaleYAnim.setRepeatMode(1);
        scaleYAnim.setRepeatCount(-1);
        AnimatorSet set = new AnimatorSet();
        if (alphaAnim == null) {
            set.playTogether(scaleXAnim, scaleYAnim);
        } else {
            set.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        }
        set.setDuration(duration);
        set.start();
        return set;
    }

    /**
     * Time the icon last entered the middle circle; onViewReleased uses it to hold the release
     * animation until 300 ms after contact.
     */
    long waitReleaseStartTime;

    /**
     * Switches the prompt text, then starts the wait-release animation.
     */
    final void postBeginWaitReleaseAnim() {
        dragMessageTextView.setText("松开手指");
        beginWaitReleaseAnim();
    }

    /**
     * Starts from whatever values the circles hold when the previous sets stop. Over 200 ms the
     * middle circle grows to 1.5, while the small and large circles fade to 0 and return to scales
     * 0.2 and 0.8. The middle circle then pulses between 1.5 and 1.45.
     */
    private void beginWaitReleaseAnim() {
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                float middleScaleX = middleCircleView.getScaleX();
                float middleScaleY = middleCircleView.getScaleY();

                float smallAlpha = smallCircleView.getAlpha();
                float smallScaleX = smallCircleView.getScaleX();
                float smallScaleY = smallCircleView.getScaleY();

                float largeAlpha = largeCircleView.getAlpha();
                float largeScaleX = largeCircleView.getScaleX();
                float largeScaleY = largeCircleView.getScaleY();

                ObjectAnimator middleScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", middleScaleX, NUMBER_1_5);
                ObjectAnimator middleScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", middleScaleY, NUMBER_1_5);

                ObjectAnimator smallAlphaAnim = ObjectAnimator.ofFloat(smallCircleView, "alpha", smallAlpha, NUMBER_0_0);
                ObjectAnimator smallScaleXAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleX", smallScaleX, NUMBER_0_2);
                ObjectAnimator smallScaleYAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleY", smallScaleY, NUMBER_0_2);

                ObjectAnimator largeAlphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", largeAlpha, NUMBER_0_0);
                ObjectAnimator largeScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", largeScaleX, NUMBER_0_8);
                ObjectAnimator largeScaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", largeScaleY, NUMBER_0_8);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(200);
                set.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // NUMBER_1000 serves here as the pulse duration in milliseconds.
                        middleCircleViewHeartAnimSet = circleViewHearAnim(middleCircleView, NUMBER_0_0, NUMBER_0_0, NUMBER_1_5, NUMBER_1_45,
                                NUMBER_1000);
                    }
                });
                set.playTogether(middleScaleXAnim, middleScaleYAnim, smallAlphaAnim, smallScaleXAnim, smallScaleYAnim, largeAlphaAnim, largeScaleXAnim, largeScaleYAnim);
                set.start();
            }
        });
    }

    /**
     * Shared scale and alpha values; 7.58 is the middle circle's final scale in postReleaseAnim,
     * and 1.45 is its lower pulse scale while waiting for release.
     */
    private static final float NUMBER_7_58 = 7.58F;
    private static final float NUMBER_1_5 = 1.5f;
    private static final float NUMBER_1_45 = 1.45F;
    private static final float NUMBER_1_2 = 1.2F;
    private static final float NUMBER_1_1 = 1.1F;
    private static final float NUMBER_1_0 = 1.0f;
    private static final float NUMBER_0_9 = 0.9f;
    private static final float NUMBER_0_8 = 0.8f;
    private static final float NUMBER_0_5 = 0.5f;
    private static final float NUMBER_0_2 = 0.2f;
    private static final float NUMBER_0_0 = 0.0f;

    /**
     * 目标视图放大
     */
    final void postReleaseAnim() {
        // Once the running sets stop, over 280 ms the middle circle grows from its current scale
        // to 7.58, the icon shrinks from 1 to 0, and the small and large circles fade out.
        cancelAnim(new OnNextAnimListener() {
            @Override
            public void onNextAnim() {
                dragMessageView.setVisibility(INVISIBLE);

                float middleAlpha = middleCircleView.getAlpha();
                float middleScaleX = middleCircleView.getScaleX();
                float middleScaleY = middleCircleView.getScaleY();

                float smallAlpha = smallCircleView.getAlpha();
                float smallScaleX = smallCircleView.getScaleX();
                float smallScaleY = smallCircleView.getScaleY();

                float largeAlpha = largeCircleView.getAlpha();
                float largeScaleX = largeCircleView.getScaleX();
                float largeScaleY = largeCircleView.getScaleY();

                ObjectAnimator middleScaleXAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleX", middleScaleX, NUMBER_7_58);
                ObjectAnimator middleScaleYAnim = ObjectAnimator.ofFloat(middleCircleView, "scaleY", middleScaleY, NUMBER_7_58);

                ObjectAnimator smallAlphaAnim = ObjectAnimator.ofFloat(smallCircleView, "alpha", smallAlpha, NUMBER_0_0);
                ObjectAnimator smallScaleXAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleX", smallScaleX, NUMBER_0_2);
                ObjectAnimator smallScaleYAnim = ObjectAnimator.ofFloat(smallCircleView, "scaleY", smallScaleY, NUMBER_0_2);

                ObjectAnimator largeAlphaAnim = ObjectAnimator.ofFloat(largeCircleView, "alpha", largeAlpha, NUMBER_0_0);
                ObjectAnimator largeScaleXAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleX", largeScaleX, NUMBER_0_8);
                ObjectAnimator largeScaleYAnim = ObjectAnimator.ofFloat(largeCircleView, "scaleY", largeScaleY, NUMBER_0_8);

                ObjectAnimator imageScaleXAnim = ObjectAnimator.ofFloat(helperView, "scaleX", NUMBER_1_0, NUMBER_0_0);
                ObjectAnimator imageScaleYAnim = ObjectAnimator.ofFloat(helperView, "scaleY", NUMBER_1_0, NUMBER_0_0);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(280);
                set.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Hides the middle circle 300 ms after the growth ends and stops any sets
                        // still running.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                middleCircleView.setAlpha(NUMBER_0_0);
                                cancelAnim(null);

                            }
                        }, 300);
                        // quickRelease is cleared only when a listener is set.
                        if (onDragListener != null) {
                            onDragListener.onDragRelease();
                            quickRelease = false;
                        }
                    }
                });
                set.playTogether(middleScaleXAnim, middleScaleYAnim,
                        imageScaleXAnim, imageScaleYAnim,
                        smallAlphaAnim, smallScaleXAnim, smallScaleYAnim,
                        largeAlphaAnim, largeScaleXAnim, largeScaleYAnim);
                set.start();
            }
        });
    }

    /**
     * Stops the entry set and the three heartbeat sets, then lets the caller chain the next
     * animation. When the middle heartbeat is running, its listeners are replaced with one that
     * runs the continuation from onAnimationCancel, which AnimatorSet.cancel calls before
     * returning; otherwise the continuation runs at once. In both cases it runs before the small
     * and large heartbeats are cancelled, and the continuations in this class do not reassign
     * those fields at that point.
     */
    final synchronized void cancelAnim(final OnNextAnimListener onNextAnimListener) {
        // The field is cleared before cancel so beginAnimation's end listener, which cancel also
        // triggers, sees a different set and starts no heartbeat.
        AnimatorSet beginAnimSet = middleCircleViewBeginAnimSet;
        middleCircleViewBeginAnimSet = null;
        if (beginAnimSet != null && beginAnimSet.isRunning()) {
            beginAnimSet.cancel();
        }
        if (middleCircleViewHeartAnimSet != null && middleCircleViewHeartAnimSet.isRunning()) {
            if (onNextAnimListener != null) {
                // Removing the old listeners leaves only this continuation, so a cancel never also
                // runs an earlier one.
                middleCircleViewHeartAnimSet.removeAllListeners();
                middleCircleViewHeartAnimSet.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        onNextAnimListener.onNextAnim();
                    }
                });
            }
            middleCircleViewHeartAnimSet.cancel();
        } else if (onNextAnimListener != null) {
            onNextAnimListener.onNextAnim();
        }
        if (smallCircleViewHeartAnimSet != null && smallCircleViewHeartAnimSet.isRunning()) {
            smallCircleViewHeartAnimSet.cancel();
        }
        if (largeCircleViewHeartAnimSet != null && largeCircleViewHeartAnimSet.isRunning()) {
            largeCircleViewHeartAnimSet.cancel();
        }
    }

    /**
     * An INVISIBLE or GONE icon also switches off the drag handling in both touch methods.
     */
    public void setHelperViewVisibility(int visibility) {
        helperView.setVisibility(visibility);
    }

    /**
     * Puts the icon and circles back to the rest values the entry and heartbeat animations start
     * from: small 0/0.2, middle 0/1 and large 0/0.8 as alpha/scale. It also hides the overlay and
     * resets the status to NONE, so the next capture replays the entry animation.
     */
    final void setInitAnimParams() {
        helperView.setScaleX(NUMBER_1_0);
        helperView.setScaleY(NUMBER_1_0);
        smallCircleView.setAlpha(NUMBER_0_0);
        smallCircleView.setScaleX(NUMBER_0_2);
        smallCircleView.setScaleY(NUMBER_0_2);
        middleCircleView.setAlpha(NUMBER_0_0);
        middleCircleView.setScaleX(NUMBER_1_0);
        middleCircleView.setScaleY(NUMBER_1_0);
        largeCircleView.setAlpha(NUMBER_0_0);
        largeCircleView.setScaleX(NUMBER_0_8);
        largeCircleView.setScaleY(NUMBER_0_8);
        helperTargetView.setVisibility(INVISIBLE);
        dragStatus = DragStatus.NONE;
        dragMessageTextView.setText("拖拽到此");
    }

    /**
     * Moves the stored icon position back to the initial spot; it takes effect on the next layout.
     */
    private void setInitPositionParams() {
        helperViewLeft = helperViewInitLeft;
        helperViewTop = helperViewInitTop;
    }

    /**
     * Full reset for outside callers: circles, status and stored position, then a layout pass that
     * moves the icon back.
     */
    public void requestLayoutByDefault() {
        setInitAnimParams();
        setInitPositionParams();
        requestLayout();
    }

    /**
     * True from the start of the reminder pulse until it ends or is cancelled; tryCaptureView
     * checks it before cancelling.
     */
    private boolean helperViewRemindAnimIng = false;
    AnimatorSet helperViewRemindAnimSet;

    /**
     * Reminder pulse: the icon scales 1 → 1.5 → 1 over 1000 ms and repeats twice more, three
     * cycles in all unless a capture cancels it.
     */
    public void startHeartHelperView() {
        ViewHelper.setPivotX(helperView, helperView.getWidth() * NUMBER_0_5);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(helperView, "scaleX", NUMBER_1_0, NUMBER_1_5, NUMBER_1_0);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(helperView, "scaleY", NUMBER_1_0, NUMBER_1_5, NUMBER_1_0);
        scaleXAnim.setRepeatMode(-1);
        scaleXAnim.setRepeatCount(2);
        scaleYAnim.setRepeatMode(-1);
        scaleYAnim.setRepeatCount(2);
        helperViewRemindAnimSet = new AnimatorSet();
        helperViewRemindAnimSet.playTogether(scaleXAnim, scaleYAnim);
        helperViewRemindAnimSet.setDuration(1000);
        helperViewRemindAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                helperViewRemindAnimIng = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                helperViewRemindAnimIng = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                helperViewRemindAnimIng = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        helperViewRemindAnimSet.start();
    }

    /**
     * Moves NONE → DRAGGING on the first capture, then between CONTACT_TO_TARGET and
     * DETACH_TO_TARGET in setDragStatus, and to RELEASE_IN_TARGET on a release over the circle;
     * setInitAnimParams returns it to NONE. SavedState writes ordinals, so reordering the
     * constants changes what a restore reads.
     */
    static enum DragStatus {
        /**
         * 未拖拽
         */
        NONE,
        /**
         * 拖拽中
         */
        DRAGGING,
        /**
         * 接触到目标视图
         */
        CONTACT_TO_TARGET,
        /**
         * 离开目标拖拽视图
         */
        DETACH_TO_TARGET,
        /**
         * 在目标视图中释放
         */
        RELEASE_IN_TARGET
    }

    /**
     * While helperViewTop is still -1, the initial top is derived from the bottom coordinate b as
     * b − 200 dp − icon size. If dip2px doubles its input, b = 1920 with a 130 px icon gives 1920
     * − 400 − 130 = 1390. The icon is then placed from the stored fields, so drags and slides hold
     * across layouts; other visible children sit at their left and top margins at their measured
     * size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (helperViewTop == -1) {
            helperViewTop = b - DisplayUtils.dip2px(HELPER_VIEW_INIT_BOTTOM) - helperViewSize;
            helperViewInitTop = helperViewTop;
        }
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            if (child == helperView) {
                child.layout(helperViewLeft, helperViewTop,
                        helperViewLeft + helperView.getMeasuredWidth(),
                        helperViewTop + helperView.getMeasuredHeight());
            } else {
                child.layout(
                        lp.leftMargin, lp.topMargin,
                        lp.leftMargin + child.getMeasuredWidth(),
                        lp.topMargin + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Carries position, timing and status across instance-state saving; writeToParcel and the
     * Parcel constructor must keep the same field order.
     */
    static class SavedState implements Parcelable {
        private Parcelable superState;

        long downTime;
        boolean quickRelease;
        int helperViewSize;
        int helperViewInitLeft;
        int helperViewLeft;
        int helperViewInitTop;
        int helperViewTop;

        DragStatus dragStatus;

        boolean helperViewRemindAnimIng;
        long waitReleaseStartTime;

        public SavedState(Parcel in) {
            // A missing parent state becomes EMPTY_STATE, so a SavedState read from a parcel never
            // hands null to getSuperState.
            Parcelable p = in.readParcelable(FrameLayout.class.getClassLoader());
            if (p == null) {
                p = View.BaseSavedState.EMPTY_STATE;
            }
            superState = p;

            downTime = in.readLong();
            quickRelease = in.readByte() != 0;
            helperViewSize = in.readInt();
            helperViewInitLeft = in.readInt();
            helperViewLeft = in.readInt();
            helperViewInitTop = in.readInt();
            helperViewTop = in.readInt();

            int tmpDragStatus = in.readInt();
            // -1 stands for a null status; any other value indexes DragStatus.values().
            dragStatus = tmpDragStatus == -1 ? null : DragStatus.values()[tmpDragStatus];

            helperViewRemindAnimIng = in.readByte() != 0;
            waitReleaseStartTime = in.readLong();
        }

        /**
         * Used when saving; onSaveInstanceState fills in the fields afterwards.
         */
        public SavedState(Parcelable superState) {
            this.superState = superState;
        }

        public Parcelable getSuperState() {
            return superState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(superState, flags);

            out.writeLong(downTime);
            out.writeByte((byte) (quickRelease ? 1 : 0));
            out.writeInt(helperViewSize);
            out.writeInt(helperViewInitLeft);
            out.writeInt(helperViewLeft);
            out.writeInt(helperViewInitTop);
            out.writeInt(helperViewTop);

            out.writeInt(dragStatus == null ? -1 : dragStatus.ordinal());

            out.writeByte((byte) (helperViewRemindAnimIng ? 1 : 0));
            out.writeLong(waitReleaseStartTime);
        }

        /**
         * Parcelable hook that rebuilds the state through the Parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Copies the fields into a SavedState; running animations and the views' alpha and scale are
     * not part of it.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.downTime = downTime;
        myState.quickRelease = quickRelease;
        myState.helperViewSize = helperViewSize;
        myState.helperViewInitLeft = helperViewInitLeft;
        myState.helperViewLeft = helperViewLeft;
        myState.helperViewInitTop = helperViewInitTop;
        myState.helperViewTop = helperViewTop;
        myState.dragStatus = dragStatus;
        myState.helperViewRemindAnimIng = helperViewRemindAnimIng;
        myState.waitReleaseStartTime = waitReleaseStartTime;
        return myState;
    }

    /**
     * Casts to SavedState, so the state must come from this class's onSaveInstanceState. Because
     * helperViewTop is restored, onLayout skips its first-layout derivation and places the icon at
     * the saved spot.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        downTime = ss.downTime;
        quickRelease = ss.quickRelease;
        helperViewSize = ss.helperViewSize;
        helperViewInitLeft = ss.helperViewInitLeft;
        helperViewLeft = ss.helperViewLeft;
        helperViewInitTop = ss.helperViewInitTop;
        helperViewTop = ss.helperViewTop;
        dragStatus = ss.dragStatus;
        helperViewRemindAnimIng = ss.helperViewRemindAnimIng;
        waitReleaseStartTime = ss.waitReleaseStartTime;
    }
}
