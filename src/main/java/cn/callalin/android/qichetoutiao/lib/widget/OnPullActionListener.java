package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * The action (refresh) or tool view of PullRefreshLayout: released to refresh, shown, hidden.
 */
public interface OnPullActionListener {
    void onRefresh();

    void onShow();

    void onHide();
}
