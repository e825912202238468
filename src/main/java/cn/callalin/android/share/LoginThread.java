package cn.callalin.android.share;

/** After a sign-in on the weibo page: uploads and posts the share, off the main thread. */
class LoginThread extends Thread {
    private final WeiboActivity activity;

    LoginThread(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.upload(false);
    }
}
