package cn.callalin.android.wuhan.imagezoom;

public interface OnSingleTapListener {
    void onSingleTapConfirmed();
}
