package cn.callalin.android.share;

import android.content.Context;

import cn.callalin.android.core.utils.CommonUtils;

/** Shows a weibo page message on the main thread. */
class ShowToastRunnable implements Runnable {
    private final Context context;
    private final String msg;

    ShowToastRunnable(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        CommonUtils.showToast(context, msg);
    }
}
