/*
 * Vertical tab strip that builds one McTabView per McTab given to setTabs, gives the selected tab
 * the larger scaled height and paints a bar indicatoWidth wide down its left edge. A change of
 * selection runs a 200 ms ValueAnimator whose 0-to-1 fraction drives both the bar's center Y and
 * the heights onMeasure gives the old and new tab, so each frame calls requestLayout and
 * invalidate. selectedPosition holds the settled tab and selectionTarget the tab being moved to;
 * the end callback copies the target into selectedPosition. Clicks and setTabs take the path that
 * notifies OnTabSelectedListener, while setSelectPosition takes a path that does not. Both paths
 * read child views and mList, so setTabs has to run first.
 */
package com.solvino.qichebaojia.lib.xuanche.view;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

import java.io.Serializable;
import java.util.List;

public class McBjIndicator extends LinearLayout {
    /**
     * Bar width in pixels; the bjIndicatorWidth attribute (default 5) replaces it when attributes
     * are given.
     */
    private int indicatoWidth = 10;
    private int textColor = Color.parseColor("#666666");
    /**
     * Background resource given to every tab view by createTabView.
     */
    private int tabSelctor = R.drawable.bj__tab_selector;
    /**
     * Tabs from the last setTabs call; the update listeners read the target entry's indicatorColor
     * from here to tint the bar.
     */
    List<McTab> mList;
    /**
     * Settled selected child index; -1 when nothing is selected, as after reset.
     */
    int selectedPosition = -1;
    /**
     * Signed pixel distance the bar center moves in the current animation, (end - start) *
     * tabViewNormalHeight; e.g. from tab 1 to tab 4 with a height of 75 it is 225.
     */
    int indicatorScrollDistance = 0;
    /**
     * Extra height of the enlarged tab over a normal tab; onMeasure adds it once to the strip's
     * total height.
     */
    private int tabViewDeltaHeight = 50;
    int tabViewNormalHeight = 150;
    private int tabViewScaledHeight = 200;
    /**
     * Bar center while animating; preIndicatorMiddleY keeps the center the slide started from and
     * is updated when an animation ends.
     */
    int indicatorMiddleY = tabViewNormalHeight / 2;
    int preIndicatorMiddleY = indicatorMiddleY;
    /**
     * Bar height used while animating, chosen in onMeasure from the old or new tab's measured
     * height.
     */
    private int indicatorHeight = tabViewNormalHeight;

    /**
     * Starts fully transparent, so no bar shows until an animation passes its midpoint and sets
     * the tab's color.
     */
    Paint selectedIndicatorPaint;

