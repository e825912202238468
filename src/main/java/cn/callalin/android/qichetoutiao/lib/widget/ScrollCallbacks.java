package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * Scroll events of MyScrollView: the new scroll offset, a touch going down, and the touch ending.
 */
public interface ScrollCallbacks {
    void onScroll(int y);

    void onScrollStart();

    void onScrollEnd();
}
