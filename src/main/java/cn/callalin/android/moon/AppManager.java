package cn.callalin.android.moon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.moon.config.MoonConfig;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.model.MoonRequest;

/**
 * moon（合作应用推荐）入口。推荐的应用由 moon 服务下发；没有下发的应用时，
 * 各个推荐位都不展示，只保留开关、提示语和已安装应用的启动。
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    private final List<App> apps = new ArrayList<>();
    private MoonConfig config;
    private boolean opened;

    public static AppManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        getInstance().opened = false;
    }

    public void init(Context context, MoonConfig config) {
        this.config = config;
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("moon_manager", Context.MODE_PRIVATE);
    }

    public boolean isAvailable() {
        return prefs().getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        prefs().edit().putBoolean("enabled", enabled).apply();
    }

    public void open(Context context) {
        opened = isAvailable();
    }

    public void close() {
        opened = false;
    }

    public synchronized void loadApps(ResultCallback callback) {
        if (callback != null) {
            callback.onResult(new ArrayList<>(apps));
        }
    }

    private synchronized boolean hasApp() {
        return opened && !apps.isEmpty();
    }

    public boolean isEnabled(Context context, MoonRequest request) {
        return isAvailable() && hasApp();
    }

    public boolean canShowMoon(Context context, MoonRequest request) {
        return isEnabled(context, request);
    }

    public boolean tryShow(Context context, MoonRequest request) {
        return isEnabled(context, request);
    }

    public void show(Context context, MoonRequest request) {
        tryShow(context, request);
    }

    public boolean trigger(Context context, MoonRequest request) {
        return isEnabled(context, request);
    }

    public void loadBanner(Context context, MoonRequest request, boolean force) {
        tryShow(context, request);
    }

    public boolean handle(Context context, MoonRequest request) {
        return trigger(context, request);
    }

    public boolean handleRequest(Context context, MoonRequest request) {
        return trigger(context, request);
    }

    public synchronized App getApp(long appId) {
        for (App app : apps) {
            if (app.getAppId() == appId) {
                return app;
            }
        }
        return null;
    }

    /**
     * 已安装的版本或已下载的 APK 的版本号不低于 appVersion（versionCode）
     */
    public boolean checkAppVersion(String packageName, String appPath, long appId, long appVersion) {
        PackageManager pm = CallalinConfig.getContext().getPackageManager();
        try {
            if (pm.getPackageInfo(packageName, 0).versionCode >= appVersion) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: look at the downloaded file
        }
        PackageInfo apk = TextUtils.isEmpty(appPath) ? null : pm.getPackageArchiveInfo(appPath, 0);
        return apk != null && apk.versionCode >= appVersion;
    }

    /**
     * 推荐位对应的应用是否已经装好
     */
    public boolean checkInstalled(Context context, MoonRequest request) {
        synchronized (this) {
            for (App app : apps) {
                if (app.isInstalled()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 记下安装后首次打开该应用时要给出的提示
     */
    public static void showTip(Context context, String packageName, String tip) {
        prefs().edit().putString("tip_" + packageName, tip).apply();
    }

    /**
     * 启动已安装的应用，baseUrl 作为打开的页面
     */
    public static boolean launchApp(Context context, String packageName, String baseUrl) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            intent.setData(Uri.parse(baseUrl));
            intent.putExtra("baseURL", baseUrl);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
