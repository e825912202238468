package cn.callalin.android.wuhan.widget;

public interface OnNetErrorReloadListener {
    void onNetErrorReload();
}
