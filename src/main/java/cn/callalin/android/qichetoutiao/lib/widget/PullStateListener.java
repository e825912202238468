package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * PullRefreshLayout's content is pulled out of its resting place, or back into it.
 */
public interface PullStateListener {
    void onPullOut();

    void onPullIn();
}
