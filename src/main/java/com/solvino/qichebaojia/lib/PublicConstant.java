/*
 * Holds process-wide constants and mutable shared state in a single-value enum used as a
 * singleton. Most fields are static. `BjInitializer.init()` fills the paths, image options, server
 * addresses and brand map, so those fields stay at their defaults or null until it runs. A static
 * block fills the ordered price-range table and the instance's cache config when the class loads.
 * Helper methods compare the host package name against the two known packages.
 */
package com.solvino.qichebaojia.lib;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils;

import com.solvino.qichebaojia.lib.data.PriceRange;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum PublicConstant {
    INSTANCE;

    public static final String DES_KEY = "YOUR_DES_KEY";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public static final String SD_DIR = "maichebaodian";

    public static final String TAG = "bjzj";
    /**
     * Caps on list sizes used by features elsewhere; they are not enforced in this class.
     */
    public static final int HISTORY_COUNT = 20;
    public static final int SEARCH_HISTORY_COUNT = 30;
    public static final int FAVORITE_COUNT = 50;
    public static final int COMPARE_CONTENT_COUNT = 20;
    /**
     * Comparison needs between 2 and 10 entries.
     */
    public static final int COMPARE_COUNT_MIN = 2;
    public static final int COMPARE_COUNT_MAX = 10;

    public static final String PHONE_CALL_GROUP = "YOUR_PHONE_CALL_GROUP_ID";

    /**
     * Registration id used by `BjInitializer.initJupiter()`; it is separate from the preference
     * value returned by `getEventId()`.
     */
    public static final String EVENT_ID = "maichebaodian";
    public static final String MY_PACKAGE_NAME_MCBD = "com.solvino.qichebaojia";
    public static final String MY_PACKAGE_NAME_ZHANG_BEN = "cn.callalin.android.kaka.accountbook";

    public static final int YOU_DIAN_HAO_TAB_INDEX = 5;

    //车型库 口碑口碑评测
    public static final int KOU_BEI_TAB_INDEX = 3;

    /**
     * 第一次进入应用标识（App下次被回收前）
     */
    public static boolean isFirstEnterApp = false;

    /**
     * Empty until `BjInitializer.init()` reads it from preferences or resources.
     */
    public static String apiServer = "";
    public static String apiServerErshouche = "";
    public static String secondCarParamServer = "http://192.168.0.44:8888/";
    public static String secondCarParamApi = "api/open/car/car-compare.htm?carIds=";

    public static String appName = "买车宝典";
    /**
     * Default sizes in pixels, kept mutable so other code can replace them with measured values.
     */
    public static int actionBarHeight = 96;
    public static int statusBarHeight = 50;
    public static boolean hasFlymeSmartBar = false;
    public static List<String> letterIndexData = new ArrayList<>();
    /**
     * True only after `init()` finds the root folder on external storage.
     */
    public static boolean myFolderExist = false;

    public static final String ERSHOUCHE_ACTIVITYSTARTER_PROTOCOL_CARLIST = "http://esc.nav.example/car/list";
    public static final String ERSHOUCHE_ACTIVITYSTARTER_PROTOCOL_CARDETAIL = "http://esc.nav.example/car/detail";

    public static final String FROM ="from";

    /**
     * Intent action strings and activity class names used to start screens by name.
     */
    public static final class action {
        public static final String ACTION_TO_CAR_LIBRARY = "com.solvino.qichebaojia.ACTION_TO_CAR_LIBRARY";
        public static final String ACTION_FIRST_USER_INFO_FINISH = "com.solvino.qichebaojia.ACTION_FIRST_USER_INFO_FINISH";
        public static final String ACTION_REMOVE_RECOMMEND_BRAND = "com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_BRAND";
        public static final String ACTION_REMOVE_RECOMMEND_SERIAL = "com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_SERIAL";
        public static final String ACTION_LOCATION_CHANGED = "com.solvino.qichebaojia.ACTION_LOCATION_CHANGED";
        public static final String ACTION_REMOVE_RECOMMEND_NEW_CAR_SERIAL = "com.solvino.qichebaojia.ACTION_REMOVE_RECOMMEND_NEW_CAR_SERIAL";
        public static final String FIT_CHOOSE_ACTIVITY = "com.solvino.qichebaojia.lib.xuanche.XuanCheActivity";
        public static final String PAI_HANG_BANG_ACTIVITY = "com.solvino.qichebaojia.lib.paihangbang.PaiHangBangActivity";
        //车库
        public static final String GARAGE_ACTIVITY = "com.solvino.qichebaojia.lib.other.mycar.MyGarageActivity";

        public static final String WORK_FLOW_ACTIVITY = "com.solvino.qichebaojia.workflow.INIT_ACTIVITY";
    }

    /**
     * A `LinkedHashMap` keeps insertion order, so iteration yields the ranges from the static
     * block in that order, and price pickers can rely on it.
     */
    public static final LinkedHashMap<String, PriceRange> PRICE_RANGES = new LinkedHashMap<>();

    public static List<String> sloganList;

    public static DisplayImageOptions displayImageOptions;


    public static DisplayImageOptions displayImageOptionsSquare;
    public static DisplayImageOptions displayImageOptionsRound;
    public static DisplayImageOptions displayImageOptionsGravatar;
    public static ImageLoaderConfiguration imageLoaderConfiguration;
    public static DisplayImageOptions onlyDiskCacheImageOptions;

    /**
     * These three fields are null until `init()` runs. Both cache paths end up under the image
     * loader's cache directory.
     */
    public static String path;//文件夹路径
    public static String pathImageCache;//图片缓存路径
    public static String pathJsonCache;//json缓存路径
    public static final int VIEW_PAGER_MARGIN = 0;

    /**
     * Non-null only for other host packages whose asset loaded without an I/O error.
     */
    public static Map<Integer, String> brandBToMMaping;

    /**
     * Instance field, reached as `INSTANCE.cacheConfig`, and set in the static block.
     */
    public CacheConfig cacheConfig;

    static {
        // The size check keeps the 13 ranges from being added twice. Any two ranges with the same
        // key would collapse into one entry.
        if (PRICE_RANGES.size() == 0) {
            PRICE_RANGES.put(PriceRange.Price_other.getPriceRangeKey(), PriceRange.Price_other);
            PRICE_RANGES.put(PriceRange.Price_lessThan5.getPriceRangeKey(), PriceRange.Price_lessThan5);
            PRICE_RANGES.put(PriceRange.Price_5to8.getPriceRangeKey(), PriceRange.Price_5to8);
            PRICE_RANGES.put(PriceRange.Price_8to10.getPriceRangeKey(), PriceRange.Price_8to10);
            PRICE_RANGES.put(PriceRange.Price_10to15.getPriceRangeKey(), PriceRange.Price_10to15);
            PRICE_RANGES.put(PriceRange.Price_15to20.getPriceRangeKey(), PriceRange.Price_15to20);
            PRICE_RANGES.put(PriceRange.Price_20to25.getPriceRangeKey(), PriceRange.Price_20to25);
            PRICE_RANGES.put(PriceRange.Price_25to35.getPriceRangeKey(), PriceRange.Price_25to35);
            PRICE_RANGES.put(PriceRange.Price_35to50.getPriceRangeKey(), PriceRange.Price_35to50);
            PRICE_RANGES.put(PriceRange.Price_50to70.getPriceRangeKey(), PriceRange.Price_50to70);
            PRICE_RANGES.put(PriceRange.Price_70to100.getPriceRangeKey(), PriceRange.Price_70to100);
            PRICE_RANGES.put(PriceRange.Price_100to150.getPriceRangeKey(), PriceRange.Price_100to150);
            PRICE_RANGES.put(PriceRange.Price_moreThan150.getPriceRangeKey(), PriceRange.Price_moreThan150);
        }
        // Runs after the enum constant exists, so `INSTANCE` is non-null here.
        INSTANCE.cacheConfig = CacheConfig.getDefault();
    }

    /**
     * True for any package other than the two known ones, including builds under a renamed
     * package.
     */
    public static boolean isForOtherApp() {
        String packageName = CallalinConfig.getContext().getPackageName();
        return !PublicConstant.MY_PACKAGE_NAME_MCBD.equals(packageName) &&
                !PublicConstant.MY_PACKAGE_NAME_ZHANG_BEN.equals(packageName);
    }

    public static boolean isPackageZhangben() {
        String packageName = CallalinConfig.getContext().getPackageName();
        return PublicConstant.MY_PACKAGE_NAME_ZHANG_BEN.equals(packageName);
    }

    public static boolean isPackageMaichebaodian() {
        String packageName = CallalinConfig.getContext().getPackageName();
        return PublicConstant.MY_PACKAGE_NAME_MCBD.equals(packageName);
    }

    public static String getEventId() {
        // Reads "event_id" from the "mcbd" preference file and returns "click" when nothing is
        // saved.
        return PreferenceUtils.getString("mcbd", "event_id", "click");
    }
}