    ValueAnimator indicatorAnimator;
    /**
     * The animator's only value runs from 0 to 1 under the name "scaleX"; the listeners read it by
     * that name and use it as the animation fraction.
     */
    PropertyValuesHolder mPropertyValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);

    /**
     * Latest animated fraction, shared by the update listeners, onMeasure and dispatchDraw.
     */
    float indicatorAnimationValue = 0;

    /**
     * Index the bar is moving to; setTabs also uses it to hold the requested index before the move
     * starts.
     */
    private int selectionTarget;

    public McBjIndicator(Context context) {
        super(context);
        init(null);
    }

    public McBjIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public McBjIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public McBjIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * @return 返回当前的监听
     */
    public OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

    /**
     * 设置滑动指示器的监听
     *
     * @param onTabSelectedListener
     */
    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Called only from the end callback of setIndicatorPositionFromTabPosition.
     */
    OnTabSelectedListener onTabSelectedListener;

    /**
     * 初始化从xml 传入的参数
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray tp = getContext().obtainStyledAttributes(attrs, R.styleable.McBjIndicator);
            if (tp != null) {
                textColor = tp
                        .getColor(R.styleable.McBjIndicator_bjTabNormalTextColor, Color.parseColor("#666666"));
                tabViewNormalHeight = (int) tp
                        .getDimension(R.styleable.McBjIndicator_bjTabNormalHeight, 75);
                tabViewScaledHeight = (int) tp.getDimension(R.styleable.McBjIndicator_bjTabScaleHeight,
                        100);
                indicatoWidth = (int) tp.getDimension(R.styleable.McBjIndicator_bjIndicatorWidth, 5);
                indicatorMiddleY = tabViewNormalHeight / 2;
                preIndicatorMiddleY = indicatorMiddleY;
                indicatorHeight = tabViewNormalHeight;
                tabViewDeltaHeight = tabViewScaledHeight - tabViewNormalHeight;
                if (indicatorAnimator == null) {
                    indicatorAnimator = ValueAnimator.ofPropertyValuesHolder(mPropertyValuesHolder);
                }
                tp.recycle();
            }
        }
        // The paint is created on both paths, since the update listeners and dispatchDraw use it
        // unconditionally.
        selectedIndicatorPaint = new Paint();
        selectedIndicatorPaint.setColor(Color.parseColor("#00000000"));
    }

    /**
     * 设置选中的位置
     * @param position
     */
    public void setSelectPosition(int position){
        if (this.selectedPosition != position) {
            setIndicatorPositionFromTabPositionWithOutCallBack(selectedPosition, position);
        }
    }

    //不回调
    void setIndicatorPositionFromTabPositionWithOutCallBack(final int startPosition, final int endPosition) {

        // A call made while an animation runs first ends it at its target, then moves on from
        // there to the requested selection.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {//动画执行时结束动画
            indicatorAnimator.end();
            // end() ran the end callback, which set selectedPosition to the old target, so the new
            // move starts there; e.g. with 0 to 3 running, a call for 5 settles at 3 and then
            // slides 3 to 5.
            setIndicatorPositionFromTabPositionWithOutCallBack(selectedPosition, endPosition);
            return;
        }
        // endPosition must be an existing child index. Toggling the selected state switches the
        // tab's text colors and background selector.
        selectedPosition = startPosition;
        selectionTarget = endPosition;
        View view = getChildAt(selectionTarget);
        view.setSelected(true);
        if (startPosition > -1 && startPosition < getChildCount()) {
            getChildAt(startPosition).setSelected(false);
        }
        //每次点击后都要计算Indictor移动的方向 往上移动还是往下移动，距离是多少
        if (startPosition == -1) {
            // With no previous selection the bar does not slide; it appears at
            // preIndicatorMiddleY.
            indicatorScrollDistance = 0;
        } else {
            indicatorScrollDistance = (endPosition - startPosition) * tabViewNormalHeight;
        }
        if (indicatorAnimator == null) {
            indicatorAnimator = ValueAnimator.ofPropertyValuesHolder(mPropertyValuesHolder);
        }

        // The animator is reused across calls, so listeners from earlier moves are dropped here;
        // otherwise they would fire again with old positions.
        indicatorAnimator.removeAllListeners();
        indicatorAnimator.removeAllUpdateListeners();
        indicatorAnimator.setInterpolator(new FastOutSlowInInterpolator());
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorAnimationValue = (float) animation.getAnimatedValue("scaleX");
                // E.g. start center 37, distance 225, fraction 0.4 gives 37 + 90 = 127.
                indicatorMiddleY = (int) (preIndicatorMiddleY + indicatorScrollDistance * indicatorAnimationValue);
                // The color switches at the midpoint, the same point where onMeasure takes the bar
                // height from the new tab instead of the old one.
                if (indicatorAnimationValue >= 0.5) {
                    selectedIndicatorPaint.setColor(mList.get(endPosition).indicatorColor);
                }
                // requestLayout is needed because the tab heights depend on the fraction, not just
                // the drawing.
                requestLayout();
                invalidate();
            }
        });

        indicatorAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The settled index and start center are saved here, so the next slide starts from
                // where this one stopped.
                selectedPosition = endPosition;
                preIndicatorMiddleY = indicatorMiddleY;
                requestLayout();
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        indicatorAnimator.setDuration(200);
        indicatorAnimator.setTarget(this);
        indicatorAnimator.start();
    }

    /**
     * Same slide as the method above, but its end callback notifies the listener and may scroll a
     * ScrollView parent; tab clicks and setTabs use it. A running animation is cancelled with its
     * listeners removed, so its end callback is skipped and the new move starts from startPosition
     * as passed in.
     */
    void setIndicatorPositionFromTabPosition(final int startPosition, final int endPosition) {

        // A running slide stops without its end callback, which would read the tabs setTabs just put in.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {//动画执行时取消动画
            indicatorAnimator.removeAllListeners();
            indicatorAnimator.cancel();
        }
        selectedPosition = startPosition;
        selectionTarget = endPosition;
        View view = getChildAt(selectionTarget);
        view.setSelected(true);
        if (startPosition > -1 && startPosition < getChildCount()) {
            getChildAt(startPosition).setSelected(false);
        }
        //每次点击后都要计算Indictor移动的方向 往上移动还是往下移动，距离是多少
        if (startPosition == -1) {
            indicatorScrollDistance = 0;
            // E.g. target 2 with a normal height of 75 puts the start center at 150 + 37 = 187.
            preIndicatorMiddleY = endPosition * tabViewNormalHeight + tabViewNormalHeight / 2; // from setTabs: the bar starts at its tab
        } else {
            indicatorScrollDistance = (endPosition - startPosition) * tabViewNormalHeight;
        }
        if (indicatorAnimator == null) {
            indicatorAnimator = ValueAnimator.ofPropertyValuesHolder(mPropertyValuesHolder);
        }

        indicatorAnimator.removeAllListeners();
        indicatorAnimator.removeAllUpdateListeners();
        indicatorAnimator.setInterpolator(new FastOutSlowInInterpolator());
        indicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorAnimationValue = (float) animation.getAnimatedValue("scaleX");
                indicatorMiddleY = (int) (preIndicatorMiddleY + indicatorScrollDistance * indicatorAnimationValue);
                if (indicatorAnimationValue >= 0.5) {
                    selectedIndicatorPaint.setColor(mList.get(endPosition).indicatorColor);
                }
                requestLayout();
                invalidate();
            }
        });

        indicatorAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the slide finishes, while selectedPosition still holds the start
                // index.
                McTabView tabView = (McTabView)getChildAt(endPosition);
                McTab mcTab = tabView.getMcTab();
                // This compares against mcTab.position, which setTabs sets to the tab's child index.
                if (selectedPosition == mcTab.position){
                    if (McBjIndicator.this.onTabSelectedListener != null) {
                        McBjIndicator.this.onTabSelectedListener.onTabReselected(tabView);
                    }
                }else {
                    // Selected is reported before unselected. After setTabs the start is -1, so
                    // getChildAt(-1) passes null to onTabUnselected.
                    if (McBjIndicator.this.onTabSelectedListener != null) {
                        McBjIndicator.this.onTabSelectedListener.onTabSelected(tabView);
                        McBjIndicator.this.onTabSelectedListener.onTabUnselected(
                                (McTabView) getChildAt(selectedPosition));
                    }

                    // Scrolls so the new tab sits two rows below the top; e.g. index 5 with a
                    // height of 75 scrolls to y 225. Tabs 0 to 2 leave the scroll position as it
                    // is.
                    if (getParent() instanceof ScrollView && mcTab.position > 2){
                        ((ScrollView)getParent()).smoothScrollTo(0,(mcTab.position - 2) * tabViewNormalHeight);
                    }
                }

                selectedPosition = endPosition;
                preIndicatorMiddleY = indicatorMiddleY;
                requestLayout();
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        indicatorAnimator.setDuration(200);
        indicatorAnimator.setTarget(this);
        indicatorAnimator.start();
    }

    /**
     * Returns the target index as a float; onMeasure compares it with an int loop index.
     */
    float getIndicatorPosition() {
        return this.selectionTarget;
    }

    /**
     * The strip's height is always childCount * normal + delta, whatever the parent's spec, which
     * leaves room for one enlarged tab; e.g. 4 tabs at 75 with a scaled height of 100 gives 325.
     * Each child is then remeasured with an exact width and height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        int mWith = this.getMeasuredWidth();
        int mViewWith = mWith;
        int mHeight = tabViewNormalHeight * childCount;
        mViewWith += indicatoWidth;
        setMeasuredDimension(mWith, mHeight + tabViewDeltaHeight);
        // The old tab shrinks from scaled to normal while the new one grows from normal to scaled,
        // so their sum stays constant; e.g. delta 25 at fraction 0.4 gives 90 and 85, which add up
        // to 175 = 75 + 100.
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            for (int i = 0; i < childCount; i++) {
                if (i == selectedPosition) {//上一次选中的child view
                    getChildAt(selectedPosition).measure(
                            MeasureSpec.makeMeasureSpec(mWith, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(
                                    (int) (tabViewScaledHeight - tabViewDeltaHeight
                                            * indicatorAnimationValue), MeasureSpec.EXACTLY));
                } else if (i == getIndicatorPosition()) {//本次选中的child view
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mWith, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(
                                    (int) (tabViewNormalHeight + tabViewDeltaHeight
                                            * indicatorAnimationValue), MeasureSpec.EXACTLY));
                } else {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mWith, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(tabViewNormalHeight, MeasureSpec.EXACTLY));
                }
            }
            //设置Indicator的高度，取上一次或本次选中的view的高度
            if ((indicatorAnimationValue < 0.5f && selectedPosition != -1)) {
                indicatorHeight = getChildAt(selectedPosition).getMeasuredHeight();
            } else if ((indicatorAnimationValue > 0.5f && selectedPosition != -1)) {
                indicatorHeight = getChildAt(selectionTarget).getMeasuredHeight();
            } else if (selectedPosition == -1) {
                indicatorHeight = getChildAt(selectionTarget).getMeasuredHeight();
            }
        } else {
            //调整所有的child view
            for (int i = 0; i < childCount; i++) {
                if (i == selectedPosition) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mWith, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(tabViewScaledHeight, MeasureSpec.EXACTLY));
                } else {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mWith, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(
                                    tabViewNormalHeight, MeasureSpec.EXACTLY));
                }
            }
            indicatorHeight = tabViewScaledHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The bar is drawn after the children so it lies on top of the tabs. While animating it is
     * centered on indicatorMiddleY and shifted down by half the delta; e.g. middle 127, height 85,
     * delta 25 gives 127 - 42 + 12 = 97 to 127 + 42 + 12 = 181. At rest, index 2 with 75 and 100
     * gives 152 to 252.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            canvas.drawRect(new Rect(0,
                    indicatorMiddleY - indicatorHeight / 2 + tabViewDeltaHeight / 2,
                    indicatoWidth,
                    indicatorMiddleY + indicatorHeight / 2 + tabViewDeltaHeight / 2),
                    selectedIndicatorPaint);
        } else {
            canvas.drawRect(new Rect(0, selectedPosition * tabViewNormalHeight + selectedPosition,
                    indicatoWidth,
                    selectedPosition * tabViewNormalHeight + tabViewScaledHeight + selectedPosition),
                    selectedIndicatorPaint);
        }
    }

    /**
     * Clicks are ignored while an animation runs and when the settled tab is clicked again.
     */
    private View.OnClickListener onTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            McTabView tab = (McTabView) v;
            if (!indicatorAnimator.isRunning()) {
                McTab mcTab = tab.getMcTab();
                if (selectedPosition != mcTab.position){
                    setIndicatorPositionFromTabPosition(selectedPosition, mcTab.position);
                }
            }
        }
    };

    /**
     * Selects the first tab.
     */
    public void setTabs(List<McTab> mList) {
        this.setTabs(mList,0);
    }

    public void setTabs(List<McTab> mList,int position) {
        this.setTabs(mList,null,position);
    }

    /**
     * Replaces every child view. The target is pos, or 0 when pos is -1; when mcTab is given it is
     * the last tab whose title equals mcTab's title, or 0 if no title matches. The slide starts
     * from -1, so the bar appears on the target without moving and the listener gets
     * onTabSelected.
     */
    public void setTabs(List<McTab> mList, McTab mcTab,int pos) {
        this.removeAllTabs();
        if (-1 == pos){
            selectionTarget = 0;
        }else{
            selectionTarget = pos;
        }
        if (mcTab != null) {
            selectionTarget = 0;
        }
        this.mList = mList;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                McTab mcTab1 = mList.get(i);
                // Each tab's position is overwritten with its child index, which the click handler
                // and end callbacks use as a child index.
                mcTab1.position = i;
                McTabView tv = createTabView(mcTab1);
                this.addView(tv, params);
                if (mcTab != null) {
                    if (mcTab.getTitle().equals(mList.get(i).getTitle())) {
                        selectionTarget = i;
                    }
                }
            }
        }
        // removeAllTabs has just set selectedPosition to -1, so this always takes the no-slide
        // start branch.
        this.setIndicatorPositionFromTabPosition(selectedPosition, selectionTarget);
    }

    private void removeAllTabs() {
        // Children are removed from the last one down.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            removeViewAt(i);
        }
        reset();
    }

    private void reset() {
        this.selectedPosition = -1;
        this.selectionTarget = -1;
    }

    /**
     * setHeight only gives the view its starting height; onMeasure later measures every tab with
     * an exact height.
     */
    private McTabView createTabView(@NonNull McTab tab) {
        McTabView tv = new McTabView(getContext(),tab);
        tv.setText(tab.getTitle());
        tv.setHeight(tabViewNormalHeight);
        tv.setPadding(0, 0, 0, 0);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(onTabClickListener);
        tv.setBackgroundResource(tabSelctor);
        tv.setTextColor(createColorStateList(tab));
        return tv;
    }

    /**
     * ColorStateList uses the first state set that matches, so the selected entry must stay before
     * the enabled one: selected tabs use the tab's indicatorColor, and all others use textColor.
     */
    private ColorStateList createColorStateList(@NonNull McTab tab) {
        int colors[] = {tab.getIndicatorColor(), textColor};

        int states[][] = new int[2][];
        states[0] = new int[] {
                android.R.attr.state_selected
        };
        states[1] = new int[] {
                android.R.attr.state_enabled,
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Returns a background that uses the tab's color only when a view is both pressed and
     * selected; the empty state set matches every other case. createTabView uses tabSelctor
     * instead.
     */
    public StateListDrawable newSelector(@NonNull McTab tab) {
        StateListDrawable background = new StateListDrawable();
        ColorDrawable deselect = new ColorDrawable(this.textColor);
        ColorDrawable select = new ColorDrawable(tab.indicatorColor);
        background.addState(new int[] {
                android.R.attr.state_pressed, android.R.attr.state_selected
        }, select);
        background.addState(new int[] {
                android.R.attr.state_enabled
        }, deselect);
        background.addState(new int[] {

        }, deselect);
        return background;
    }

    /**
     * A tab's title, its bar and selected-text color, and its child index, which setTabs assigns.
     */
    public static class McTab implements Serializable {
        int indicatorColor;
        int position;
        private String title;

        public McTab(String title) {
            this.title = title;
        }

        public McTab(int indicatorColor, String title) {
            this.indicatorColor = indicatorColor;
            this.title = title;
        }

        public McTab(int indicatorColor, int position, String title) {
            this.indicatorColor = indicatorColor;
            this.position = position;
            this.title = title;
        }


        public int getIndicatorColor() {
            return indicatorColor;
        }

        public void setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Tab view that carries its McTab so the click handler and end callback can read its position;
     * the one-argument constructor leaves the McTab null.
     */
    public static class McTabView extends TextView{
        private McTab mcTab;

        public McTabView(Context context) {
            super(context);
        }

        public McTabView(Context context,McTab mcTab) {
            super(context);
            this.mcTab = mcTab;
        }

        public McTab getMcTab() {
            return mcTab;
        }

        public void setMcTab(McTab mcTab) {
            this.mcTab = mcTab;
        }
    }


    /**
     * Called from the end callback of a notifying slide, with onTabSelected called before
     * onTabUnselected.
     */
    public interface OnTabSelectedListener {

        /**
         *选中tabView触发
         * @param tab
         */
        void onTabSelected(McTabView tab);

        /**
         * 放弃选中tabView触发
         * @param tab
         */
        void onTabUnselected(McTabView tab);

        /**
         *重新选择tabView触发
         * @param tab
         */
        void onTabReselected(McTabView tab);
    }

}
