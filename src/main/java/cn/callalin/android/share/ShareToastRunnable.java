package cn.callalin.android.share;

import android.content.Context;

import cn.callalin.android.core.utils.CommonUtils;

/** Shows a share panel message on the main thread. */
class ShareToastRunnable implements Runnable {
    private final Context context;
    private final String text;

    ShareToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        CommonUtils.showToast(context, text);
    }
}
