package cn.callalin.wz.android.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.jifen.lib.signin.SignInManager;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.push.PushManager;
import cn.callalin.android.qichetoutiao.lib.ToutiaoManager;
import cn.callalin.xiaomi.android.wz.WeizhangAppInitializer;
import cn.callalin.xiaomi.android.wz.config.CityConfig;

import com.tencent.bugly.crashreport.CrashReport;

import calmetec.navigation.AreaNameResolver;

/**
 * Application entry point built on CallalinApplication. attachBaseContext loads MultiDex on older
 * platforms before any other setup. In the main process, initMainProcess sets up crash reporting,
 * payment and the news SDK, then runs the foreground initializer. It then hands the background
 * initializer and two sign-in tips to CallalinConfig.execute and starts push. The other-process
 * and background hooks do nothing, and the area name comes from the configured city code. Two
 * static maps hold screens and shared objects for the lifetime of the process.
 */
public class MyApplication extends CallalinApplication {

    /** Open screens of the older violation screens by class, and their shared objects by key. */
    public static final java.util.Map activities = new java.util.HashMap();
    /**
     * This is a plain HashMap without synchronization, so concurrent access from several threads
     * needs outside locking.
     */
    private static final java.util.Map cache = new java.util.HashMap();

    /**
     * Returns the stored object and removes it in the same call, so a second call with the same
     * key returns null.
     */
    public static Object removeCache(String key) {
        return cache.remove(key);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // From API 21 the runtime loads multiple dex files by itself, so MultiDex is installed
        // only below that level.
        if (Build.VERSION.SDK_INT < 21) {
            MultiDex.install(this);
        }
    }

    @Override
    public String getAreaName() {
        return AreaNameResolver.toAreaName(CityConfig.getCityCode());
    }

    @Override
    protected void initMainProcess() {
        initSdks(this);
        WeizhangAppInitializer.initForeground2(this);
        // The background initializer and both tips are queued together in one Runnable, so the
        // tips are added only after initBackground2 returns.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                WeizhangAppInitializer.initBackground2(MyApplication.this);
                SignInManager.getInstance().addTip(0, "今日签到领油卡等好礼, 机不可失哦~");
                SignInManager.getInstance().addTip(0, "想要更懂车, 还得坚持签到玩App~");
            }
        });
        PushManager.getInstance().init();
    }

    @Override
    protected void initOtherProcess() {
    }

    @Override
    protected void initInBackground() {
    }

    /**
     * Public and static, so the same SDK setup can be run against any Application instance.
     */
    public static void initSdks(Application application) {
        // The Bugly app id is read from a string resource, and the last argument false turns off
        // Bugly's debug mode.
        CrashReport.initCrashReport(application, application.getResources().getString(R.string.bugly_id), false);
        PayManager.doInit("YOUR_WECHAT_APP_ID");
        ToutiaoManager.init(application);
    }

}
