package cn.callalin.android.moon.handler;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.callalin.android.core.utils.LogUtils;

/**
 * System download of an app's APK; when the download manager cannot take it, the store is opened.
 */
class DownloadTask implements Runnable {
    private final MCProtocolHandlerImpl handler;
    private final Context context;
    private final String appName;
    private final String activityName;
    private final long appId;
    private final long appVersion;
    private final String packageName;
    private final int downloadNotify;
    private final String downloadURL;

    DownloadTask(MCProtocolHandlerImpl handler, Context context, String appName, String activityName, long appId,
                 long appVersion, String packageName, int downloadNotify, String downloadURL) {
        this.handler = handler;
        this.context = context.getApplicationContext();
        this.appName = appName;
        this.activityName = activityName;
        this.appId = appId;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.downloadNotify = downloadNotify;
        this.downloadURL = downloadURL;
    }

    @Override
    public void run() {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
            request.setTitle(appName);
            request.setDescription(activityName);
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(downloadNotify == 0 ? DownloadManager.Request.VISIBILITY_HIDDEN
                    : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                    packageName + "_" + appId + "_" + appVersion + ".apk");
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            LogUtils.logException("Moon", e);
            handler.openMarket(context, packageName, downloadURL);
        }
    }
}
