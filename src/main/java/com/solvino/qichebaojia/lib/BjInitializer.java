/*
 * Runs the library's one-time startup setup and keeps a lazily built event manager. `init()` reads
 * saved preferences and app resources into the static fields of `PublicConstant`, creates the
 * storage folders, and builds and installs the image-loader options and configuration. For host
 * packages other than the two known ones, it also loads a brand-to-logo map from a bundled JSON
 * asset. It then hands off to the protocol, account and other library initialisers.
 * `getJupiterManager()` builds its manager on first use, independent of `init()`.
 */
package com.solvino.qichebaojia.lib;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.jupiter.JupiterEventManager;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.event.EventOptions;
import cn.callalin.android.saturn.SaturnConfig;
import cn.callalin.rendavik.android.core.RendaVikInitializer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.chexingku.SynchroReiverManager;
import com.solvino.qichebaojia.lib.jupiter.LocalJupiterStorage;
import com.solvino.qichebaojia.lib.jupiter.handler.SelectPriceRangeHandler;
import com.solvino.qichebaojia.lib.protocol.StartProtocolRegister;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class BjInitializer {
    /**
     * Stays null until the first `getJupiterManager()` call, which builds it through
     * `initJupiter()`.
     */
    private static JupiterEventManager jupiterManager;
    public static final String API_SERVER_KEY = "api_server";

    public static final String URL_GET_HOT_SERIAL_LIST = "/api/open/v2/car-basic/get-hot-serial-list.htm";
    public static final String URL_GET_HOT_BRAND_LIST = "/api/open/v2/car-basic/get-hot-brand-list.htm";
    public static final String URL_GET_GROUPED_BRAND = "/api/open/v2/car-basic/get-grouped-brand.htm";
    public static final String URL_TABS_SHOW_DATA = "/api/open/v2/other-data/tabs-show-data.htm";

    /**
     * Request paths in the same order as `cacheStore`, so index i of this array pairs with index i
     * of that one.
     */
    public static String[] cacheUrl = {
            URL_GET_HOT_SERIAL_LIST,
            URL_GET_HOT_BRAND_LIST,
            URL_GET_GROUPED_BRAND,
            URL_TABS_SHOW_DATA
    };

    public static final String STORE_GET_HOT_SERIAL_LIST = "get-hot-serial-list";
    public static final String STORE_GET_HOT_BRAND_LIST = "get-hot-brand-list";
    public static final String STORE_GET_GROUPED_BRAND = "get-grouped-brand";
    public static final String STORE_TABS_SHOW_DATA = "other-data-tabs-show-data";


    /**
     * Storage names matching `cacheUrl` position by position; reordering one array without the
     * other breaks the pairing.
     */
    public static String[] cacheStore = {
            STORE_GET_HOT_SERIAL_LIST,
            STORE_GET_HOT_BRAND_LIST,
            STORE_GET_GROUPED_BRAND,
            STORE_TABS_SHOW_DATA
    };


    /**
     * Guards `init()` so the whole setup runs once per process.
     */
    private static boolean initialized = false;

    public synchronized static void init() {
        if (!initialized) {

            // Set before any work, so every later call returns at once, including when an earlier
            // run threw partway through.
            initialized = true;
            PublicConstant.isFirstEnterApp = PreferencePriceUtil.getUserInfoPrefs().bjFirstEnterApp().get();
            SynchroReiverManager.initAndRegisterSynchroReceiver(CallalinConfig.getContext());

            //初始化应用参数
            Resources res = CallalinConfig.getContext().getResources();
            Configuration conf = new Configuration();
            conf.setToDefaults();
            // Resets the resource configuration to framework defaults, such as font scale, before
            // any strings or dimensions are read below.
            res.updateConfiguration(conf, res.getDisplayMetrics());

            // A server address saved under `API_SERVER_KEY` in default preferences takes
            // precedence; otherwise the value bundled in resources is used.
            PublicConstant.apiServer = PreferenceManager.getDefaultSharedPreferences(CallalinConfig.getContext())
                    .getString(API_SERVER_KEY, CallalinConfig.getContext().getString(R.string.api_server));
            PublicConstant.apiServerErshouche = CallalinConfig.getContext().getString(R.string.api_server_ershouche);

            PublicConstant.path = getPath();
            // Both cache paths here point under the external-storage folder, but they are replaced
            // below by paths under the image loader's cache directory.
            PublicConstant.pathImageCache = getPath() + File.separator + "cache"
                    + File.separator + "img";
            PublicConstant.pathJsonCache = getPath() + File.separator + "cache"
                    + File.separator + "json";
            //创建根文件夹
            File fileDir = new File(getPath());
            // `mkdir` creates only the last path level, so it fails if the parent is missing.
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // `myFolderExist` becomes true only if the folder exists after the create attempt.
            if (fileDir.exists()) {
                PublicConstant.myFolderExist = true;
            }
            File cacheDir = StorageUtils.getCacheDirectory(CallalinConfig.getContext());

            //创建图片缓存文件夹，并设置缓存路径
            File picDir = new File(cacheDir.getAbsolutePath() + File.separator + "img");
            // The image cache path is this directory, which is also the disk cache passed to the
            // loader configuration below.
            PublicConstant.pathImageCache = picDir.getAbsolutePath();
            if (!picDir.exists()) {
                picDir.mkdirs();
            }

            //创建json缓存文件夹，并设置缓存路径
            File jsonDir = new File(cacheDir.getAbsolutePath() + File.separator + "json");
            PublicConstant.pathJsonCache = jsonDir.getAbsolutePath();
            if (!jsonDir.exists()) {
                jsonDir.mkdirs();
            }

            //初始化imageloader
            PublicConstant.displayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bj__img_03) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.bj__img_03) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.bj__img_03) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build(); // 创建配置过得DisplayImageOption对象
            // Same as the default options but with a square placeholder.
            PublicConstant.displayImageOptionsSquare = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bj__img_01) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.bj__img_01) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.bj__img_01) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build();
            // A corner radius of 200 px rounds small avatars into circles; these images are cached
            // in memory only, with no disk caching set.
            PublicConstant.displayImageOptionsRound = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bj__cxk_find_default_avatar_shape) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.bj__cxk_find_default_avatar_shape) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.bj__cxk_find_default_avatar_shape) // 设置图片加载/解码过程中错误时候显示的图片
                    .displayer(new RoundedBitmapDisplayer(200)) // 设置成圆角图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .build(); // 创建配置过得DisplayImageOption对象

            // Memory cache is 10 * 1024 * 1024 = 10485760 bytes, and the disk cache is 80 MB. LIFO
            // order loads the most recently requested images first, which suits fast scrolling
            // lists. Images go to MD5-named files in `picDir`.
            PublicConstant.imageLoaderConfiguration =
                    new ImageLoaderConfiguration.Builder(CallalinConfig.getContext())
                            .denyCacheImageMultipleSizesInMemory()
                            .threadPoolSize(10)
                            .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                            .memoryCacheSize(10 * 1024 * 1024)
                            .diskCache(new UnlimitedDiskCache(picDir, null, new Md5FileNameGenerator()))
                            .diskCacheSize(80 * 1024 * 1024)
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .defaultDisplayImageOptions(PublicConstant.displayImageOptions)
                            .build();

            // Used where images should not take memory; they are stored on disk only.
            PublicConstant.onlyDiskCacheImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bj__img_03) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.bj__img_03) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.bj__img_03) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(false) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build(); // 创建配置过得DisplayImageOption对象

            // Installs the configuration only if the shared loader is not yet initialised, so a
            // configuration set up elsewhere stays in effect.
            if (!ImageUtils.getImageLoader().isInited()) {
                ImageUtils.getImageLoader().init(PublicConstant.imageLoaderConfiguration);
            }

            PublicConstant.displayImageOptionsGravatar = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bj__me_gravatar) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.bj__me_gravatar) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.bj__me_gravatar) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build(); // 创建配置过得DisplayImageOption对象

            PublicConstant.appName = CallalinConfig.getContext().getResources().getString(R.string.app_name);

            // Runs only when the host package is neither of the two known package names.
            if (PublicConstant.isForOtherApp()) {
                try {
                    PublicConstant.brandBToMMaping = new HashMap<>();
                    // The asset holds a JSON object whose "RECORDS" array maps an integer brand id
                    // to a logo string. If a brand id repeats, the later record wins.
                    JSONObject jsnObj = JSON.parseObject(IOUtils.readString(CallalinConfig.getContext().getAssets().open("brandbtommapping"), "UTF-8"));
                    JSONArray brandbtommaping = jsnObj.getJSONArray("RECORDS");
                    for (int i = 0; i < brandbtommaping.size(); i++) {
                        JSONObject brandbtommapObj = brandbtommaping.getJSONObject(i);
                        PublicConstant.brandBToMMaping.put(
                                brandbtommapObj.getInteger("maichebaodianBrandId"),
                                brandbtommapObj.getString("bitautoLogo"));
                    }
                } catch (IOException e) {
                    // On read failure, the map is left null rather than partly filled, so callers
                    // must check for null.
                    PublicConstant.brandBToMMaping = null;
                    Logger.i("BjInitializer", e.getMessage());
                }
            }

            // These hand-offs run after the image loader and paths are set up.
            StartProtocolRegister.register();

            RendaVikInitializer.init(CallalinConfig.getContext());
            AccountManager.doInit();
            SaturnConfig.setAppName(CallalinConfig.getContext().getString(R.string.app_name));
            SaturnConfig.setDownloadUrl(CallalinConfig.getContext().getString(R.string.app_downloadurl));
        }
    }

    /**
     * Appends `SD_DIR` to the external storage root; for example, "/sdcard" gives
     * "/sdcard/maichebaodian". Returns "" if the root string is empty.
     */
    public static String getPath() {
        String path = Environment.getExternalStorageDirectory().toString();
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            return path + File.separator + PublicConstant.SD_DIR;
        }
    }

    /**
     * Builds the manager lazily on the first call; later calls return the same instance.
     */
    public static JupiterEventManager getJupiterManager() {
        if (jupiterManager == null) {
            initJupiter();
        }
        return jupiterManager;
    }

    /**
     * Registers one event type under `EVENT_ID`. The price-range handler gets the same storage
     * object the manager was registered with, so both work on one store.
     */
    private static void initJupiter() {
        LocalJupiterStorage storage = new LocalJupiterStorage();
        EventOptions config = new EventOptions();
        config.addEvent("event/maiche/select_price_range", "选择价格区间事件");
        jupiterManager = JupiterManager.getInstance().register(PublicConstant.EVENT_ID, storage, config);
        jupiterManager.addHandler(new SelectPriceRangeHandler(storage));
    }

}
