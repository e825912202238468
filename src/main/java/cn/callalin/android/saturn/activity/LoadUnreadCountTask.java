package cn.callalin.android.saturn.activity;

/**
 * In the background: the unread messages, then the badge of the main screen.
 */
class LoadUnreadCountTask implements Runnable {
    private final MainActivity activity;

    LoadUnreadCountTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshBadge();
    }
}
