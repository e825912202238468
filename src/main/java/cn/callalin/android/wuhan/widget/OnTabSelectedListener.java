package cn.callalin.android.wuhan.widget;

public interface OnTabSelectedListener {
    void onTabSelected(int index, String text);
}
