/*
 * A ListViewSimple whose header cover image grows as the user drags down and shrinks back to its
 * natural height when the finger lifts. addHeaderView stores the header and finds its headerLayout
 * and ivCover children, which dispatchTouchEvent then resizes; until a header is added, touches
 * pass through unchanged. On down the image bottom is recorded, and on move TouchTool turns the
 * drag distance into a new bottom. On up a Scroller animation starts, whose steps computeScroll
 * applies on each redraw. Setting scaleAnimationCover to false skips all of this.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;

/**
 * 可以向下拉伸的图片
 */
public class BjListViewSimpleCover extends ListViewSimple {
    private static final int len = 200;
    private ImageView headerImgView;
    private Scroller mScroller;
    private View headView;
    private TouchTool tool;
    private float startY;
    private float currentY;
    /**
     * Natural image height in pixels, 200 dp converted by DisplayUtils; the release animation
     * always ends at this height.
     */
    private int headerIVH = DisplayUtils.dip2px(len);  //图片自然高度
    private boolean scrollerType;// 判断当前是否为向下拉伸还向上滚动
    private int top; //headerImgView 向上滚动的最小高度
    private LinearLayout headLayout;

    public BjListViewSimpleCover(Context context) {
        super(context);
        init();
    }

    public BjListViewSimpleCover(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BjListViewSimpleCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headView = v;
        // The header must contain a LinearLayout with id headerLayout and an ImageView with id
        // ivCover, or the casts or later calls fail.
        headLayout = (LinearLayout) headView.findViewById(R.id.headerLayout);
        headerImgView = (ImageView) headView.findViewById(R.id.ivCover);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!scaleAnimationCover) {
            return super.dispatchTouchEvent(ev);
        }

        int action = ev.getAction();
        // While the restore animation is still running, the event goes to super.onTouchEvent and
        // none of the stretch handling below runs.
        if (!mScroller.isFinished()) {
            return super.onTouchEvent(ev);
        }

        if (headView != null) {
            currentY = ev.getY();
            switch (action) {
                // Actions 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
                case 0:
                    // 每次按下时先确定top高度
                    top = headerImgView.getBottom();
                    startY = ev.getY();
                    //记录图片滑动的起点
                    tool = new TouchTool(headerImgView.getLeft(), headerImgView.getBottom(),
                            headerImgView.getLeft(), headerImgView.getBottom() + 200);
                    break;
                case 1:
                    scrollerType = true;//应该还原初始值
                    // The scroll runs for 200 ms from the image's current left and bottom to x 0
                    // and y headerIVH. For example, bottom 700 with headerIVH 600 gives dy -100,
                    // shrinking the image 100 px.
                    mScroller.startScroll(headerImgView.getLeft(), headerImgView.getBottom(),
                            0 - headerImgView.getLeft(), headerIVH - headerImgView.getBottom(), 200);
                    //调用invalidate 刷新UI会走onDraw进而调用computeScroller
                    invalidate();
                    break;
                case 2:
                    if (headView.isShown() && headView.getTop() >= 0) {
                        //header 完全可见时可向下拉伸
                        if (tool != null) {
                            // The new bottom is used only between the bottom at touch-down and the
                            // header bottom plus 200. The header layout is made headerIVH taller
                            // than the image.
                            int i = tool.getScrollY(currentY - startY);
                            if (i >= top && i <= headView.getBottom() + 200) {
                                headLayout.layout(0, 0, headerImgView.getWidth(), i + headerIVH);
                                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                                        headerImgView.getWidth(), i);
                                headerImgView.setLayoutParams(mLayoutParams);
                            }
                        }
                        scrollerType = false;//向下拉伸
                        break;
                    }
                    // 图片高度 > 自然高度时可向上滑动
                    if (headerImgView.getBottom() > headerIVH) {
                        int i = tool.getScrollY(currentY - startY);
                        headLayout.layout(0, 0, headerImgView.getWidth(), i + headerIVH);
                        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                                headerImgView.getWidth(), i);
                        headerImgView.setLayoutParams(mLayoutParams);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 当执行invalidate会走onDraw里面调用computeScroller,在方法里去刷新UI。
    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the Scroller is active; each step lays the image out
        // to the current y and invalidates again, which schedules the next step.
        if (mScroller.computeScrollOffset()) {
            int ax = mScroller.getCurrX();
            int ay = mScroller.getCurrY();
            headerImgView.layout(0, 0, ax + headerImgView.getWidth(), ay);
            invalidate();

            if (!mScroller.isFinished() && scrollerType && ay > 200) {
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                        headerImgView.getWidth(), ay);
                headerImgView.setLayoutParams(mLayoutParams);
            }
        }
    }

    class TouchTool {
        private int startY;
        private int startX;

        public TouchTool(int startX, int startY, int endX, int endY) {
            super();
            this.startX = startX;
            this.startY = startY;
        }

        public int getScrollX(float len) {
            return (int) (startX + len / 2.5f);
        }

        /**
         * The drag is damped by 2.5: a 250 px pull moves the bottom 100 px from its start, e.g.
         * from 600 to 700.
         */
        public int getScrollY(float len) {
            return (int) (startY + len / 2.5f);
        }
    }

    private boolean scaleAnimationCover = true;

    public void setScaleAnimationCover(boolean scaleAnimationCover) {
        this.scaleAnimationCover = scaleAnimationCover;
    }

}
