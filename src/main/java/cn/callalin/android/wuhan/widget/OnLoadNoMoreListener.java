package cn.callalin.android.wuhan.widget;

public interface OnLoadNoMoreListener {
    void onLoadNoMore();
}
