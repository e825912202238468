package cn.callalin.android.saturn.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import cn.callalin.android.core.utils.ThreadUtils;

import java.util.concurrent.CountDownLatch;

/**
 * 社区的确认框与进度框
 */
public class DialogHelper {
    private DialogHelper() {
    }

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton("确定", ok).setNegativeButton("取消", cancel).show();
    }

    /**
     * 可在后台线程调用：在主线程上弹出并等到弹出后返回
     */
    public static ProgressDialog showProgressDialog(final Activity activity, final String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final ProgressDialog[] dialog = new ProgressDialog[1];
        final CountDownLatch shown = new CountDownLatch(1);
        Runnable show = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!activity.isFinishing()) {
                        dialog[0] = ProgressDialog.show(activity, null, message);
                    }
                } finally {
                    shown.countDown();
                }
            }
        };
        if (ThreadUtils.isMainThread()) {
            show.run();
        } else {
            ThreadUtils.post(show);
            try {
                shown.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return dialog[0];
    }
}
