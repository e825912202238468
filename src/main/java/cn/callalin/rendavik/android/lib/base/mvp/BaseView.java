package cn.callalin.rendavik.android.lib.base.mvp;

/** A paged list screen. */
public interface BaseView {
    void hasMorePage(boolean hasMore);
}
