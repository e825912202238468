package cn.callalin.android.qichetoutiao.lib.widget;

/**
 * MyScrollView has reached the bottom of its content.
 */
public interface ScrollEndListener {
    void onScrollToBottom();
}
