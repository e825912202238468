package cn.callalin.android.feedback.lib.utils;

/**
 * Observer of a top bar adapter's data.
 */
public interface TopBarDataSource {

    void onChanged();

    void onInvalidated();
}
