package cn.callalin.android.wuhan.imagezoom;

public interface OnScaleChangedListener {
    void onScaleChanged(float scale);
}
