package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a page's content and shows loading, empty or error over it. startLoading reports status
 * STATUS_LOADING to the listener, which starts the request; a tap on the error text loads again.
 */
public class LoadingView extends FrameLayout {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_CONTENT = 2;
    public static final int STATUS_EMPTY = 3;
    public static final int STATUS_ERROR = 4;

    public interface OnLoadingStatusChangeListener {
        void onLoadingStatusChange(LoadingView loadingView, int which);
    }

    private final ProgressBar progressBar;
    private final TextView infoView;
    private OnLoadingStatusChangeListener listener;
    private String emptyInfo = "暂无数据";
    private int status;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        infoView = new TextView(context);
        infoView.setGravity(Gravity.CENTER);
        infoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == STATUS_ERROR) {
                    startLoading();
                }
            }
        });
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar.setVisibility(GONE);
        infoView.setVisibility(GONE);
    }

    public void setOnLoadingStatusChangeListener(OnLoadingStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setEmptyInfo(String emptyInfo) {
        this.emptyInfo = emptyInfo;
    }

    public void setEmptyImage(int resId) {
        infoView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void startLoading() {
        show(STATUS_LOADING, null);
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showSuccess() {
        showContent();
    }

    public void showEmpty() {
        show(STATUS_EMPTY, emptyInfo);
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showNoData() {
        showEmpty();
    }

    public void showError() {
        show(STATUS_ERROR, "加载失败，点击重试");
    }

    private void show(int status, String info) {
        this.status = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progressBar && child != infoView) {
                child.setVisibility(status == STATUS_CONTENT ? VISIBLE : INVISIBLE);
            }
        }
        progressBar.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
        progressBar.bringToFront();
        infoView.setText(info);
        infoView.setVisibility(info == null ? GONE : VISIBLE);
        infoView.bringToFront();
        if (listener != null) {
            listener.onLoadingStatusChange(this, status);
        }
    }
}
