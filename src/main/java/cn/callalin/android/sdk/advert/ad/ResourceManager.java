/*
 * Keeps a list of ad ids in shared preferences and periodically preloads their images. A
 * main-looper handler message triggers doPreload, which asks ResourceApi for image URLs on
 * AdTaskManager and loads each one synchronously; slowCheck then re-arms the timer, so checks
 * repeat until stop. init wipes the stored ids whenever the app's version code changes, and
 * addToPreload appends new ids off the main thread. Every read and write of the id list
 * synchronizes on the singleton.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.api.ResourceApi;
import cn.callalin.android.sdk.advert.utils.AdImageLoader;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * AdView图片预加载管理器
 */
class ResourceManager {

    private static ResourceManager instance;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    private ResourceManager() {
    }

    public static final String SEE_WHAT_SEE = "__see_what_see__";
    private static final int WHAT_THE_FK = 1988;
    /**
     * Delays are in milliseconds: DELAY_SHORT is 3 seconds, and DELAY_DEFAULT starts at one hour
     * and is replaced by setPreloadCheckDuration.
     */
    public static final int DELAY_SHORT = 3000;
    private static int DELAY_DEFAULT = 3600000;
    private static final String SEE_VERSION = "__see_version__";
    private static final String SEE_JSON = "__see_json__";

    private final AdLogger logger = new AdLogger(this);
    private final AdOptions opt = new AdOptions.Builder(-1).build();
    /**
     * Preferences are opened from CallalinConfig's context once, when the singleton is created.
     */
    private final SharedPreferences sp = CallalinConfig.getContext().getSharedPreferences(SEE_WHAT_SEE, Context.MODE_PRIVATE);
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == WHAT_THE_FK) {
                doPreload();
                // Re-arming with the default delay here means a quickCheck fires once after 3
                // seconds and later checks fall back to the longer period.
                slowCheck();
            }
        }
    };
    private final WeakReference<Handler> handlerRef = new WeakReference<>(handler);

    public void addToPreload(final long adId) {
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Locking the singleton makes load, add and persist one step, so two concurrent
                // calls cannot overwrite each other's id. The nested synchronized methods reenter
                // the same lock.
                synchronized (ResourceManager.this) {
                    //新增ad id
                    List<Long> adIds = loadAdIds();
                    if (adIds == null) {
                        adIds = new ArrayList<>();
                    }
                    // An id that is already stored is skipped, so nothing is written.
                    if (!adIds.contains(adId)) {
                        logger.info("add ad id:" + adId);
                        adIds.add(adId);
                        persist(adIds);
                    }
                }
            }
        });
    }

    public void init() {
        clearIdsByVersion();
    }

    /**
     * 根据版本清除数据
     */
    private void clearIdsByVersion() {
        int lastVersion = sp.getInt(SEE_VERSION, -1);
        int currentVersion = getVersionCode();
        // When the version code cannot be read it is -1, which matches the default for a first
        // run, so no clear happens in that case.
        if (currentVersion != lastVersion) {
            sp.edit().putString(SEE_JSON, null).apply();
            sp.edit().putInt(SEE_VERSION, currentVersion).apply();
            logger.warn("remove all preload ids cause of version different,current:" + currentVersion
                    + ",lastTime:" + lastVersion);
        } else {
            logger.info("version same.");
        }
    }

    private int getVersionCode() {
        int versionCode = -1;
        try {
            PackageInfo info = CallalinConfig.getContext().getPackageManager().getPackageInfo(CallalinConfig.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void slowCheck() {
        // Stopping first removes any pending check, so at most one scheduled check exists after
        // each call.
        stop();
        newDelayCheckAction(DELAY_DEFAULT);
        logger.info("started.");
    }

    public void quickCheck() {
        stop();
        newDelayCheckAction(DELAY_SHORT);
        logger.info("quickCheck.");
    }

    private void newDelayCheckAction(int delay) {
        Handler wHandler = handlerRef.get();
        if (wHandler != null) {
            logger.info("delay new check action for " + delay);
            Message message = wHandler.obtainMessage(WHAT_THE_FK);
            wHandler.sendMessageDelayed(message, delay);
        }
    }

    public void stop() {
        Handler wHandler = handlerRef.get();
        if (wHandler != null) {
            wHandler.removeMessages(WHAT_THE_FK);
            logger.info("clear");
        }
    }

    /**
     * Returns null when nothing is stored or the JSON cannot be parsed as longs.
     */
    private synchronized List<Long> loadAdIds() {
        String json = sp.getString(SEE_JSON, null);
        List<Long> adIds = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                adIds = JSON.parseArray(json, Long.class);
                logger.info("loaded:" + adIds);
            } catch (Exception e) {
                //ignore
            }
        }
        return adIds;
    }

    private synchronized void persist(List<Long> adIds) {
        // An empty list is never written, so this method cannot reduce the stored ids to none.
        if (!CollectionUtils.isEmpty(adIds)) {
            String json = JSON.toJSONString(adIds);

            //避免空json
            if (!StringUtils.isEmpty(json)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(SEE_JSON, json).apply();
                logger.info("persist:" + adIds);
            }
        }
    }

    private void doPreload() {
        logger.info("slowCheck to preload...");

        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ResourceApi resourceApi = new ResourceApi(opt);
                    List<String> images = resourceApi.getPreloadImages(loadAdIds());
                    if (!CollectionUtils.isEmpty(images)) {
                        logger.info("get " + images.size() + " images");
                        long preloadDuration = 0;
                        // Each spend runs from the end of the previous load to the end of this
                        // one, so preloadDuration adds up to the whole loop's time: loads of 200
                        // and 300 ms report 500.
                        long lastEnd = System.currentTimeMillis();
                        for (String url : images) {
                            logger.info("preload image synchronized:" + url);
                            AdImageLoader.loadImageSync(url);
                            long startOfThis = System.currentTimeMillis();
                            long spend = startOfThis - lastEnd;
                            logger.info("preload success within " + spend + " ms");
                            preloadDuration += spend;
                            lastEnd = startOfThis;
                        }
                        logger.info("preload done within " + preloadDuration + " ms");
                    }
                } catch (Exception anything) {
                    anything.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置预加载图片的检查周期
     *
     * @param duration 秒级别
     */
    public void setPreloadCheckDuration(int duration) {
        // Seconds are clamped to at least 1 and stored as milliseconds, so 0 becomes 1000 ms, and
        // the int product wraps for values above 2147483. The new period takes effect at once
        // through slowCheck.
        if (duration < 1) {
            duration = 1;
        }
        DELAY_DEFAULT = duration * 1000;
        slowCheck();
    }

    public int getPreloadCheckDuration() {
        // Integer division turns the stored milliseconds back into whole seconds.
        return DELAY_DEFAULT / 1000;
    }
}
