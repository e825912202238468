/*
 * Turns touches inside the drag table area into press, drag-start, click and release callbacks,
 * and lets touches outside the table fall through to normal scrolling. A down event inside the
 * table posts a press callback at once and schedules a drag start after 800 ms. An up or cancel,
 * or a move beyond 10 pixels, drops both pending tasks and reports release. The dragging flag is
 * set from outside through setDrag; while it is set, move events return false instead of
 * scrolling, and the up that ends the drag does the same.
 */
package cn.callalin.android.saturn.drag;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import cn.callalin.android.saturn.R;

public class DragScrollView extends ScrollView {

    /**
     * Created on the thread that builds the view, so every listener callback runs there.
     * removeCallbacksAndMessages(null) clears all pending tasks at once, including a queued click.
     */
    private Handler handler = new Handler();

    private long downTime;
    private int downX, downY;

    StartDragListener startDragListener;
    PressListener pressListener;
    ClickListener clickListener;
    private UpListener upListener;
    boolean dragging;

    public DragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //边缘检测+长按+单击
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only the down event is checked against the table bounds; later events of the same
        // gesture go through the switch wherever they land.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View tableLayoutParent = findViewById(R.id.dragTableLayout_parent);
            View tableLayout = findViewById(R.id.dragTableLayout);
            int y = (int) event.getY() + getScrollY();//点击位置到整个scrollview的位置
            // Table bounds are moved into scroll-content coordinates by adding the parent's top.
            // With the parent at 100 and the table top at 20, a touch at content y 110 lies above
            // the table and scrolls normally.
            int tableTop = tableLayout.getTop() + tableLayoutParent.getTop();
            int tableBottom = tableLayout.getBottom() + tableLayoutParent.getTop();
            if (y < tableTop || y > tableBottom)
                return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = (int) event.getX();
                downY = (int) event.getY();
                // The event is copied because the system may reuse the original after this call
                // returns; both posted tasks share this copy.
                final MotionEvent downEvent = MotionEvent.obtain(event);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pressListener != null) {
                            pressListener.onPress(downEvent);
                        }
                    }
                });
                // The drag starts only if no up, cancel or 10-pixel move has cleared the handler
                // within 800 ms of the press.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (startDragListener != null) {
                            startDragListener.onStartDrag(downEvent);
                        }
                    }
                }, 800);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacksAndMessages(null);
                if (upListener != null) {
                    upListener.onUp();
                }
                long time = System.currentTimeMillis() - downTime;
                // A click needs under 200 ms and less than 10 pixels of movement on each axis. For
                // example, down at (50,50) and up at (55,58) after 150 ms counts as a click, while
                // any longer press does not.
                if (time < 200
                        && Math.abs(downX - event.getX()) < 10
                        && Math.abs(downY - event.getY()) < 10
                        && clickListener != null) {
                    final MotionEvent upEvent = MotionEvent.obtain(event);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            clickListener.onClick(upEvent);
                        }
                    });
                }
                // The up that ends a drag clears the flag and returns false, so the scroll view
                // does not act on it.
                if (dragging) {
                    dragging = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Moving more than 10 pixels on either axis cancels the drag timer, and the press
                // callback too if it has not run yet, so a scroll gesture does not turn into a
                // drag.
                if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
                    handler.removeCallbacksAndMessages(null);
                    if (upListener != null) {
                        upListener.onUp();
                    }
                }
                if (dragging) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface ClickListener {
        void onClick(MotionEvent event);
    }

    public interface PressListener {
        void onPress(MotionEvent event);
    }

    public interface StartDragListener {
        void onStartDrag(MotionEvent event);
    }

    public interface UpListener {
        void onUp();
    }

    public void setClickListener(ClickListener l) {
        clickListener = l;
    }

    public void setPressListener(PressListener l) {
        pressListener = l;
    }

    public void setStartDragListener(StartDragListener l) {
        startDragListener = l;
    }

    public void setUpListener(UpListener l) {
        upListener = l;
    }

    public void setDrag(boolean flag) {
        this.dragging = flag;
    }
}
