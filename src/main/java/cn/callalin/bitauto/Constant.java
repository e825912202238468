/*
 * Holds settings shared across the module: a lazily created singleton carries mutable runtime
 * values (API server addresses, storage paths, status bar height, host app, entrance tracking,
 * click timestamps), while static fields hold fixed keys, screen sizes read once at class load and
 * shared image-loader display options. Callers set the instance values through setters and read
 * them back anywhere through getInstance(). Nothing is synchronized, so each getter and setter is
 * a plain field read or write. Until a setter runs, the path getters return null and the API
 * server getters return an empty string.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.model.SecondEntrance;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量类
 */
public class Constant {

    /**
     * Private so that the holder class below is the only place an instance is created.
     */
    private Constant() {
    }

    /**
     * The holder is initialized only when getInstance() first touches it, and JVM class
     * initialization runs once, so concurrent first calls still share a single instance.
     */
    private static class SingletonHolder {
        private final static Constant INSTANCE = new Constant();
    }

    /**
     * 获得唯一实例
     */
    public static Constant getInstance() {
        return Constant.SingletonHolder.INSTANCE;
    }

    /**
     * API解析
     */
    private String apiServer = "", apiServerErshouche = "";

    /**
     * 基本路径
     */
    private String path;

    /**
     * 图片缓存的路径
     */
    private String pathImgCache;

    /**
     * 数据缓存的路径
     */
    private String pathJsonCache;

    /**
     * 状态栏高度
     */
    private int statusBarHeight = DEFAULT_STATUS_BAR_HEIGHT;

    /**
     * 车型字母排序接口
     */
    private List<String> letterIndexData = new ArrayList<String>();

    /**
     * 宿主App
     */
    private ParentApp parentApp = ParentApp.JKBD;

    /**
     * 一级入口
     */
    private FirstEntrance firstEntrance;
    /**
     * 二级入口
     */
    private SecondEntrance secondEntrance;

    /**
     * 当前二级入口被调用次数
     */
    private int secondEntranceTimes = 0;

    /**
     * 二级入口参数-运营
     */
    private String operateEntranceId;

    /**
     * 二级入口参数-运营
     */
    private String operateEntrance;

    /**
     * 缓存配置
     */
    private CacheConfig cacheConfig;

    /**
     * 首次点击的时间戳
     */
    private long beforeClickTime;

    /**
     * 二次点击的时间戳
     */
    private long afterClickTime;

    /**
     * 两次点击时长
     */
    private long elapseTime;

    /**
     * 易车模块版本
     */
    private String bitautoVersion = "5.0";

    /**
     * 汽车报价所独有的宿主App包名
     */
    public static final String MCBD_PACKAGE_NAME = "com.solvino.qichebaojia";

    /**
     * 汽车报价自己重定义了一个Action来响应启动Activity事件
     */
    public static final String ACTION_MCBD_ACTIVITY_STARTER = "cn.callalin.android.mcbd.ACTIVITY_STARTER";

    /**
     * 显示更多参数的版本支持,这个版本开始就会显示更多参数链接
     */
    public static final String MCBD_SHOW_MORE_PARAM_SUPPORT_VERSION = "2.3.2";

    /**
     * 有了更多车图这个版本就支持显示换颜色之类的功能了
     */
    public static final String MCBD_SHOW_MORE_PICTURE_SUPPORT_VERSION = "2.4.5";

    public static final String PHONE_CALL_GROUP = "YOUR_PHONE_CALL_GROUP";

    /**
     * Read once when the class initializes, from the system display metrics rather than an
     * Activity. These fields are not final, so they keep the load-time size unless some code
     * reassigns them.
     */
    public static int WIDTH_PIXELS = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int HEIGHT_PIXELS = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    public static int ACTION_BAR_HEIGHT = 96;
    public static boolean hasFlymeSmartBar = false;

    /**
     * Stored unconverted and passed through DisplayUtils.dip2px on each read. It is a compile-time
     * constant, so the instance field initializer that uses it sees 25 even though it is declared
     * further down.
     */
    private static final int DEFAULT_STATUS_BAR_HEIGHT = 25;
    public static final String EVENT_ID = "bitauto";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String SIGN_KEY_ORDER = "YOUR_SIGN_KEY";
    public static final String SIGN_KEY_ERSHOUCHE = "YOUR_SIGN_KEY_ERSHOUCHE";
    public static final String INTERFACE_VERSION = "2.0";
    public static final int SMALL_IMAGE_SIZE = 4;
    public static final String SHARE_NAME = "bitauto";
    public static final String DES_KEY = "YOUR_DES_KEY";

    public static final int VERIFY_CODE_LENGTH = 6;
    public static final int MOBILE_PHONE_LENGTH = 11;
    /**
     * Alias of MOBILE_PHONE_LENGTH, so both always hold the same value of 11.
     */
    public static final int MOBILE_LENGTH = MOBILE_PHONE_LENGTH;

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms, computed with long literals so the result is a long.
     */
    public static final long DAY_TIME_MILLIS = 24L * 3600L * 1000L;

    //主屏-购车计算
    public static final String MOON_ID_BUY_CAR_CALC = "moon403";
    //主屏-车型顶部
    public static final String MOON_ID_SPECS = "moon4";
    //主屏-车圖片列表
    public static final String MOON_ID_CAR_PIC_LIST = "moon401";
    //主屏-车图颜色列表
    public static final String MOON_ID_CAR_PIC_COLOR = "moon404";


