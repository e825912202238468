/*
 * Starts the app's libraries in two phases and keeps process-wide static state: a key-value cache
 * and a map of open activities. initBackground creates the AppComponents holder and sets up
 * configuration, the violation client and vehicle data. initForeground records the instance and
 * starts the SDKs that need a Context. Other classes reach the shared state through the static
 * accessors, so it lasts as long as the process does.
 */
package cn.callalin.xiaomi.android.wz;

import android.app.Activity;

import cn.callalin.android.busybox.lib.BusyboxManager;
import cn.callalin.android.comment.CommentPermission;
import cn.callalin.android.common.setup.CommonSetup;
import cn.callalin.android.core.config.BaseApplication;
import cn.callalin.android.core.stat.StatManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.feedback.AppConfig;
import cn.callalin.android.share.ShareAuth;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.weizhanglib.config.WeizhangConfig;
import cn.callalin.android.weizhanglib.data.VehicleDataManager;
import cn.callalin.sdk.weizhang.api.client.WeizhangClient;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MyApplication extends BaseApplication {

    /**
     * Set in initForeground, so getInstance returns null until that phase has run.
     */
    private static MyApplication instance;

    private static AppComponents appComponents;

    /**
     * Raw map whose values must be Activity instances, because finishAllActivities casts each one.
     */
    public static final Map activities = new HashMap();

    /**
     * Values stay here until removeCache is called for their key; a put with an existing key
     * replaces the old value.
     */
    private static final Map cache = new HashMap();

    public static void putCache(String key, Object value) {
        cache.put(key, value);
    }

    public static Object getCache(String key) {
        return cache.get(key);
    }

    public static Object removeCache(String key) {
        return cache.remove(key);
    }

    /**
     * Calls finish on every value but leaves the entries in the map, so removing them is up to
     * whoever added them.
     */
    public static void finishAllActivities() {
        for (Map.Entry entry : (Set<Map.Entry>) activities.entrySet()) {
            Activity activity = (Activity) entry.getValue();
            activity.finish();
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void initComponents() {
        appComponents = new AppComponents();
        CommonSetup.init();
        ShareManager.getInstance().init();
        LogUtils.level = 3;
    }

    @Override
    protected void initBackground() {
        super.initBackground();
        initComponents();
        // If any of these three steps throws, the steps after it are skipped, but the exception is
        // only printed and startup goes on.
        try {
            AppConfig.init("weizhang");

            WeizhangClient.getInstance().init();
            VehicleDataManager.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initForeground() {
        // Assigned before super.initForeground so that getInstance already returns this while the
        // superclass and the SDKs below start.
        instance = this;
        super.initForeground();
        ShareSDK.initSDK(this);
        WeizhangConfig.init(this);
        SDKInitializer.initialize(this);
        try {
            CommentPermission.init(this, "http://comments.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatManager.init(this);
        // initComponents sets this level to 3, so the value that stays is the one set by whichever
        // phase runs last.
        LogUtils.level = 100;
        ShareAuth.init(this);
        BusyboxManager.init(this, 1);
    }

    public AppComponents getAppComponents() {
        return appComponents;
    }
}
