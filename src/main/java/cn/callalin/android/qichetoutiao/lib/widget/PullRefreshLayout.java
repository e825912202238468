/*
 * Hosts scrolling content below two optional header views: a tool view, and an action view stacked
 * above it. Pulling down while the content is at its top reveals them. dispatchTouchEvent follows
 * the finger and moves this layout's own scroll offset into negative values at half the finger
 * distance. Once the pull passes the touch slop, it cancels the children's gesture. scrollTo turns
 * each offset into a three-bit pull state and reports changes to the listeners, the arrow and the
 * note view. On release, onTouchRelease picks a refresh or a snap position, and onLayout supplies
 * the header heights that every edge is measured from.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.R;

public class PullRefreshLayout extends FrameLayout {
    /**
     * Header heights are set in onLayout. A height is zero when its view is missing or not
     * VISIBLE, which collapses that header's band in every threshold below.
     */
    private int actionViewHeight = 0;
    private int toolViewHeight = 0;
    /**
     * pullStartScrollY is the scroll offset when the current pull began. pullState holds the
     * 0x01/0x02/0x04 bits that scrollTo computed last.
     */
    private int pullStartScrollY, pullState;
    private final int touchSlop;
    /**
     * Ids used to recognise the action and tool views among added children. They come from the
     * layout attributes, or the built-in ids when none are given.
     */
    private final int actionViewId, toolViewId;
    /**
     * The touched child whose vertical scrollbar was hidden while pulled, plus its setting before
     * that. Both are restored when the offset returns to zero.
     */
    private boolean savedScrollbarEnabled;
    private View savedScrollbarView;

    /**
     * Time of the last smoothScrollByOffset call, compared against the next call to choose between
     * animating and jumping.
     */
    private long lastScrollTime;
    /**
     * Reused by findTouchedChild so no Rect is allocated per touch.
     */
    private final Rect mTempRect = new Rect();
    private final Animation rotateUpAnimation, rotateDownAnimation;

    private View actionView, toolView;

    /**
     * Child found under the last ACTION_DOWN. An AdapterView goes to adapterView and anything
     * else, including null, to targetView. isAtTop reads whichever one is set.
     */
    private View targetView;
    private AdapterView<?> adapterView;

    /**
     * Indicator views found inside the action view by initChildViews. They stay null until an
     * action view is bound, and the methods that use them assume one was.
     */
    private ImageView refreshLoadingView, arrowImageView;
    private TextView noteTextView;

    private final Scroller scroller;
    private OnPullActionListener actionPullListener, toolPullListener;

    private PullStateListener pullStateListener;
    private AnimationDrawable refreshingAnimation;

    /**
     * touchActive is true from ACTION_DOWN until release. isPulling means touchDownY and
     * pullStartScrollY anchor a pull. interceptedTouch means the children were sent ACTION_CANCEL
     * and get no further events.
     */
    private boolean touchActive = false, isPulling = false, interceptedTouch = false;
    /**
     * While set, a release between the tool and action edges does not snap back to the tool view.
     * It is turned on for the length of a refresh.
     */
    private boolean stopInActionView = false;
    /**
     * Set by startRefreshAnimation and cleared by onRefreshComplete. It blocks a second listener
     * call and the arrow animations in scrollTo.
     */
    private boolean isRefreshing = false;
    private float touchDownY;

    private boolean isPullEnabled = true;

    /**
     * With no attributes to read, the built-in ids are used directly.
     */
    public PullRefreshLayout(Context context) {
        super(context);

        //init id
        this.actionViewId = R.id.action_view;
        this.toolViewId = R.id.tool_view;

        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        rotateUpAnimation = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.rotate_up);
        rotateDownAnimation = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.rotate_down);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Indices 0 and 1 of the PullActivateLayout styleable give the action and tool view ids.
        // Either one falls back to the built-in id when unset.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PullActivateLayout, defStyle, 0);
        this.actionViewId = array.getResourceId(0, R.id.action_view);
        this.toolViewId = array.getResourceId(1, R.id.tool_view);
        array.recycle();

        this.scroller = new Scroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        rotateUpAnimation = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.rotate_up);
        rotateDownAnimation = AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.rotate_down);
    }

    /**
     * 查找触摸到的子view，且没有移动
     */
    private View findTouchedChild(ViewGroup rootView, MotionEvent event) {
        float xf = event.getX();
        float yf = event.getY();

        float scrollXf = xf + rootView.getScrollX();
        float scrollYf = yf + rootView.getScrollY();

        Rect mTempRect = this.mTempRect;

        // The event is borrowed: its action and location are changed for the probe and put back on
        // both return paths, so the caller can keep dispatching it.
        int originAction = event.getAction();
        event.setAction(MotionEvent.ACTION_DOWN);
        int x = (int) scrollXf;
        int y = (int) scrollYf;

        // Children are tried from last to first, so the one drawn on top wins. Hidden children are
        // skipped unless an animation is attached.
        for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
            View child = rootView.getChildAt(i);
            if (child.getVisibility() != VISIBLE && child.getAnimation() == null) {// 不是可见状态的view不支持触摸事件
                continue;
            }
            // 获取hit区
            child.getHitRect(mTempRect);
            if (mTempRect.contains(x, y)) {// 查看是否包含此点
                event.setLocation(scrollXf - child.getLeft(), scrollYf - child.getTop());
                // A child that accepts a synthetic ACTION_DOWN is taken as the one under the
                // finger. The ACTION_CANCEL that follows ends the probe so the child is not left
                // tracking a gesture.
                if (child.dispatchTouchEvent(event)) {// 如果此item支持触摸事件
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    child.dispatchTouchEvent(event);
                    event.setAction(originAction);
                    // reset event
                    event.setLocation(xf, yf);

                    return child;
                }
            }
        }
        event.setAction(originAction);
        event.setLocation(xf, yf);
        return null;
    }

    /**
     * 是否移到顶部
     */
    private boolean isAdapterAtTop(AdapterView<?> adapterView) {
        // 获取第一个显示的position
        int firstPosition = adapterView.getFirstVisiblePosition();
        if (firstPosition != 0) {
            return false;
        }

        View firstView = adapterView.getChildAt(0);

        // The list counts as at the top only when the first item is position 0 and its top edge is
        // not clipped. An empty list has no child 0, so it counts as at the top.
        return firstView == null || firstView.getTop() >= 0;
    }

    /**
     * Looks up the indicator views inside the action view and resets the note text. It runs again
     * for every child bound. It expects the loading, arrow and note views inside the action view,
     * and the loading view's background to be an AnimationDrawable.
     */
    private void initChildViews() {
        if (actionView != null) {
            refreshLoadingView = (ImageView) actionView.findViewById(R.id.refresh_loading);
            arrowImageView = (ImageView) actionView.findViewById(R.id.refresh_arrow);
            noteTextView = (TextView) actionView.findViewById(R.id.pull_note);
            noteTextView.setText(R.string.note_pull_down);
            refreshingAnimation = (AnimationDrawable) refreshLoadingView.getBackground();
        }
    }

    /**
     * Runs when the pull crosses past both headers: the arrow plays rotateUpAnimation and the note
     * switches to note_pull_refresh.
     */
    private void animateArrowUp() {
        noteTextView.setText(R.string.note_pull_refresh);
        arrowImageView.clearAnimation();
        arrowImageView.startAnimation(rotateUpAnimation);
        LogUtils.i("DevTag", "defaultPullOut");
    }

    private void animateArrowDown() {
        noteTextView.setText(R.string.note_pull_down);
        arrowImageView.clearAnimation();
        arrowImageView.startAnimation(rotateDownAnimation);
        LogUtils.i("DevTag", "defaultPullIn");
    }

    /**
     * Hides the arrow, starts the loading animation and sets stopInActionView, so a release during
     * the refresh leaves the header open.
     */
    private void startRefreshAnimation() {
        isRefreshing = true;

        arrowImageView.clearAnimation();
        arrowImageView.setVisibility(View.GONE);
        refreshLoadingView.setVisibility(View.VISIBLE);
        if (refreshingAnimation != null) {
            refreshingAnimation.start();
        }
        noteTextView.setText(R.string.note_pull_loading);
        setEnableStopInActionView(true);
        LogUtils.i("DevTag", "defaultRefresh");
    }

    /**
     * With no touched child recorded, the layout counts as at the top, so a pull may start.
     */
    private boolean isAtTop() {
        if (targetView != null) {
            return targetView.getScrollY() <= 0;
        } else if (adapterView != null) {
            return isAdapterAtTop(adapterView);
        }
        return true;
    }

    private void onTouchRelease() {
        // Cleared first because every snap and trigger method below does nothing while a finger is
        // down.
        touchActive = false;

        int scrollY = getScrollY();
        int toolFirstEnd = -toolViewHeight;  //toolView的第一界限距离
        int actionEdge = toolFirstEnd - actionViewHeight;  //actionView界限距离

        // Example with toolViewHeight 100 and actionViewHeight 80: toolFirstEnd is -100 and
        // actionEdge is -180. -200 fires the action refresh, -150 snaps to the tool view, -70 (at
        // or below -60 but above -100) fires the tool refresh, and -50 snaps back to the top.
        if (scrollY < 0) {
            if (scrollY < actionEdge) {//下拉超过actionView界限
                triggerActionRefresh();
            } else if (!stopInActionView && scrollY < toolFirstEnd && scrollY > actionEdge) {
                snapToToolView();
            } else if (scrollY <= toolFirstEnd * .6f && scrollY > toolFirstEnd) {
                triggerToolRefresh();
            } else if (scrollY > toolFirstEnd * .6f) {
                snapToTop();
            }
        }
    }

    /**
     * Binds the first child carrying each id. A later child with the same id is added to the
     * layout but not bound while the earlier one is still held.
     */
    private void bindChildView(View child) {
        if (child != null) {
            if (actionView == null && child.getId() == actionViewId) {
                actionView = child;
            }
            if (toolView == null && child.getId() == toolViewId) {
                toolView = child;
            }
            initChildViews();
        }
    }

    /**
     * Takes an absolute target offset and scrolls by its difference from the current offset.
     */
    public final void scrollToOffset(int offset) {
        smoothScrollByOffset(offset - getScrollY());
    }

    /**
     * smooth the list
     */
    public final void smoothScrollByOffset(int offset) {
        // Calls more than 250 ms apart animate through the Scroller. Closer calls abort any
        // running animation and jump straight there, so rapid calls are not delayed behind an
        // animation.
        if (AnimationUtils.currentAnimationTimeMillis() - lastScrollTime > 250) {
            scroller.startScroll(0, getScrollY(), 0, offset);
            invalidate();
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollBy(0, offset);
        }
        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * Every way a child can enter the layout passes through bindChildView, so the headers are
     * found however they are added.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        bindChildView(child);
        super.addView(child, index, params);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        bindChildView(child);
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        bindChildView(child);
        super.attachViewToParent(child, index, params);
    }

    @Override
    public void computeScroll() {
        // Called during drawing. It applies the Scroller's current value and posts another frame
        // until the animation finishes.
        if (scroller.computeScrollOffset()) {//返回true说明动画还未完成
            int oldY = getScrollY();
            int y = scroller.getCurrY();
            scrollTo(0, y);
            if (oldY != y) {
                onScrollChanged(0, y, 0, oldY);
            }

            // A positive value would go past the content's top, so the animation is stopped there.
            // scrollTo also clamps such values to zero.
            if (y > 0) {//超过顶部时停止动画
                scroller.abortAnimation();
            }
            postInvalidate();
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // Keeps the offset given to the scrollbar non-negative while headers are pulled into view.
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    @Override
    protected int computeVerticalScrollRange() {
        // Estimates the content height as at least one page, or the touched view's height. For an
        // AdapterView it is one page per item not on screen. Pulling adds a tenth of a page per
        // pixel, so the thumb shrinks as the pull grows. For example, a 1000 px page at offset -20
        // adds 2000.
        int range = getHeight();
        if (targetView != null) {
            range = Math.max(range, targetView.getHeight());
        }
        if (adapterView != null) {
            range = Math.max(range, Math.max(1, adapterView.getCount() - adapterView.getChildCount()) * getHeight());
        }
        int overscroll = getScrollY();
        if (overscroll < 0) {
            range = (int) (range - getHeight() * overscroll * .1);
        }
        return range;
    }

    @Override
    protected void detachAllViewsFromParent() {
        // The detach and remove overrides drop a header reference whenever that child leaves, so
        // onLayout never positions a view that is no longer a child.
        actionView = null;
        toolView = null;
        super.detachAllViewsFromParent();
    }

    @Override
    protected void detachViewFromParent(int index) {
        View child = getChildAt(index);
        if (actionView == child) {
            actionView = null;
        }
        if (toolView == child) {
            toolView = null;
        }
        super.detachViewFromParent(index);
    }

    @Override
    protected void detachViewFromParent(View child) {
        if (actionView == child) {
            actionView = null;
        }
        if (toolView == child) {
            toolView = null;
        }
        super.detachViewFromParent(child);
    }

    @Override
    protected void detachViewsFromParent(int start, int count) {
        for (int i = start; i < start + count; i++) {
            View view = getChildAt(i);
            if (actionView == view) {
                actionView = null;
            }
            if (toolView == view) {
                toolView = null;
            }
        }
        super.detachViewsFromParent(start, count);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean atTop = isAtTop();

        // When the content is not at its top or pulling is off, events go straight to the children
        // and no pull is tracked.
        if (!atTop || !isPullEnabled()) {
            return super.dispatchTouchEvent(event);
        }

        final float y = event.getY();
        final int scrollY = getScrollY();
        final int action = event.getAction();
        // Each new gesture forgets the previous touched child and probes for the one under the
        // finger, which isAtTop checks afterwards.
        if (action == MotionEvent.ACTION_DOWN) {
            interceptedTouch = false;
            touchActive = true;
            isPulling = false;
            touchDownY = y;
            targetView = null;
            adapterView = null;

            View child = findTouchedChild(this, event);
            if (child instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) child;
            } else {
                targetView = child;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A pull is anchored at the first event seen at the top with no positive offset.
                // From then on, touchDownY and pullStartScrollY are the reference points.
                if (!isPulling && scrollY <= 0 && atTop) {
                    isPulling = true;
                    touchDownY = y;
                    pullStartScrollY = scrollY;
                }

                if (!atTop) {
                    isPulling = false;
                }

                // Example: starting at offset 0 with touchDownY 100, a finger at y 300 gives
                // scrollTo(0, -100).
                if (isPulling && atTop) {
                    // 按手的滑动距离 / 2 放入滑动距离
                    scrollTo(0, (int) (pullStartScrollY + (touchDownY - y) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release decides where the header settles; see onTouchRelease.
                onTouchRelease();
                break;
        }

        // scrollY is the offset read before this event's scrollTo. Once a pull is visible and the
        // offset has changed by more than the touch slop since it began, the children get one
        // ACTION_CANCEL and then receive nothing more.
        if (scrollY < 0 && atTop && action == MotionEvent.ACTION_MOVE) {
            // 拦截touch, 向子控件转发cancel
            if (!interceptedTouch && action == MotionEvent.ACTION_MOVE
                    && Math.abs(pullStartScrollY - scrollY) > touchSlop) {
                interceptedTouch = true;
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(event);
            }
        } else if (interceptedTouch) {
            // If the offset is back at zero while intercepted, this event is rewritten as
            // ACTION_DOWN so the children start a fresh gesture. Up and cancel keep the flag set
            // and are not forwarded.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            } else {
                interceptedTouch = false;
                event.setAction(MotionEvent.ACTION_DOWN);
            }
        }

        if (!interceptedTouch) {
            super.dispatchTouchEvent(event);
        }

        // Until a pull starts, the reference point follows the finger.
        if (!isPulling) {
            touchDownY = y;
        }

        // Returns true on this path, so this layout keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Ends a refresh. It restores the arrow, clears stopInActionView and snaps back to the tool
     * view if pulled past it. The snap is skipped while a finger is down, because snapToToolView
     * checks touchActive.
     */
    public void onRefreshComplete() {
        isRefreshing = false;
        LogUtils.i("DevTag", "onRefreshComplete");
        setEnableStopInActionView(false);
        arrowImageView.clearAnimation();
        if (refreshingAnimation != null) {
            refreshingAnimation.stop();
        }
        refreshLoadingView.setVisibility(View.GONE);
        arrowImageView.setVisibility(View.VISIBLE);
        snapToToolView();

        // If the finger still holds the header past both edges, the arrow and note return to what
        // animateArrowUp shows.
        if (isFullyPulled()) {
            noteTextView.setText(R.string.note_pull_refresh);
            arrowImageView.startAnimation(rotateUpAnimation);
        } else {
            noteTextView.setText(R.string.note_pull_down);
        }
    }

    /**
     * Scrolls back only when pulled beyond the tool view and no finger is down.
     */
    public void snapToToolView() {
        int toolEdge = -toolViewHeight;
        int scrollY = getScrollY();
        if (scrollY < toolEdge && !touchActive) {
            scrollToOffset(toolEdge);
        }
    }

    /**
     * Parks the offset at the action edge. The listener runs and the loading animation starts only
     * when a listener is set and no refresh is already running.
     */
    public void triggerActionRefresh() {
        int scrollY = getScrollY();
        int actionEdge = -toolViewHeight - actionViewHeight;

        if (scrollY < actionEdge && !touchActive) {
            scrollToOffset(actionEdge);
            if (actionPullListener != null && !isRefreshing) {
                actionPullListener.onRefresh();
                startRefreshAnimation();
            }
        }
    }

    public void forceActionRefresh() {
        // Like triggerActionRefresh, this scrolls to the action edge. Unlike it, this skips the
        // touch and isRefreshing checks.
        int actionEdge = -toolViewHeight - actionViewHeight;
        scrollToOffset(actionEdge);
        if (actionPullListener != null) {
            actionPullListener.onRefresh();
            startRefreshAnimation();
        }
    }

    /**
     * Unlike the action check, this runs for any negative offset and parks at the tool edge.
     */
    public void triggerToolRefresh() {
        int scrollY = getScrollY();
        int toolEdge = -toolViewHeight;

        if (scrollY < 0 && !touchActive) {
            scrollToOffset(toolEdge);
            if (toolPullListener != null && !isRefreshing) {
                toolPullListener.onRefresh();
                startRefreshAnimation();
            }
        }
    }

    public void snapToTop() {
        int scrollY = getScrollY();

        if (scrollY < 0 && !touchActive) {
            scrollToOffset(0);
        }
    }

    /**
     * True only strictly past both headers. With heights 100 and 80, -181 counts and -180 does
     * not.
     */
    public boolean isFullyPulled() {
        return getScrollY() < -actionViewHeight - toolViewHeight;
    }

    public boolean isPullEnabled() {
        return isPullEnabled;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int measuredHeight;
        int bottom = 0;

        // Stacks the headers above the content's top edge: the tool view ends at y 0 and the
        // action view ends where the tool view begins. Each keeps its laid-out height, so they
        // show only at negative scroll offsets.
        if (toolView != null) {
            View view = toolView;
            measuredHeight = view.getBottom() - view.getTop();
            int top = bottom - measuredHeight;
            view.layout(view.getLeft(), top, view.getRight(), bottom);
            // A header that is not VISIBLE keeps its place but gets height zero, which removes its
            // band from every threshold.
            toolViewHeight = view.getVisibility() == View.VISIBLE ? bottom - top : 0;
            bottom = top;
        }

        if (actionView != null) {
            View view = actionView;
            measuredHeight = view.getBottom() - view.getTop();
            int top = bottom - measuredHeight;
            view.layout(view.getLeft(), top, view.getRight(), bottom);
            actionViewHeight = view.getVisibility() == View.VISIBLE ? bottom - top : 0;
        }
    }

    @Override
    public void removeAllViews() {
        actionView = null;
        toolView = null;
        super.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        actionView = null;
        toolView = null;
        super.removeAllViewsInLayout();
    }

    @Override
    public void removeView(View view) {
        if (actionView == view) {
            actionView = null;
        }
        if (toolView == view) {
            toolView = null;
        }
        super.removeView(view);
    }

    @Override
    public void removeViewAt(int index) {
        View view = getChildAt(index);
        if (actionView == view) {
            actionView = null;
        }
        if (toolView == view) {
            toolView = null;
        }
        super.removeViewAt(index);
    }

    @Override
    public void removeViewInLayout(View view) {
        if (actionView == view) {
            actionView = null;
        }
        if (toolView == view) {
            toolView = null;
        }
        super.removeViewInLayout(view);
    }

    @Override
    public void removeViews(int start, int count) {
        for (int i = start; i < start + count; i++) {
            View view = getChildAt(i);
            if (actionView == view) {
                actionView = null;
            }
            if (toolView == view) {
                toolView = null;
            }
        }
        super.removeViews(start, count);
    }

    @Override
    public void removeViewsInLayout(int start, int count) {
        for (int i = start; i < start + count; i++) {
            View view = getChildAt(i);
            if (actionView == view) {
                actionView = null;
            }
            if (toolView == view) {
                toolView = null;
            }
        }
        super.removeViewsInLayout(start, count);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Positive offsets are clamped to zero, so this layout never scrolls below the content's
        // top.
        y = Math.min(y, 0);
        // Bit 0x01 means part of the tool view is showing. Bit 0x04 means the offset is past both
        // headers, the same test as isFullyPulled.
        int state = 0;

        if (y < 0 && toolViewHeight > 0) {
            state |= 0x01;
        }
        // The bit is set once the scroll passes the tool view and the action view has a height.
        if (y < -toolViewHeight && actionViewHeight > 0) {
            state |= 0x02;
        }
        if (y < -actionViewHeight - toolViewHeight) {
            state |= 0x04;
        }

        if (state != pullState) {
            // The arrow turns up when the fully pulled state is entered. It turns down only while
            // a finger is down, so snapping back after a release does not animate it. Neither
            // happens during a refresh.
            if (!isRefreshing && (pullState & 0x04) == 0 && (state & 0x04) != 0) {
                if (pullStateListener != null) {
                    pullStateListener.onPullOut();
                }
                animateArrowUp();
            } else if (!isRefreshing && (pullState & 0x04) != 0 && (state & 0x04) == 0 && touchActive) {
                if (pullStateListener != null) {
                    pullStateListener.onPullIn();
                }
                animateArrowDown();
            }

            // The action and tool listeners get onShow when their bit turns on and onHide when it
            // turns off.
            if (actionPullListener != null) {
                if ((pullState & 0x02) == 0 && (state & 0x02) != 0) {
                    actionPullListener.onShow();
                } else if ((pullState & 0x02) != 0 && (state & 0x02) == 0) {
                    actionPullListener.onHide();
                }
            }
            if (toolPullListener != null) {
                if ((pullState & 0x01) == 0 && (state & 0x01) != 0) {
                    toolPullListener.onShow();
                } else if ((pullState & 0x01) != 0 && (state & 0x01) == 0) {
                    toolPullListener.onHide();
                }
            }

            pullState = state;
        }

        // While pulled, this layout shows its own scrollbar and hides the touched child's. The
        // child's setting is saved once and restored when the offset returns to zero.
        setVerticalScrollBarEnabled(y < 0);

        if (y < 0 && savedScrollbarView == null) {
            if (targetView != null) {
                savedScrollbarView = targetView;
                savedScrollbarEnabled = targetView.isVerticalScrollBarEnabled();
                targetView.setVerticalScrollBarEnabled(false);
            }
            if (adapterView != null) {
                savedScrollbarView = adapterView;
                savedScrollbarEnabled = adapterView.isVerticalScrollBarEnabled();
                adapterView.setVerticalScrollBarEnabled(false);
            }
        }
        if (y >= 0 && savedScrollbarView != null) {
            savedScrollbarView.setVerticalScrollBarEnabled(savedScrollbarEnabled);
            savedScrollbarView = null;
            setVerticalScrollBarEnabled(false);
        }

        super.scrollTo(x, y);
    }

    /**
     * Gives the view the action id and adds it, which binds it through addView. Passing null only
     * drops the reference and leaves any earlier view in the layout.
     */
    public void setActionView(View actionView) {
        if (actionView != null) {
            actionView.setId(actionViewId);
            addView(actionView);
        } else {
            this.actionView = null;
        }
    }

    public void setEnableStopInActionView(boolean stop) {
        this.stopInActionView = stop;
    }

    public void setOnActionPullListener(OnPullActionListener onActionPullListener) {
        this.actionPullListener = onActionPullListener;
    }

    public void setOnPullStateChangeListener(PullStateListener pullStateListener) {
        this.pullStateListener = pullStateListener;
    }

    public void setOnToolPullListener(OnPullActionListener onToolPullListener) {
        this.toolPullListener = onToolPullListener;
    }

    public void setPullEnable(boolean pullEnable) {
        isPullEnabled = pullEnable;
    }

    public void setToolView(View toolView) {
        if (toolView != null) {
            toolView.setId(toolViewId);
            addView(toolView);
        } else {
            this.toolView = null;
        }
    }

    /**
     * Needs a bound action view, since it uses the indicator views found by initChildViews.
     */
    public void applyNightMode(boolean isNight) {
        if (isNight) {
            noteTextView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            arrowImageView.setImageResource(R.drawable.toutiao__ic_pulldown_arrow_night);
            setBackgroundResource(R.color.toutiao__item_list_color_night_default);
        } else {
            noteTextView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            arrowImageView.setImageResource(R.drawable.toutiao__ic_pulldown_arrow_day);
            setBackgroundResource(R.color.toutiao__item_list_color_day_default);
        }
    }
}
