package cn.callalin.android.qichetoutiao.lib.detail;

/**
 * Parts of a detail screen that its activity hands its lifecycle on to.
 */
public interface LifecycleAware {

    interface ViewLifecycle {
        void onCreate();

        void onResume();

        void onPause();

        void onDestroy();
    }
}
