package cn.callalin.android.wuhan.widget;

public interface OnShowFragmentListener {
    void onShow();
}
