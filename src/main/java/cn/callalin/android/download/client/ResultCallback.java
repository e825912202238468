package cn.callalin.android.download.client;

public interface ResultCallback {
    void onResult(Object data);
}
