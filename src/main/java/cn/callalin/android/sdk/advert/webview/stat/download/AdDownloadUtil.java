/*
 * Runs a download task only after checking the network type. On mobile data the user must first
 * confirm in a dialog. On Wi-Fi the task runs at once. With neither connection the user only sees
 * a toast asking them to check the network.
 */
package cn.callalin.android.sdk.advert.webview.stat.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ThreadUtils;

/**
 * 广告下载
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdDownloadUtil {

    private AdDownloadUtil() {

    }

    /**
     * The mobile check comes first, so a device reporting both connections gets the confirmation
     * dialog. A null task is allowed and only produces the toasts.
     */
    public static void showNetworkWarnIfNeed(final Runnable downloadTask) {
        if (NetworkUtils.isMobileConnected()) {
            showTipsDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ThreadUtils.toast("开始下载");
                    dialog.dismiss();
                    if (downloadTask != null) {
                        downloadTask.run();
                    }
                }
            });
        } else if (NetworkUtils.isWifiConnected()) {
            // On Wi-Fi the task runs on the calling thread before the toast; on mobile data it
            // runs from the dialog click after dismissal.
            if (downloadTask != null) {
                downloadTask.run();
            }
            ThreadUtils.toast("开始下载");
        } else {
            ThreadUtils.toast("请检查网络后再尝试下载");
        }
    }

    /**
     * The dialog is built on the current activity and cannot be cancelled, so the user must tap
     * one of the buttons; the negative button only dismisses it.
     */
    private static void showTipsDialog(DialogInterface.OnClickListener yesListener) {
        new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                .setTitle("友情提示")
                .setMessage("您当前处于移动网络，下载将消耗流量，是否下载？")
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("是", yesListener)
                .setCancelable(false)
                .create()
                .show();
    }
}
