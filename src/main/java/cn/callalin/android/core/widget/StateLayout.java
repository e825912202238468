package cn.callalin.android.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Frame around the page content that shows one of: the content, a loading spinner, or an empty,
 * error or network-error message. Tapping a message asks the listener to load again.
 */
public class StateLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private ProgressBar loadingView;
    private TextView messageView;
    private OnRefreshListener onRefreshListener;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void showContent() {
        show(null, false);
    }

    public void showLoading() {
        show(null, true);
    }

    public void showEmpty() {
        show("暂无数据", false);
    }

    public void showError() {
        show("加载失败，点击重试", false);
    }

    public void showNetError() {
        show("网络不给力，点击重试", false);
    }

    private void show(String message, boolean loading) {
        ensureStateViews();
        boolean content = message == null && !loading;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != messageView) {
                child.setVisibility(content ? VISIBLE : GONE);
            }
        }
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(message != null ? VISIBLE : GONE);
        messageView.setText(message);
    }

    private void ensureStateViews() {
        if (loadingView != null) {
            return;
        }
        loadingView = new ProgressBar(getContext());
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.GRAY);
        messageView.setGravity(Gravity.CENTER);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
