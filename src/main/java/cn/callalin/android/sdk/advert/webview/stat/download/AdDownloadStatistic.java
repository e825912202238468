/*
 * Tracks ad APK downloads from the moment a download is requested until the app is installed, and
 * reports each stage to the ad tracker. Entries live as a JSON list in shared preferences, keyed
 * by download URL. A URL is recorded when the download begins. Download and install broadcasts
 * then look the entry up, and install start adds the package name and a timestamp. An
 * install-success broadcast or the background check in init reports installFinish and removes the
 * entry. Every list change reads the stored JSON, changes a fresh list and writes the whole list
 * back.
 */
package cn.callalin.android.sdk.advert.webview.stat.download;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.bean.AdItemOutsideStatistics;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;
import cn.callalin.android.sdk.advert.track.AdTrackManager;
import cn.callalin.android.sdk.advert.track.OsTrackType;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdRemoteConfig;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.webview.AdWebParams;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 下载相关统计
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdDownloadStatistic {

    /**
     * Store that holds the serialized DownloadInfo list under KEY_SP.
     */
    private SharedPreferences sharedPreferences;
    private static final String KEY_SP = "_dl_json_list_";
    /**
     * Created eagerly when the class loads, so the constructor's preference lookup and broadcast
     * registration happen on first use of the class. The preferences and the broadcast manager
     * must already be ready by then.
     */
    private static AdDownloadStatistic instance = new AdDownloadStatistic();

    /**
     * Set by init and cleared in the task's finally block, so overlapping init calls start only
     * one pruning task at a time.
     */
    private boolean initing;

    public static AdDownloadStatistic getInstance() {
        return instance;
    }

    /**
     * The broadcast adapter is never released, so this singleton receives download events for the
     * life of the process.
     */
    private AdDownloadStatistic() {
        this.sharedPreferences = PreferenceUtils.getSharedPreferences("__a_d_d_l__)");
        AdDownloadStateAware aware = new AdDownloadStateAware();
        aware.setAdDownloadListener(new AdDownloadStateAware.AdDownloadListener() {
            @Override
            public void onDownloadStart(String url) {
                submitDownloadStart(url);
            }

            @Override
            public void onDownloadStop(String url) {
                submitDownloadStop(url);
            }

            @Override
            public void onDownloadSuccess(String url, String file) {
                submitDownloadSuccess(url, file);
            }

            @Override
            public void onDownloadFail(String url) {
                submitDownloadFail(url);
            }

            @Override
            public void onInstallStart(String url, String file) {
                submitInstallStart(url, file);
            }

            @Override
            public void onInstallSuccess(String packageName) {
                submitInstallSuccess(packageName);
            }
        });
    }

    /**
     * Runs on a background task holding the instance lock, which also guards the synchronized list
     * writers. The task drops stale or unresolved entries, then reports installFinish for any
     * recorded package that is already installed.
     */
    public void init() {
        if (initing) return;
        initing = true;
        AdTaskManager.saveSubmit(new Runnable() {
            @Override
            public void run() {
                synchronized (AdDownloadStatistic.this) {
                    long keepSecond = AdRemoteConfig.getMaxDownloadInfoKeepSecond();
                    // A zero or negative remote setting falls back to 60*60*24*2 = 172800 seconds,
                    // which is two days.
                    if (keepSecond <= 0) {
                        keepSecond = 60L * 60 * 24 * 2;
                    }
                    List<DownloadInfo> infoList = AdDownloadStatistic.getInstance().getDownloadInfoListFromSp();
                    try {
                        Iterator<DownloadInfo> infoIterator = infoList.iterator();
                        while (infoIterator.hasNext()) {
                            DownloadInfo info = infoIterator.next();
                            // An entry without a package name never reached a successful install
                            // start, so it cannot be matched against installed apps.
                            if (StringUtils.isEmpty(info.getPackageInfo())) {
                                infoIterator.remove();
                                continue;
                            }
                            // Example: downloadedTime three days ago gives elapsed = 259200
                            // seconds, which is more than 172800, so the entry is dropped.
                            if ((System.currentTimeMillis() - info.getDownloadedTime()) / 1000 > keepSecond) {
                                infoIterator.remove();
                            }
                        }
                        List<PackageInfo> packageInfos = AdvertUtils.getAllPackages();
                        // Returning here still runs the finally block, so the pruned list is saved
                        // and initing is cleared.
                        if (CollectionUtils.isEmpty(packageInfos)) return;

                        Iterator<DownloadInfo> iterator = infoList.iterator();
                        while (iterator.hasNext()) {
                            DownloadInfo info = iterator.next();
                            for (PackageInfo packageInfo : packageInfos) {
                                if (info.getPackageInfo().equals(packageInfo.packageName)) {
                                    // Each entry that reaches here has a package name, because
                                    // empty ones were removed above. submitInstallSuccess reads
                                    // and rewrites preferences itself, but the finally block
                                    // writes infoList last, so that list is the state that ends up
                                    // stored.
                                    submitInstallSuccess(info.getPackageInfo());
                                    AdDebugManager.toast("本地检测到安装成功！");
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    } finally {
                        initing = false;
                        updateList(infoList);
                    }
                }
            }
        });
    }

    /**
     * Only URLs recorded through submitDownloadInfo produce a downloadFinish report; other
     * downloads are only logged.
     */
    private void submitDownloadSuccess(String url, String file) {
        DownloadInfo downloadInfo = getDownloadInfo(url);
        if (downloadInfo == null) {
            logIfDebug("非广告apk下载成功");
            return;
        }
        logIfDebug("广告apk下载成功");
        doSubmit(downloadInfo, OsTrackType.downloadFinish);
    }

    /**
     * Stop and fail events are only logged for ad downloads; no tracking event is sent.
     */
    private void submitDownloadStop(String url) {
        DownloadInfo downloadInfo = getDownloadInfo(url);
        if (downloadInfo == null) {
            logIfDebug("非广告apk暂停下载");
            return;
        }
        logIfDebug("广告apk下载暂停");
    }

    private void submitDownloadFail(String url) {
        DownloadInfo downloadInfo = getDownloadInfo(url);
        if (downloadInfo == null) {
            logIfDebug("非广告apk下载失败");
            return;
        }
        logIfDebug("广告apk下载失败");
    }

    private void submitDownloadStart(final String url) {
        final DownloadInfo downloadInfo = getDownloadInfo(url);
        if (downloadInfo == null) {
            logIfDebug("非广告开始下载");
            return;
        }
        logIfDebug("广告下载开始");
        doSubmit(downloadInfo, OsTrackType.downloadStart);
    }

    /**
     * The package name is the only link between the installed app and the recorded download. After
     * installFinish is reported, the entry is removed by its URL so the same install is not
     * reported again by init.
     */
    private void submitInstallSuccess(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            logIfDebug("安装完成-获取包名失败");
            return;
        }
        DownloadInfo info = getDownloadInfoByPackage(packageName);
        if (info != null) {
            logIfDebug("广告安装成功:" + packageName);
            doSubmit(info, OsTrackType.installFinish);
            String targetUrl = info.getUrl();
            if (StringUtils.isNotEmpty(targetUrl)) {
                removeDownloadInfo(targetUrl);
                logIfDebug("完成清理");
            }
            return;
        }
        logIfDebug("非广告安装成功:" + packageName);
    }

    /**
     * Returns the first stored entry whose package name matches. Entries with a null package name
     * never match, because the comparison is made on the given name.
     */
    private DownloadInfo getDownloadInfoByPackage(String packageName) {
        List<DownloadInfo> infoList = getDownloadInfoListFromSp();
        for (DownloadInfo info : infoList) {
            if (packageName.equals(info.getPackageInfo())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Output appears only when debug logging is enabled, prefixed as a test message and shown both
     * as a toast and as a log line.
     */
    private void logIfDebug(String prefix) {
        if (StringUtils.isEmpty(prefix)) return;
        if (AdDebugManager.getInstance().isLogEnable()) {
            prefix = "测试-" + prefix;
            AdDebugManager.toast(prefix);
            AdLogger.e(prefix);
        }
    }

    /**
     * The archive is read on a worker thread. If the file is missing, nothing is recorded or
     * reported. If Android cannot parse the archive, the entry is stamped with a null package
     * name, and the next init removes it.
     */
    private void submitInstallStart(final String url, final String file) {
        final DownloadInfo downloadInfo = getDownloadInfo(url);
        if (downloadInfo == null) {
            logIfDebug("非广告开始安装");
            return;
        }
        logIfDebug("广告开始安装");
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File localFile = new File(file);
                    if (localFile.exists()) {
                        PackageManager packageManager = CallalinConfig.getContext().getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file, PackageManager.GET_ACTIVITIES);
                        updateDownloadInfoDownloaded(url, packageInfo);
                        if (packageInfo != null) {
                            logIfDebug("得到包名：" + packageInfo.packageName);
                        }
                        // The report uses the entry read before the update, so it carries the ad
                        // parameters but not the newly stored package name.
                        doSubmit(downloadInfo, OsTrackType.installStart);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes only the first entry with this URL. The loop breaks right after the removal so the
     * iterator is not advanced over the changed list.
     */
    private synchronized void removeDownloadInfo(String targetUrl) {
        List<DownloadInfo> infoList = getDownloadInfoListFromSp();
        for (DownloadInfo info : infoList) {
            if (info.getUrl().equals(targetUrl)) {
                infoList.remove(info);
                break;
            }
        }
        updateList(infoList);
    }

    /**
     * Stamps the first entry with this URL with the package name, or null, and the current time in
     * milliseconds. Those are the two fields init later uses for pruning and install detection.
     */
    private synchronized void updateDownloadInfoDownloaded(String url, PackageInfo packageArchiveInfo) {
        List<DownloadInfo> infoList = getDownloadInfoListFromSp();
        for (DownloadInfo info : infoList) {
            if (info.getUrl().equals(url)) {
                info.setPackageInfo(packageArchiveInfo != null ? packageArchiveInfo.packageName : null);
                info.setDownloadedTime(System.currentTimeMillis());
                break;
            }
        }
        updateList(infoList);
    }

    /**
     * An empty list is stored as null, which getDownloadInfoListFromSp reads back as an empty
     * list. apply() writes asynchronously, but the in-memory preferences are updated at once for
     * the next read.
     */
    private void updateList(List<DownloadInfo> infoList) {
        String json;
        if (CollectionUtils.isEmpty(infoList)) {
            json = null;
        } else {
            json = JSON.toJSONString(infoList);
        }
        sharedPreferences.edit().putString(KEY_SP, json).apply();
    }

    /**
     * Called before the download itself starts, so the start broadcast for this URL already finds
     * the entry.
     */
    void submitDownloadInfo(String downloadUrl, AdWebParams webParams) {
        DownloadInfo downloadInfo = new DownloadInfo(downloadUrl, webParams);
        addToDownloadList(downloadInfo);
    }

    /**
     * Duplicates are detected by URL through DownloadInfo.equals; an existing entry is kept as is,
     * including its package name and time, and the new parameters are not stored.
     */
    private synchronized void addToDownloadList(DownloadInfo info) {
        if (info == null) return;
        List<DownloadInfo> infoList = getDownloadInfoListFromSp();
        if (!infoList.contains(info)) {
            infoList.add(info);
        }
        updateList(infoList);
    }

    /**
     * Re-reads preferences on every call and returns the first entry with an equal URL, or null
     * for downloads that were never recorded.
     */
    private DownloadInfo getDownloadInfo(String url) {
        List<DownloadInfo> infoList = getDownloadInfoListFromSp();
        for (DownloadInfo info : infoList) {
            if (info.getUrl().equals(url)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Always returns a new, mutable list: missing JSON, an empty array or a parse failure all
     * yield an empty ArrayList. Callers may change it and then persist it with updateList.
     */
    @NotNull
    private List<DownloadInfo> getDownloadInfoListFromSp() {
        List<DownloadInfo> infoList = new ArrayList<>();
        try {
            String json = sharedPreferences.getString(KEY_SP, null);
            List<DownloadInfo> list = JSON.parseArray(json, DownloadInfo.class);
            if (!CollectionUtils.isEmpty(list)) {
                infoList = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * Nothing is tracked when the entry has no ad parameters or those parameters carry no outside
     * statistics items.
     */
    private void doSubmit(DownloadInfo downloadInfo, OsTrackType type) {
        if (type == null) return;
        if (downloadInfo == null) return;
        if (downloadInfo.getAdWebParams() == null) return;
        List<AdItemOutsideStatistics> items = downloadInfo.getAdWebParams().getOutsideStatistics();
        if (CollectionUtils.isEmpty(items)) return;
        AdTrackManager.getInstance().trackDownload(type, items);
    }

    /**
     * Persisted through fastjson; the public no-argument constructor and the setters let
     * JSON.parseArray rebuild entries.
     */
    private static class DownloadInfo implements Serializable {
        private String url;
        /**
         * Holds the installed package name as a string, set during install start, not a
         * PackageInfo object.
         */
        private String packageInfo;
        private AdWebParams adWebParams;
        /**
         * Wall-clock milliseconds of install start; it stays 0 until then.
         */
        private long downloadedTime;

        public DownloadInfo() {

        }

        DownloadInfo(String url, AdWebParams adWebParams) {
            this.url = url;
            this.adWebParams = adWebParams;
        }

        public String getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(String packageInfo) {
            this.packageInfo = packageInfo;
        }

        public AdWebParams getAdWebParams() {
            return adWebParams;
        }

        public void setAdWebParams(AdWebParams adWebParams) {
            this.adWebParams = adWebParams;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Equality and hash use only the URL, so the list holds at most one entry per download
         * address when entries are added through addToDownloadList.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DownloadInfo that = (DownloadInfo) o;

            return url != null ? url.equals(that.url) : that.url == null;

        }

        @Override
        public int hashCode() {
            return url != null ? url.hashCode() : 0;
        }

        public long getDownloadedTime() {
            return downloadedTime;
        }

        public void setDownloadedTime(long downloadedTime) {
            this.downloadedTime = downloadedTime;
        }
    }
}
