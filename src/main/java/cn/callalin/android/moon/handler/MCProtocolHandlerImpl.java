/*
 * Handles mc-protocol requests about an app, using an AppManager that holds app records by id.
 * checkProtocolParams classifies the app's local state as a code, launchAppAction starts an
 * installed app (through a custom action when one is given), and handleDownload sends the user to
 * a web page, the app store, or a background APK download. The store path falls back to the web
 * page when it fails, and the download path falls back to the store when its data is incomplete.
 * InvisibleActivity only posts a delayed task after it is created.
 */
package cn.callalin.android.moon.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.moon.AppManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppInfo;
import cn.callalin.android.moon.entity.DownloadType;
import cn.callalin.android.moon.support.mcprotocol.McProtocolParams;
import cn.callalin.android.moon.utils.ApkInfoReader;
import cn.callalin.android.moon.utils.AppUtils;

public class MCProtocolHandlerImpl implements ProtocolHandler {

    final AppManager appManager;

    public MCProtocolHandlerImpl(AppManager appManager) {
        this.appManager = appManager;
    }

    /**
     * Returns -1 for missing params, a zero appId or an empty package name; 0 when the app is
     * installed and valid; 2 when a valid downloaded APK is present and its version compares as
     * zero or more against params.appVersion, or when its info cannot be read; and 1 in every
     * other case.
     */
    @Override
    public int checkProtocolParams(Context context, McProtocolParams params) {
        if (params == null || params.appId == 0L || TextUtils.isEmpty(params.pkgName)) {
            LogUtils.w("Moon", "mc-protocol ca-params is invalid!");
            return -1;
        }
        // A known app that is installed but fails validation still falls through to the
        // downloaded-file check. An app with no record counts as installed only when its package
        // name is found on the device.
        App app = appManager.getApp(params.appId);
        if (app != null) {
            if (app.isInstalled()) {
                if (AppUtils.isInstalledAppValid(context, app)) return 0;
            }
            if (app.isDownloaded()) {
                if (AppUtils.isDownloadedFileValid(app)) {
                    String appPath = app.getAppPath();
                    ApkInfoReader reader = new ApkInfoReader(context);
                    AppInfo info = reader.getApkInfo(appPath);
                    if (info == null) return 2;
                    int compare = AppUtils.compareVersion(info.versionName, params.appVersion);
                    if (compare >= 0) {
                        return 2;
                    }
                }
            }
        } else if (AppUtils.isPackageInstalled(context, params.pkgName)) {
            return 0;
        }
        return 1;
    }

    @Override
    public boolean checkAppVersion(Context context, long appId, long appVersion) {
        App app = appManager.getApp(appId);
        // false when the id has no record; otherwise the manager checks the version using the
        // record's package name, path and id.
        return app != null && appManager.checkAppVersion(app.getPackageName(), app.getAppPath(), app.getAppId(), appVersion);
    }

    @Override
    public boolean launchAppAction(Context context, String pkgName, String activityName, String action, String baseURL) {
        if (TextUtils.isEmpty(pkgName)) return false;
        // Without both an action and a base URL, the app is started by package name alone.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(baseURL)) {
            return AppUtils.launchApp(context, pkgName);
        }
        boolean result;
        try {
            if (AppUtils.checkAppInstalled(context, pkgName, activityName)) {
                Intent intent = new Intent(action);
                intent.putExtra("baseURL", baseURL);
                // NEW_TASK lets the start succeed when the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                result = true;
            } else {
                result = AppUtils.launchApp(context, pkgName);
            }
        } catch (Exception e) {
            // Any failure while starting the action intent, such as no activity handling it, falls
            // back to a plain launch by package name.
            result = AppUtils.launchApp(context, pkgName);
        }
        return result;
    }

    @Override
    public void handleDownload(Context context, long appId, long appVersion, String appName, String packageName,
                               String activityName, String baseURL, DownloadType downloadType, int downloadNotify) {
        // A null download type is treated the same as Webview.
        if (downloadType == null || downloadType == DownloadType.Webview) {
            openWebView(context, baseURL);
        } else if (downloadType == DownloadType.Market) {
            // The package name is passed for the store link.
            openMarket(context, packageName, baseURL);
        } else if (downloadType == DownloadType.System) {
            downloadApk(context, appId, appVersion, appName, packageName, activityName, baseURL, downloadNotify);
        }
    }

    final void openMarket(Context context, String pkgName, String downloadURL) {
        try {
            // When no app handles the market URI, startActivity throws, and the catch shows the
            // download URL in the web view.
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException("Moon", e);
            openWebView(context, downloadURL);
        }
    }

    private void downloadApk(Context context, long appId, long appVersion, String appName, String packageName,
                             String activityName, String downloadURL, int downloadNotify) {
        // Without a URL there is nothing to download or fall back to, so nothing happens.
        if (TextUtils.isEmpty(downloadURL)) return;

        // Without an app name, a package name and a positive id the download is not started, and
        // the store is opened instead.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(packageName) || appId <= 0) {
            openMarket(context, packageName, downloadURL);
            return;
        }

        // The download itself runs as a DownloadTask handed to CallalinConfig.execute; this method
        // returns without waiting for it.
        CallalinConfig.execute(new DownloadTask(this, context, appName, activityName, appId, appVersion, packageName, downloadNotify, downloadURL));
    }

    private void openWebView(Context context, String downloadURL) {
        if (TextUtils.isEmpty(downloadURL)) return;
        try {
            Intent intent = new Intent(context, HTML5WebView2.class);
            intent.putExtra("baseURL", downloadURL);
            intent.putExtra("useHashConnectParams", false);
            intent.putExtra("defaultTitle", "");
            intent.putExtra("showProgress", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException("Moon", e);
        }
    }

    public static class InvisibleActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Posts a DelayedFinishTask to run 100 ms after creation.
            ThreadUtils.postDelayed(new DelayedFinishTask(this), 100L);
        }
    }

}
