package cn.callalin.android.wuhan.widget;

public interface OnHideFragmentListener {
    void onHide();
}
