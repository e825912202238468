/*
 * Persists per-app records that the buoy was hidden, in a CacheStore named "buoyHideEvent". The
 * key is the package name concatenated with the app id, and the value is JSON holding the process
 * id at hide time and the hide mode. saveHideEvent writes a record, hasHideEvent tests that one
 * exists, and isAppRelaunched compares the stored pid with the current one to tell whether the
 * process restarted since hiding. getHideMode reads the mode, and removeHideEvent and clear delete
 * records. The store is built from the first context passed and reused afterwards.
 */
package app.buoy;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;

import app.log.AppLog;
import storage.CacheStore;

import org.json.JSONException;
import org.json.JSONObject;

public class BuoyHideCacheManager {
    /**
     * getHideMode falls back to 0, the value of MODE_0, when no record can be read.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    private static final String TAG = "BuoyHideCacheManager";
    private static final String HIDE_EVENT_NAME = "buoyHideEvent";
    private static final String HIDE_PID_KEY = "hide_pid_key";
    private static final String HIDE_MODE_KEY = "hide_mode_key";
    private static BuoyHideCacheManager sInstance;
    private CacheStore cacheStore;

    public static synchronized BuoyHideCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new BuoyHideCacheManager();
        }
        return sInstance;
    }


    /**
     * save key = packageName + appId
     * value .hide_pid_key = pid of the app's process
     * value .hide_mode_key = hide mode
     */
    public void saveHideEvent(Context context, AppInfo appInfo, int mode) {
        if (context == null || appInfo == null) {
            AppLog.warn(TAG, "saveHideBuoyEvent, params invalid");
            return;
        }

        String packageName = appInfo.getPackageName();
        int pidCode = getPid(context, packageName);
        String buoyHideKey = buildCacheKey(appInfo);
        if (TextUtils.isEmpty(buoyHideKey)) {
            return;
        }

        try {
            JSONObject object = new JSONObject();
            // The pid is stored as a string, so isAppRelaunched compares it with string equality.
            object.put(HIDE_PID_KEY, String.valueOf(pidCode));
            object.put(HIDE_MODE_KEY, mode);
            // This overwrites any earlier record under the same key.
            getCacheStore(context).putString(buoyHideKey, object.toString());
            AppLog.info(TAG, "saveHideBuoyEvent,packageName = " + packageName + ",appId = " + appInfo.getAppId());
        } catch (JSONException e) {
            AppLog.warn(TAG, "saveHideBuoyEvent,meet JSONException");
        }
    }

    private String buildCacheKey(AppInfo appInfo) {
        // Plain concatenation with no separator: package "pkg.game" and appId "42" give
        // "pkg.game42". A null appInfo gives a null key.
        return appInfo != null ? appInfo.getPackageName() + appInfo.getAppId() : null;
    }

    public void removeHideEvent(Context context, AppInfo appInfo) {
        if (context == null || appInfo == null) {
            AppLog.info(TAG, "removeHideBuoyEvent failed," + "context=null?" + (context == null) + ",appInfo=null?" + (appInfo == null));
            return;
        }
        String buoyHideKey = buildCacheKey(appInfo);
        getCacheStore(context).remove(buoyHideKey);
    }

    /**
     * check has BuoyHideKey in cache
     *
     * @return true if the key is in cache, false otherwise
     */
    public boolean hasHideEvent(Context context, AppInfo appInfo) {
        boolean hasHideBuoyKey = false;
        // The key is computed before the null checks, which is possible because buildCacheKey
        // tolerates a null appInfo.
        String buoyHideKey = buildCacheKey(appInfo);
        if (context == null || appInfo == null || TextUtils.isEmpty(buoyHideKey)) {
            AppLog.warn(TAG, "context = " + context + ",BuoyHideKey = " + buoyHideKey);
            return hasHideBuoyKey;
        }

        String cacheValue = getCacheStore(context).getString(buoyHideKey);
        // Any non-empty stored string counts as a hide event; its JSON is not parsed.
        if (!TextUtils.isEmpty(cacheValue)) {
            AppLog.warn(TAG, "the app has hide event, app info = " + appInfo.toString());
            hasHideBuoyKey = true;
        }
        return hasHideBuoyKey;
    }

    /**
     * check app process relaunched: if current process pid is not equal to the pid in cache
     * then the app process was relaunched
     * key = packageName + appId
     *
     * @return true if the cached pid differs from the current pid
     */
    public boolean isAppRelaunched(Context context, AppInfo appInfo) {
        boolean isAppRelaunched = false;
        String buoyHideKey = buildCacheKey(appInfo);
        if (appInfo == null || context == null || TextUtils.isEmpty(buoyHideKey)) {
            AppLog.warn(TAG, "context = " + context + ",BuoyHideKey = " + buoyHideKey);
            return isAppRelaunched;
        }

        String cachePid;
        try {
            String cacheValue = getCacheStore(context).getString(buoyHideKey);
            JSONObject object = new JSONObject(cacheValue);
            cachePid = object.getString(HIDE_PID_KEY);
        } catch (JSONException e) {
            AppLog.info(TAG, "isAppRelaunch, meet exception");
            return isAppRelaunched;
        }

        if (TextUtils.isEmpty(cachePid)) {
            AppLog.info(TAG, "not has hide event, return app not relaunch");
            return isAppRelaunched;
        }

        String packageName = appInfo.getPackageName();
        String currentPid = String.valueOf(getPid(context, packageName));
        // A cached "4321" against a current "5678" means the process was restarted, so true is
        // returned.
        if (cachePid.equals(currentPid)) {
            AppLog.info(TAG, "has hide event, package name = " + packageName + ",cachePid=" + cachePid + ",currentPid" + currentPid);
        } else {
            AppLog.info(TAG, "has hide event, package name = " + packageName + ",cachePid=" + cachePid + ",currentPid" + currentPid);
            isAppRelaunched = true;
        }
        return isAppRelaunched;
    }


    private int getPid(Context context, String packageName) {
        // The int returned here is stringified both when saving and when comparing.
        return PackageManagerHelper.aZ(context, packageName);
    }

    public void clear(Context context) {
        if (context == null) {
            return;
        }
        getCacheStore(context).clear();
    }


    /**
     * Created once from the first context; contexts passed in later calls do not replace it.
     */
    private CacheStore getCacheStore(Context context) {
        if (cacheStore == null) {
            cacheStore = new CacheStore(context, HIDE_EVENT_NAME);
        }
        return cacheStore;
    }

    public int getHideMode(Context context, String appId, String packageName) {
        int hideMode = 0;
        // The key must be built in the same order as buildCacheKey, package then appId, to find
        // the saved record.
        String hideKey = packageName + appId;
        if (context == null || TextUtils.isEmpty(hideKey)) {
            AppLog.warn(TAG, "context = " + context + ",BuoyHideKey = " + hideKey);
            return hideMode;
        }
        String cacheValue = getCacheStore(context).getString(hideKey);
        try {
            JSONObject object = new JSONObject(cacheValue);
            hideMode = object.getInt(HIDE_MODE_KEY);
        } catch (JSONException e) {
            AppLog.info(TAG, "isAppRelaunch, meet exception");
            return hideMode;
        }
        return hideMode;
    }
}