    /**
     * Built during class initialization and shared by every caller. The same drawable is shown
     * while loading, for an empty URI and on failure, and images are cached in memory and on disk.
     */
    public static DisplayImageOptions displayImageOptions =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bitauto__img_02)
                    .showImageForEmptyUri(R.drawable.bitauto__img_02)
                    .showImageOnFail(R.drawable.bitauto__img_02)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

    /**
     * Same caching as displayImageOptions, but uses bitauto__img_01 for all three placeholder
     * states.
     */
    public static DisplayImageOptions displayImageOptionsSquare =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bitauto__img_01)
                    .showImageForEmptyUri(R.drawable.bitauto__img_01)
                    .showImageOnFail(R.drawable.bitauto__img_01)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
    /**
     * Uses the consultant avatar drawable as the loading, empty-URI and failure image, with memory
     * and disk caching.
     */
    public static DisplayImageOptions displayImageOptionsConsultant =
            new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bitauto__clue_ic_consultant_avatar)
                    .showImageForEmptyUri(R.drawable.bitauto__clue_ic_consultant_avatar)
                    .showImageOnFail(R.drawable.bitauto__clue_ic_consultant_avatar)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

    /**
     * 配置接口api解析地址
     */
    public void setApiServer(String apiServer) {
        // Stored as given, without validation or trimming. It replaces the initial empty string.
        this.apiServer = apiServer;
    }

    /**
     * 获取接口api服务
     */
    public String getApiServer() {
        return this.apiServer;
    }

    public String getApiServerErshouche() {
        return apiServerErshouche;
    }

    public void setApiServerErshouche(String apiServerErshouche) {
        this.apiServerErshouche = apiServerErshouche;
    }

    /**
     * <b>功能</b>：获取基本路径 <b>useage: Constant.getInstance().getPath()</b>
     *
     * @return 获取基本路径
     */
    public String getPath() {
        // Returns null until setPath has been called.
        return this.path;
    }

    /**
     * <b>功能</b>：设置基本目录 <b>useage: Constant.getInstance().setPath(String path);</b>
     *
     * @param path 路径
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setPathImgCache(String pathImgCache) {
        this.pathImgCache = pathImgCache;
    }

    public String getPathImgCache() {
        return this.pathImgCache;
    }

    public String getPathJsonCache() {
        return this.pathJsonCache;
    }

    public void setPathJsonCache(String pathJsonCache) {
        this.pathJsonCache = pathJsonCache;
    }

    /**
     * Returns DisplayUtils.dip2px of the stored value, not the stored value itself. A value passed
     * to setStatusBarHeight therefore comes back converted; with no setter call it starts from 25.
     */
    public int getStatusBarHeight() {
        return DisplayUtils.dip2px(statusBarHeight);
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }


    public String getBitautoVersion() {
        return bitautoVersion;
    }

    public void setBitautoVersion(String bitautoVersion) {
        this.bitautoVersion = bitautoVersion;
    }

    /**
     * Returns the list object itself, so changes made by a caller change the shared state seen by
     * every other caller.
     */
    public List<String> getLetterIndexData() {
        return letterIndexData;
    }

    /**
     * Replaces the reference outright; a null argument is stored as null and later getters return
     * null.
     */
    public void setLetterIndexData(List<String> letterIndexData) {
        this.letterIndexData = letterIndexData;
    }

    public ParentApp getParentApp() {
        return parentApp;
    }

    public void setParentApp(ParentApp parentApp) {
        this.parentApp = parentApp;
    }

    public FirstEntrance getFirstEntrance() {
        return firstEntrance;
    }

    public void setFirstEntrance(FirstEntrance firstEntrance) {
        this.firstEntrance = firstEntrance;
    }

    public SecondEntrance getSecondEntrance() {
        return secondEntrance;
    }

    public void setSecondEntrance(SecondEntrance secondEntrance) {
        this.secondEntrance = secondEntrance;
    }

    /**
     * Nothing in this class increments the counter. Callers update it by reading it, adding, and
     * calling the setter.
     */
    public int getSecondEntranceTimes() {
        return secondEntranceTimes;
    }

    public void setSecondEntranceTimes(int secondEntranceTimes) {
        this.secondEntranceTimes = secondEntranceTimes;
    }

    public String getOperateEntranceId() {
        return operateEntranceId;
    }

    public void setOperateEntranceId(String operateEntranceId) {
        this.operateEntranceId = operateEntranceId;
    }

    public String getOperateEntrance() {
        return operateEntrance;
    }

    public void setOperateEntrance(String operateEntrance) {
        this.operateEntrance = operateEntrance;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /**
     * The two click timestamps and elapseTime are independent fields. Nothing here computes
     * elapseTime from them, so callers must set all three.
     */
    public long getBeforeClickTime() {
        return beforeClickTime;
    }

    public void setBeforeClickTime(long beforeClickTime) {
        this.beforeClickTime = beforeClickTime;
    }

    public long getAfterClickTime() {
        return afterClickTime;
    }

    public void setAfterClickTime(long afterClickTime) {
        this.afterClickTime = afterClickTime;
    }

    public long getElapseTime() {
        return elapseTime;
    }

    public void setElapseTime(long elapseTime) {
        this.elapseTime = elapseTime;
    }

    /**
     * Extra常量
     */
    public static final class Extra {
        /**
         * Intent extra keys shared between the screens that put and read them. A sender and a
         * receiver must use the same constant.
         */
        public static final String EXTRA_MODEL_ID = "model_id";
        public static final String EXTRA_SERIAL_ID = "serial_id";
        public static final String EXTRA_ORDER_ENTRANCE = "order_entrance";


        /*************************************** new car **************************/

        public static final String EXTRA_ORDER_TYPE = "order_type";
        public static final String EXTRA_IS_MC_ID = "is_mc_id";
    }

}
