package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * A mostly horizontal swipe to the left on MyScrollView.
 */
public interface SwipeListener {
    void onLeft();
}
