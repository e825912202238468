package cn.callalin.android.saturn.activity;

/**
 * On the main thread: the unread count on the messages tab (the fifth), hidden when there is none.
 */
class RefreshBadgeTask implements Runnable {
    private final MainActivity activity;
    private final int count;

    RefreshBadgeTask(MainActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.toolbarButtons[4].setBadgeContent(String.valueOf(count));
        activity.toolbarButtons[4].setShowBadge(count > 0);
    }
}
