package cn.callalin.android.libui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame that follows a downward drag of its content and, released past a quarter of its height,
 * reports onDragFinish (the host then closes); otherwise the content slides back.
 */
public class PullDownDismissFrameLayout extends FrameLayout {

    public interface DragListener {
        void onDragStart();

        void onDrag(int offset);

        void onDragFinish();

        void onDragCancel();
    }

    private DragListener dragListener;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public PullDownDismissFrameLayout(Context context) {
        this(context, null);
    }

    public PullDownDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(ev.getX() - downX) * 2) {
                    dragging = true;
                    if (dragListener != null) {
                        dragListener.onDragStart();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int offset = (int) Math.max(0, ev.getY() - downY);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) {
                    content.setTranslationY(offset);
                }
                if (dragListener != null) {
                    dragListener.onDrag(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset > getHeight() / 4) {
                    if (dragListener != null) {
                        dragListener.onDragFinish();
                    }
                } else {
                    if (content != null) {
                        content.animate().translationY(0).start();
                    }
                    if (dragListener != null) {
                        dragListener.onDragCancel();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
