package cn.callalin.android.wuhan.widget;

public interface OnNotifyOuterScrollableListener {
    void onNotifyOuterScrollable(boolean expanded);
}
