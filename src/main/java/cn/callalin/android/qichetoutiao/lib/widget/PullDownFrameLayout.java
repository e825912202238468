package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A frame whose last child is dragged down over the ones behind it, up to the max distance; let go,
 * it opens fully or closes. Reaching the max asks for a refresh when needToPullDownWhenReachMax.
 */
public class PullDownFrameLayout extends FrameLayout {

    public interface PullDownListener {
        /** fraction of the max distance, and the distance in px. */
        void onPullDown(float fraction, int distance);

        boolean canPullDown();

        boolean canPullUp();

        void onRefresh();
    }

    private PullDownListener listener;
    private boolean needToPullDownWhenReachMax = true;
    private int maxDistance;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public PullDownFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullDownListener(PullDownListener listener) {
        this.listener = listener;
    }

    public void setNeedToPullDownWhenReachMax(boolean need) {
        this.needToPullDownWhenReachMax = need;
    }

    public void setMaxPullDownDistance(int distance) {
        this.maxDistance = distance;
    }

    public void open(boolean animate) {
        moveTo(maxDistance, animate);
    }

    private View content() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private void moveTo(int distance, boolean animate) {
        View content = content();
        if (content == null) {
            return;
        }
        if (animate) {
            content.animate().translationY(distance).start();
        } else {
            content.setTranslationY(distance);
        }
        if (listener != null) {
            listener.onPullDown(maxDistance == 0 ? 0 : distance / (float) maxDistance, distance);
            if (distance >= maxDistance && needToPullDownWhenReachMax) {
                listener.onRefresh();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && listener != null) {
            float dy = ev.getY() - lastY;
            dragging = (dy > touchSlop && listener.canPullDown()) || (dy < -touchSlop && listener.canPullUp());
            lastY = ev.getY();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float y = Math.max(0, Math.min(maxDistance, content.getTranslationY() + ev.getY() - lastY));
            lastY = ev.getY();
            content.setTranslationY(y);
            if (listener != null) {
                listener.onPullDown(maxDistance == 0 ? 0 : y / maxDistance, (int) y);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            moveTo(content.getTranslationY() > maxDistance / 2f ? maxDistance : 0, true);
        }
        return true;
    }
}
