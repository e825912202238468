/*
 * A ViewPager that refuses leftward drags while the current page's item is unchecked. Both touch
 * handlers record the down position and compare each move against it. A drag more than 8 pixels to
 * the left fetches the current page's CheckableItem from the ItemPagerAdapter and consumes the
 * event if the item is not checked. Every other event goes to the normal ViewPager handling. The
 * adapter must be an ItemPagerAdapter whose page items are CheckableItems.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.callalin.android.wuhan.model.CheckableItem;
import cn.callalin.android.wuhan.widget.viewpagerindicator.ItemPagerAdapter;

public class CustomDirectionViewPager extends ViewPager {

    /**
     * Shared by both handlers; 0 is treated as not recorded, so a touch starting exactly at x 0 or
     * y 0 never blocks.
     */
    private float downX;
    private float downY;

    private float moveX;
    private float moveY;



    public CustomDirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        ItemPagerAdapter adapter = ((ItemPagerAdapter) getAdapter());

        float x = ev.getX();
        float y = ev.getY();

        // DOWN falls through into MOVE with the same point, giving a difference of 0, and then
        // into default. E.g. down at x 300 and move to 290 gives 10 > 8, which blocks if the item
        // is unchecked; a move to 295 gives 5 and passes through.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 记录初始x,y坐标
                 */
                this.downX = x;
                this.downY = y;

            case MotionEvent.ACTION_MOVE:
                /**
                 * 记录中途x，y坐标与初始坐标进行比较
                 */
                this.moveX = x;
                this.moveY = y;
                // Only a decreasing x counts; rightward drags give a negative difference and reach
                // ViewPager.
                if (downX != 0f && downY != 0f && downX - moveX > 8) {
                    final CheckableItem item = (CheckableItem) adapter.getPageItem(getCurrentItem());
                    if (item != null && !item.isCheck()) {
                        // Intercepting steals the gesture from the children, so the rest of it
                        // goes to onTouchEvent.
                        return true;
                    }
                }

            // UP, CANCEL and the non-blocking fall-throughs get the standard ViewPager behaviour.
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ItemPagerAdapter adapter = ((ItemPagerAdapter) getAdapter());

        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /**
                 * 记录初始x,y坐标
                 */
                this.downX = x;
                this.downY = y;

            case MotionEvent.ACTION_MOVE:
                /**
                 * 记录中途x，y坐标与初始坐标进行比较
                 */
                this.moveX = x;
                this.moveY = y;
                // Returning true consumes the move without passing it to ViewPager, so the page
                // does not scroll.
                if (downX != 0f && downY != 0f && downX - moveX > 8) {
                    final CheckableItem item = (CheckableItem) adapter.getPageItem(getCurrentItem());
                    if (item != null && !item.isCheck()) {
                        return true;
                    }
                }

            default:
                return super.onTouchEvent(ev);
        }

    }
}
