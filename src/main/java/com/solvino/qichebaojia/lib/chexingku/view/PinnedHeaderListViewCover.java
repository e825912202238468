/*
 * Stretches the cover image in the list's header while the user drags at the top of the list, then
 * animates it back to a fixed 200dp height on release. addHeaderView must get a view containing
 * headerLayout and ivCover, because setting a header switches the touch handling on and that
 * handling reads both. On DOWN a TouchTool records the image bottom, and on MOVE the damped finger
 * travel is added to it to size the image and its layout. On UP a Scroller starts, and
 * computeScroll applies each of its frames.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.Scroller;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.R;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

public class PinnedHeaderListViewCover extends PinnedHeaderListView {

    /**
     * Damps finger travel: the result is the start coordinate plus travel divided by 2.5, so 100px
     * of drag moves it 40px; the end coordinates passed in are not kept.
     */
    class TouchTool {
        private int startX, startY;

        public TouchTool(int startX, int startY, int endX, int endY) {
            super();
            this.startX = startX;
            this.startY = startY;
        }

        public int getScrollX(float screenY) {
            return (int) (startX + screenY / 2.5f);
        }

        public int getScrollY(float screenY) {
            return (int) (startY + screenY / 2.5f);
        }

    }

    private ImageView headerImgView;
    private int headerIVH = DisplayUtils.dip2px(200);// 图片固定高度
    private float startY, currentY;// 高度字段
    private LinearLayout headLayout;
    private View headView;// 图片封装View
    private Scroller mScroller;
    private int top;
    private TouchTool tool;
    private boolean scrollerType;// 点击效果是否执行
    /**
     * Serves three roles: the release animation length in milliseconds, the extra pixels the image
     * may grow past the header bottom, and the y threshold in computeScroll.
     */
    private static final int len = 200;
    private boolean scaleAnimationCover = true;// 是否有封面动画

    public PinnedHeaderListViewCover(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderListViewCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderListViewCover(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());

    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        headView = v;
        headLayout = (LinearLayout) headView.findViewById(R.id.headerLayout);
        headerImgView = (ImageView) headView.findViewById(R.id.ivCover);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (scaleAnimationCover) {
            int action = event.getAction();
            // Until the release animation ends, events skip the resizing below and go straight to
            // the list's onTouchEvent.
            if (!mScroller.isFinished()) {
                return super.onTouchEvent(event);
            }
            // 表示ListView的第一项，而且显示
            if (headView != null) {
                currentY = event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // top is the image bottom at touch-down and becomes the lower bound of the
                        // valid stretch range on MOVE.
                        top = headerImgView.getBottom();
                        startY = currentY;
                        tool = new TouchTool(headerImgView.getLeft(),
                                headerImgView.getBottom(), headerImgView.getLeft(),
                                headerImgView.getBottom() + len);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lets computeScroll resize the image on each frame; the animation moves y
                        // from the image's current bottom to headerIVH in len ms, so a 700px
                        // bottom with a 600px target scrolls by -100.
                        scrollerType = true;
                        // 开始执行动画
                        mScroller.startScroll(headerImgView.getLeft(),
                                headerImgView.getBottom(),
                                0 - headerImgView.getLeft(), headerIVH
                                        - headerImgView.getBottom(), len);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 判断是否手机的是第一项，采用放大动画
                        if (headView.isShown() && headView.getTop() >= 0) {
                            if (tool != null) {
                                // Example: with the bottom at 600 on touch-down and the finger
                                // 150px lower, distance = 600 + 150 / 2.5 = 660, which is inside
                                // [600, header bottom + 200], so the image becomes 660 tall;
                                // outside that range it snaps to headerIVH.
                                int distance = tool.getScrollY(currentY - startY);
                                // 有效区间
                                if (distance >= top && distance <= headView.getBottom() + len) {
                                    headLayout.layout(0, 0, headerImgView.getWidth(), headerIVH + distance);
                                    headerImgView.setLayoutParams(new FrameLayout.LayoutParams(headerImgView.getWidth(), distance));
                                } else {
                                    headLayout.layout(0, 0, headerImgView.getWidth(), headerIVH);
                                    headerImgView.setLayoutParams(new FrameLayout.LayoutParams(headerImgView.getWidth(), headerIVH));
                                }
                            }
                            // 不执行点效果
                            scrollerType = false;
                            break;
                        } else {
                            // 跟HeaderView相关
                            if (headerImgView.getBottom() > headerIVH) {
                                // The header is no longer fully shown at the top, but the image is
                                // still taller than headerIVH: it keeps following the damped
                                // finger travel without the range check.
                                int distance = tool.getScrollY(currentY - startY);
                                headLayout.layout(0, 0, headerImgView.getWidth(), headerIVH + distance);
                                headerImgView.setLayoutParams(new FrameLayout.LayoutParams(headerImgView.getWidth(), distance));
                            }
                            break;
                        }
                }
            }
        }
        // Apart from the early return during the animation, events still reach the list's normal
        // dispatch, so the list scrolls as usual.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; while the Scroller is active, each frame lays the image out to
        // the current y, and invalidate schedules the next frame.
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            headerImgView.layout(0, 0, x + headerImgView.getWidth(), y);
            invalidate();
            // 如果执行效果为真
            if (!mScroller.isFinished() && scrollerType && y > len) {
                // Layout params only change during a release-driven animation (scrollerType) and
                // while y is above len.
                headerImgView.setLayoutParams(new FrameLayout.LayoutParams(
                        headerImgView.getWidth(), y));
            }
        }
    }

    /**
     * 是否要封面动画
     */
    public void setScaleAnimationCover(boolean scaleAnimationCover) {
        this.scaleAnimationCover = scaleAnimationCover;
    }
}
