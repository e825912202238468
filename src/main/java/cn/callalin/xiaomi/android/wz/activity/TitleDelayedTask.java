package cn.callalin.xiaomi.android.wz.activity;

/**
 * The delayed task of WeiZhangListInfoActivity: refreshes the violations while the page is open.
 */
class TitleDelayedTask implements Runnable {

    private final WeiZhangListInfoActivity activity;

    TitleDelayedTask(WeiZhangListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.refreshIfOnline();
        }
    }
}
