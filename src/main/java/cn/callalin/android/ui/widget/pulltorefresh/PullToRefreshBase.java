package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container: a loading header, the refreshable view and a loading footer. Dragging down at
 * the top (or up at the bottom) past a threshold and letting go starts a refresh; the owner ends it
 * with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Header or footer showing the pull / release / refreshing label and the last-updated line. */
    public static class LoadingLayout extends LinearLayout {
        private final TextView label;
        private final TextView sub;
        private CharSequence pullLabel = "下拉刷新", releaseLabel = "松开刷新", refreshingLabel = "正在刷新...";

        public LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            label = new TextView(context);
            sub = new TextView(context);
            label.setTextColor(Color.DKGRAY);
            sub.setTextColor(Color.GRAY);
            sub.setVisibility(GONE);
            addView(label);
            addView(sub);
        }

        public void setPullLabel(CharSequence text) {
            pullLabel = text;
        }

        public void setReleaseLabel(CharSequence text) {
            releaseLabel = text;
        }

        public void setRefreshingLabel(CharSequence text) {
            refreshingLabel = text;
        }

        public void setLastUpdatedLabel(CharSequence text) {
            sub.setText(text);
            sub.setVisibility(text == null ? GONE : VISIBLE);
        }

        void setState(int state) {
            label.setText(state == 2 ? refreshingLabel : state == 1 ? releaseLabel : pullLabel);
        }

        void setHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    private final LoadingLayout header;
    private final LoadingLayout footer;
    protected T mRefreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private boolean dragging;
    private boolean fromStart;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the refreshing header; with doScroll it also tells the listener, as a pull would. */
    public void setRefreshing(boolean doScroll) {
        if (refreshing) {
            return;
        }
        fromStart = true;
        startRefresh(doScroll);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setHeight(0);
        footer.setHeight(0);
    }

    private void startRefresh(boolean notify) {
        refreshing = true;
        LoadingLayout layout = fromStart ? header : footer;
        layout.setState(2);
        layout.setHeight(threshold);
        (fromStart ? footer : header).setHeight(0);
        if (!notify) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.showStart() && isReadyForPullStart()) {
                    dragging = true;
                    fromStart = true;
                } else if (dy < -touchSlop && mode.showEnd() && isReadyForPullEnd()) {
                    dragging = true;
                    fromStart = false;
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
        int pulled = (int) Math.abs(ev.getY() - downY) / 2;
        LoadingLayout layout = fromStart ? header : footer;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                layout.setHeight(pulled);
                layout.setState(pulled >= threshold ? 1 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pulled >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(true);
                } else {
                    layout.setHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
