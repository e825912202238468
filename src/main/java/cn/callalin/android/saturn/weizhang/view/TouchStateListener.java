package cn.callalin.android.saturn.weizhang.view;

public interface TouchStateListener {
    void onTouchDown();

    void onTouchUp();
}
