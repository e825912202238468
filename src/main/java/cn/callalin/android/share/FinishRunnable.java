package cn.callalin.android.share;

import android.content.Context;

import cn.callalin.android.core.utils.CommonUtils;

/** Tells the user that the weibo share went out. */
class FinishRunnable implements Runnable {
    private final Context context;

    FinishRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CommonUtils.showToast(context, "分享成功");
    }
}
