package logout;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 交给宿主退出登录处理者的页面引用，不拖住页面
 */
public class ActivityRef {
    private final WeakReference<Activity> ref;

    public ActivityRef(WeakReference<Activity> ref) {
        this.ref = ref;
    }

    public Activity get() {
        return ref.get();
    }
}
