/*
 * Sets up the bitauto module. A static block installs the default cache config. The one-time
 * foreground step then fills Constant from resources, creates the image and JSON cache directories
 * and registers common request params. It also starts the area manager, Jupiter events, the
 * protocol register and RendaVik. The background step seeds the response cache from bundled asset
 * JSON under fixed store names, checking for files under the JSON cache path that initialize
 * stores in Constant. getJupiterManager builds the event manager on demand if nothing has built it
 * yet.
 */
package cn.callalin.bitauto;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.d.CommonParams;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.AppInitializer;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.jupiter.JupiterEventManager;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventOptions;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.handler.AskPriceHandler;
import cn.callalin.bitauto.jupiter.handler.CommitUserInfoHandler;
import cn.callalin.bitauto.jupiter.handler.FavoriteBrandHandler;
import cn.callalin.bitauto.jupiter.handler.FavoriteLevelHandler;
import cn.callalin.bitauto.jupiter.handler.FavoritePriceHandler;
import cn.callalin.bitauto.jupiter.handler.HasHistoryHandler;
import cn.callalin.bitauto.jupiter.handler.LoginAndBrowseCarsHandler;
import cn.callalin.bitauto.jupiter.handler.UseMoreThan3DayHandler;
import cn.callalin.bitauto.protocol.StartProtocolRegister;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *
 * @desc   公共初始化程序
 *
 */
public class BitautoInitializer extends AppInitializer {
    /**
     * Seconds in one day (86400). copyDataBase adds it, times 1000, to the current time to get the
     * check timestamp.
     */
    private static final int CHECK_TIME = 60 * 60 * 24;
    /**
     * Event manager registered under "yiche". It stays null until initialJupiter runs, and
     * getJupiterManager uses that null as its trigger to build it.
     */
    private static JupiterEventManager jupiterManager;

    static {
        // 设置一下默认的缓存配置
        Constant.getInstance().setCacheConfig(CacheConfig.getDefault());
    }

    /**
     * Builds the event options and registers them with the shared JupiterManager under "yiche"
     * with a new LocalJupiterStorage. It then attaches eight handlers, six of which share that
     * same storage instance. Every call creates a new storage and registers again.
     */
    private static void initialJupiter() {
        LocalJupiterStorage localJupiterStorage = new LocalJupiterStorage();
        // Jupiter事件定义
        EventOptions jupiterOptions = new EventOptions();
        // Each event is a path with a display label. All of them are added before register, which
        // receives the finished options.
        jupiterOptions.addEvent("/event/yiche/ask_price", "询价事件");
        jupiterOptions.addEvent("/event/yiche/commit_user_info", "提交用户信息事件");
        jupiterOptions.addEvent("/event/yiche/look_over_carSerial_event", "查看车系事件");
        jupiterOptions.addEvent("/event/yiche/look_over_carType_event", "查看车型事件");
        jupiterOptions.addEvent("/event/yiche/user_product", "使用产品事件");
        jupiterOptions.addEvent("/event/yiche/look_over_history_event", "查看浏览记录车系数据事件");
        // This local shadows the static field of the same name; the final setAuthToken call runs on this
        // JupiterManager instance, not on the manager stored in the field.
        JupiterManager jupiterManager = JupiterManager.getInstance();
        BitautoInitializer.jupiterManager = jupiterManager.register(
                "yiche",
                localJupiterStorage,
                jupiterOptions);

        BitautoInitializer.jupiterManager.addHandler(new AskPriceHandler(localJupiterStorage));
        BitautoInitializer.jupiterManager.addHandler(new CommitUserInfoHandler(localJupiterStorage));
        BitautoInitializer.jupiterManager.addHandler(new FavoriteBrandHandler(localJupiterStorage));
        BitautoInitializer.jupiterManager.addHandler(new FavoriteLevelHandler(localJupiterStorage));
        BitautoInitializer.jupiterManager.addHandler(new FavoritePriceHandler(localJupiterStorage));
        BitautoInitializer.jupiterManager.addHandler(new UseMoreThan3DayHandler(localJupiterStorage));
        BitautoInitializer.jupiterManager.addHandler(new HasHistoryHandler());
        BitautoInitializer.jupiterManager.addHandler(new LoginAndBrowseCarsHandler());
        // The token is read from the current account at this moment, so it is null when no user is
        // signed in.
        jupiterManager.setAuthToken(getAuthToken());
    }

