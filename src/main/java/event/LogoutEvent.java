package event;

import android.app.Activity;

/**
 * 资料页的“注销登录”：订阅者处理了就置 handled，否则由页面自己退出登录
 */
public class LogoutEvent {
    private Activity activity;
    private boolean handled;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
