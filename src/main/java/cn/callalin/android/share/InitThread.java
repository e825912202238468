package cn.callalin.android.share;

/** Reads the weibo page's extras and asks the share service for sign-in, off the main thread. */
class InitThread extends Thread {
    private final WeiboActivity activity;

    InitThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initData();
    }
}
