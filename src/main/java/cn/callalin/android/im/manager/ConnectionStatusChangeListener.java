package cn.callalin.android.im.manager;

public interface ConnectionStatusChangeListener {
    void onStatusChange(MuConnectionStatus status);
}
