package cn.callalin.android.share;

import android.view.View;

/** Shows the weibo sign-in page (and drops the progress dialog), or hides it. */
class WebViewShowRunnable implements Runnable {
    private final WeiboActivity activity;
    private final boolean show;

    WebViewShowRunnable(WeiboActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void run() {
        activity.webView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
