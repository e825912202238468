package cn.callalin.android.wuhan.widget;

public interface OnLoadMoreListener {
    void onLoadMore();
}