    /**
     * Returns the current user's auth token, or null when AccountManager reports no current user.
     */
    public static String getAuthToken() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        return authUser == null ? null : authUser.getAuthToken();
    }

    /**
     * Runs initialJupiter only while the field is still null, so callers get a manager even if
     * foreground init has not run.
     */
    public static JupiterEventManager getJupiterManager() {
        if (jupiterManager == null) {
            initialJupiter();
        }
        return jupiterManager;
    }

    /**
     * Shared instance. The initialization state is kept in static fields, not on this object.
     */
    public static final BitautoInitializer INSTANCE = new BitautoInitializer();

    /**
     * Set before the foreground work starts, so any later call to onInitForeground returns at
     * once, even if that work threw.
     */
    private static boolean foregroundInitialized = false;

    @Override
    protected void onInitForeground() {
        if (!foregroundInitialized) {
            foregroundInitialized = true;

            // initialize runs first, putting API servers, version and cache paths into Constant
            // before the area manager, Jupiter and protocol setup run.
            initialize();
            // Called only to create the singleton; the returned instance is not kept.
            BitAutoAreaManager.getInstance();
            // Calls initialJupiter directly, replacing any manager that getJupiterManager may
            // already have built.
            initialJupiter();
            StartProtocolRegister.register();
            cn.callalin.rendavik.android.core.RendaVikInitializer.init(CallalinConfig.getContext());
        }
    }

    /**
     * Seeds cached responses from assets. Grouped brands are copied while the "v_1.10" flag is
     * unset, and after that only when their file under the JSON cache path is missing. The city
     * list is copied whenever its file is missing. The flag is set last, so an exception thrown
     * before it leaves the flag unset and the first-run copy repeats next time.
     */
    @Override
    protected void onInitBackground() {
        try {
            if (!PreferenceUtils.getBoolean("bitauto", "v_1.10", false)) {
                copyDataBase(CallalinConfig.getContext(), "bitauto-get-grouped-brand", Constant.getInstance().getPathJsonCache(), "bitauto-get-grouped-brand");
            } else if (!(new File(Constant.getInstance().getPathJsonCache() + File.separator + "bitauto-get-grouped-brand")).exists()) {
                copyDataBase(CallalinConfig.getContext(), "bitauto-get-grouped-brand", Constant.getInstance().getPathJsonCache(), "bitauto-get-grouped-brand");
            }
            if (!(new File(Constant.getInstance().getPathJsonCache() + File.separator + "bitauto-get-all-city")).exists()) {
                copyDataBase(CallalinConfig.getContext(), "bitauto-get-all-city", Constant.getInstance().getPathJsonCache(), "bitauto-get-all-city");
            }
            PreferenceUtils.putBoolean("bitauto", "v_1.10", true);
        } catch (Exception ex) {
            Logger.logException("Exception", ex);
        }
    }

    /**
     * True once onInitForeground has begun its one-time work.
     */
    public static boolean isForegroundInitialized() {
        return foregroundInitialized;
    }

    /**
     * Public and unguarded, so it can run outside onInitForeground, and each call repeats every
     * step.
     */
    public static void initialize() {

        cn.callalin.bitauto.Constant.getInstance().setApiServer(CallalinConfig.getContext().getString(R.string.bitauto__api_server));
        cn.callalin.bitauto.Constant.getInstance().setApiServerErshouche(CallalinConfig.getContext().getString(R.string.bitauto__api_server_ershouche));

        String bitautoVersion = "";
        try {
            // getIdentifier returns 0 for an unknown name. A build without this resource therefore
            // keeps an empty version instead of failing.
            int resId = CallalinConfig.getContext().getResources().getIdentifier("bitauto__version", "string", CallalinConfig.getContext().getPackageName());
            if (resId > 0) {
                bitautoVersion = CallalinConfig.getContext().getResources().getString(resId);
            }
        } catch (Exception ex) {
            Logger.w("jin", null, ex);
        }
        cn.callalin.bitauto.Constant.getInstance().setBitautoVersion(bitautoVersion);

        File diskCacheDir = null;
        diskCacheDir = StorageUtils.getCacheDirectory(CallalinConfig.getContext());
        // Both cache directories sit under the image loader's cache directory, for example
        // cache/img and cache/json. Each path is stored in Constant whether or not mkdirs
        // succeeds.
        File imgCacheDir = new File(diskCacheDir.getAbsolutePath() + File.separator + "img");
        cn.callalin.bitauto.Constant.getInstance().setPathImgCache(imgCacheDir.getAbsolutePath());
        if (!imgCacheDir.exists()) {
            imgCacheDir.mkdirs();
        }
        File jsonCacheDir = new File(diskCacheDir.getAbsolutePath() + File.separator + "json");
        cn.callalin.bitauto.Constant.getInstance().setPathJsonCache(jsonCacheDir.getAbsolutePath());
        if (!jsonCacheDir.exists()) {
            jsonCacheDir.mkdirs();
        }

        // Registers values that CommonParams attaches to API requests; bitauto_version is read at request
        // time, so later changes to Constant take effect.
        CommonParams.put("interface_version", new CommonParams.ValueProvider() {
            @Override
            public String getValue() {
                // Sent as 2.0 on every request.
                return "2.0";
            }
        });

        CommonParams.put("bitauto_version", new CommonParams.ValueProvider() {
            @Override
            public String getValue() {
                return cn.callalin.bitauto.Constant.getInstance().getBitautoVersion();
            }
        });
    }

    /**
     * Reads an asset as text by joining its lines with no separator, so line breaks are dropped.
     * On an open or read failure it logs the error and returns whatever was read so far, and both
     * readers are closed in finally.
     */
    private static String readFromAssetFile(Context context, String fileName) {
        InputStream inputStream = null;
        BufferedReader bfReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = context.getAssets().open(fileName);
            bfReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while ((line = bfReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ex) {
            Logger.logException("Exception", ex);
        } finally {
            cn.callalin.android.core.utils.IOUtils.close(bfReader);
            cn.callalin.android.core.utils.IOUtils.close(inputStream);
        }
        return sb.toString();
    }

    // 将assets中的数据写入缓存
    private static void copyDataBase(Context context, String fileName, String cacheDir, final String storeName) throws IOException {
        // Parses the asset JSON into an ApiResponse and stores it as one cache entry under
        // storeName. Parse or store errors are logged, not thrown.
        String result = readFromAssetFile(context, fileName);
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            ApiResponse responseData = new ApiResponse(jsonObject);

            // The config carries the time providers and the store for this entry. Its key provider
            // ignores its input and returns storeName.
            CacheConfig cacheConfig = new CacheConfig.Builder()
                    // 缓存时间设置为最大值
                    .setCacheTimeProvider(new cn.callalin.android.core.api.cache.CacheTimeProvider() {
                        @Override
                        public int getCacheTime(ApiResponse responseData) {
                            return Integer.MAX_VALUE;
                        }
                    })
                            // 缓存有效期设置为一天
                    .setCheckTimeProvider(new cn.callalin.android.core.api.cache.CheckTimeProvider() {
                        @Override
                        public int getCheckTime(ApiResponse responseData) {
                            return CHECK_TIME;
                        }
                    })
                    .setCacheKeyProvider(new cn.callalin.android.core.api.cache.CacheKeyProvider() {
                        @Override
                        public String getCacheKey(String cacheKey) {
                            return storeName;
                        }
                    })
                    .setStore(new cn.callalin.android.core.api.cache.impl.ResponseStore.Builder()
                            .setDirectory(cn.callalin.android.core.api.cache.CacheUtils.getCacheDirectory(CallalinConfig.getContext()).getAbsolutePath())
                            .build())
                    .setCacheMode(CacheMode.AUTO)
                    .setFallbackToCache(true)
                    .build();
            long mayCurrentTimeFromServer = System.currentTimeMillis();
            CacheEntry responseCache = new CacheEntry();
            responseCache.setResponse(responseData);
            // With now = T ms, the cache timestamp is T + 2147483647 × 1000 ms, about 68 years
            // ahead, and it fits because 1000L makes the product a long. The check timestamp is T
            // + 86,400,000 ms, one day ahead.
            responseCache.setCacheTimestampMs(mayCurrentTimeFromServer + cacheConfig.getCacheTimeProvider().getCacheTime(responseData) * 1000L);
            responseCache.setCheckTimestampMs(mayCurrentTimeFromServer + cacheConfig.getCheckTimeProvider().getCheckTime(responseData) * 1000L);
            cacheConfig.put(storeName, responseCache);
        } catch (Exception ex) {
            Logger.logException("Exception", ex);
        }
    }

    /**
     * Same steps as the overload above, except the check interval in seconds is the checkTime
     * argument. For example, 3600 puts the check timestamp one hour ahead.
     */
    private static void copyDataBase(Context context, String fileName, String cacheDir, final String storeName, final int checkTime) throws IOException {
        String result = readFromAssetFile(context, fileName);
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            ApiResponse responseData = new ApiResponse(jsonObject);

            CacheConfig cacheConfig = new CacheConfig.Builder()
                    // 缓存时间设置为最大值
                    .setCacheTimeProvider(new cn.callalin.android.core.api.cache.CacheTimeProvider() {
                        @Override
                        public int getCacheTime(ApiResponse responseData) {
                            return Integer.MAX_VALUE;
                        }
                    })
                            // 缓存有效期由参数指定
                    .setCheckTimeProvider(new cn.callalin.android.core.api.cache.CheckTimeProvider() {
                        @Override
                        public int getCheckTime(ApiResponse responseData) {
                            return checkTime;
                        }
                    })
                    .setCacheKeyProvider(new cn.callalin.android.core.api.cache.CacheKeyProvider() {
                        @Override
                        public String getCacheKey(String cacheKey) {
                            return storeName;
                        }
                    })
                    .setStore(new cn.callalin.android.core.api.cache.impl.ResponseStore.Builder()
                            .setDirectory(cn.callalin.android.core.api.cache.CacheUtils.getCacheDirectory(CallalinConfig.getContext()).getAbsolutePath())
                            .build())
                    .setCacheMode(CacheMode.AUTO)
                    .setFallbackToCache(true)
                    .build();
            long mayCurrentTimeFromServer = System.currentTimeMillis();
            CacheEntry responseCache = new CacheEntry();
            responseCache.setResponse(responseData);
            responseCache.setCacheTimestampMs(mayCurrentTimeFromServer + cacheConfig.getCacheTimeProvider().getCacheTime(responseData) * 1000L);
            responseCache.setCheckTimestampMs(mayCurrentTimeFromServer + cacheConfig.getCheckTimeProvider().getCheckTime(responseData) * 1000L);
            cacheConfig.put(storeName, responseCache);
        } catch (Exception ex) {
            Logger.logException("Exception", ex);
        }
    }
}
