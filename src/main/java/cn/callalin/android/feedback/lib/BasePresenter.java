package cn.callalin.android.feedback.lib;

/**
 * 反馈页面的 presenter：绑定页面，随页面 resume/pause
 */
public interface BasePresenter<T> {
    void resume();

    void pause();

    void setView(T view);
}
