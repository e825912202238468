package cn.callalin.android.share;

/** Shows the weibo page's progress dialog with a message. */
class ShowMessageRunnable implements Runnable {
    private final WeiboActivity activity;
    private final String msg;

    ShowMessageRunnable(WeiboActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        activity.progressDialog.setMessage(msg);
        if (!activity.isFinishing() && !activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }
}
