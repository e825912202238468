/*
 * Public entry point of the ad SDK: a lazily created singleton that forwards loading, preloading,
 * display, debug and click-rate checks to a shared AdManagerDelegate. getInstance runs doInit
 * once. doInit creates the delegate, registers event handlers and starts the resource, domain,
 * download-statistic and remote-config setup. initForeground and initBackground are separate
 * one-time flags, and only the background one does work, refreshing the remote config.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.Egg;
import cn.callalin.android.sdk.advert.event.handler.EventHandlerProvider;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdOptionsUtils;
import cn.callalin.android.sdk.advert.utils.AdRemoteConfig;
import cn.callalin.android.sdk.advert.utils.AdTaskManager;
import cn.callalin.android.sdk.advert.webview.stat.download.AdDownloadStatistic;

import java.util.List;

/**
 * 外部请使用该类作为广告的获取入口.<br/>
 *
 * 请使用{@link AdOptions.Builder}来创建你所需的广告的AdOptions.<br/>
 *
 * @see AdView
 */
public class AdManager {
    private static volatile AdManager instance;
    /**
     * Static and set only in doInit; the static loadGlideAd methods bypass it by calling
     * AdManagerDelegate statically.
     */
    private static AdManagerDelegate delegate;
    public static final int AD_VER = 3;

    private AdManager() {
    }

    public static Application getContext() {
        // Casts the context held by CallalinConfig, so any context other than an Application
        // throws ClassCastException.
        return (Application) CallalinConfig.getContext();
    }

    /**
     * 初始化 - 前台
     */
    public static synchronized void initForeground() {
        // Only records the flag; nothing else in this class reads it.
        if (!initForeground) {
            initForeground = true;
        }
    }

    /**
     * 初始化 - 后台
     * 用于请求远端配置文件
     */
    public static synchronized void initBackground() {
        if (!initBackground) {
            initBackground = true;
            // Runs at most once, guarded by the flag under the class monitor.
            AdRemoteConfig.refreshConfig();
        }
    }

    public void addDAV(long id) {
        delegate.addDAV(id);
    }

    public void removeDAV(long id) {
        delegate.removeDAV(id);
    }

    public boolean isDAV(long id) {
        return delegate.isDAV(id);
    }

    private static boolean initForeground;
    private static boolean initBackground;


    private static synchronized AdManager doInit() {
        // getInstance and doInit both synchronize on the class, so concurrent first calls create
        // one instance and run initOthers once.
        if (instance == null) {
            instance = new AdManager();
            delegate = new AdManagerDelegate();
            AdLogger.i("Init success.");
            EventHandlerProvider.getInstance().register();
            // Set together with instance, so later getInstance calls skip doInit.
            initialized = true;
            initOthers();
        }
        return instance;
    }

    public static synchronized AdManager getInstance() {
        if (!hadInit() || instance == null) {
            doInit();
        }
        return instance;
    }

    private static void initOthers() {
        ResourceManager.getInstance().init();
        ResourceManager.getInstance().quickCheck();
        AdDomainManager.loadDomain();
        AdDownloadStatistic.getInstance().init();

        // Registers a UrlOpener handler that shows an Egg for this address and returns its showFor
        // result.
        UrlOpener.register("http://advert.nav.callalin.cn/egg", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                return new Egg(null, null, null).showFor();
            }
        });

        // Runs on the task pool; its return value is discarded.
        AdTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdRemoteConfig.getMaxAspectRationDif();
            }
        });
    }

    public void addToPreload(long time) {
        // Preload settings go straight to the ResourceManager singleton rather than through the
        // delegate.
        ResourceManager.getInstance().addToPreload(time);
    }

    public void setPreloadCheckDuration(int checkDuration) {
        ResourceManager.getInstance().setPreloadCheckDuration(checkDuration);
    }

    public int getPreloadCheckDuration() {
        return ResourceManager.getInstance().getPreloadCheckDuration();
    }

    private static boolean initialized;

    private static boolean hadInit() {
        return initialized;
    }


    /**
     * Every loadAd variant synchronizes on the manager instance, so calls from different threads
     * enter one at a time.
     */
    public synchronized <T extends AdListener> void loadAd(AdView adView, AdOptions options, T adListener) {
        delegate.loadAd(adView, options, adListener);
    }

    @Deprecated
    public synchronized <T extends AdListener> void loadAd(AdOptions adOptions, T adListener) {
        // Deprecated form that always passes isCacheFirst false.
        delegate.loadAd(false, adOptions, adListener);
    }

    @Deprecated
    public synchronized <T extends AdListener> AdView loadAd(boolean isCacheFirst, AdOptions adOptions, T adListener) {
        return delegate.loadAd(isCacheFirst, adOptions, adListener);
    }

    /**
     * 加载广告入口.<br/>
     *
     * @return <code>AdView</code>广告展示控件
     */
    public synchronized <T extends AdListener> AdView loadAd(Fragment fragment,
                                                             AdOptions adOptions,
                                                             T adListener) {
        // Fragment and Activity variants wrap the host in an AdContext with the other two slots
        // null, and always pass isCacheFirst false.
        return loadAd(new AdContext(null, fragment, null), false, adOptions, adListener);
    }

    public synchronized <T extends AdListener> AdView loadAd(android.support.v4.app.Fragment fragment,
                                                             AdOptions adOptions,
                                                             T adListener) {
        return loadAd(new AdContext(null, null, fragment), false, adOptions, adListener);
    }

    /**
     * 加载广告入口.<br/>
     *
     * @return <code>AdView</code>广告展示控件
     */
    public synchronized <T extends AdListener> AdView loadAd(Activity activity,
                                                             AdOptions adOptions,
                                                             T adListener) {
        return loadAd(new AdContext(activity, null, null), false, adOptions, adListener);
    }

    /**
     * 加载广告入口.<br/>
     *
     * @param isCacheFirst ？优先从缓存中获取广告 : 总是请求最新的广告数据
     * @return <code>AdView</code>广告展示控件
     */
    public synchronized <T extends AdListener> AdView loadAd(AdContext adContext,
                                                             boolean isCacheFirst,
                                                             AdOptions adOptions,
                                                             T adListener) {
        return delegate.loadAd(adContext, isCacheFirst, adOptions, adListener);
    }

    /**
     * 加载广告入口.<br/>
     * 内部已经实现缓存，不需要外部再单独另作缓存处理
     */
    public synchronized void loadAd(AdOptions option, AdDataListener listener) {
        // load and preload below make this same delegate call, so all three behave identically.
        delegate.loadAd(option, listener);
    }

    /**
     * 手动传入Ad数据加载广告到AdView上.<br/>
     * 例如内部广告，手动组装需要显示的广告内容.<br/>
     */
    public synchronized <T extends AdListener> void loadAd(AdView adView, Ad ad, AdOptions adOptions, T adListener) {
        delegate.loadAd(adView, ad, adOptions, adListener);
    }

    /**
     * Loads the ad data only; the caller draws the items it gets.
     */
    public synchronized void load(AdOptions option, AdDataListener listener) {
        delegate.loadAd(option, listener);
    }

    /**
     * Loads the ad data ahead of time, so a later {@link #show} finds it in the cache.
     */
    public synchronized void preload(AdOptions option, AdDataListener listener) {
        delegate.loadAd(option, listener);
    }

    public synchronized <T extends AdListener> void loadIntoView(AdView adView, AdOptions options, T adListener) {
        delegate.loadAd(adView, options, adListener);
    }

    /**
     * Shows the ad over the activity's content; the view goes away when the ad is closed.
     */
    public synchronized <T extends AdListener> AdView showInActivity(Activity activity, AdOptions options, T adListener) {
        // Adds the returned AdView as the last child of the activity's content container, so it
        // draws over the existing content.
        AdView adView = loadAd(activity, options, adListener);
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        return adView;
    }

    public synchronized <T extends AdListener> AdView show(Activity activity, AdOptions options, T adListener) {
        return showInActivity(activity, options, adListener);
    }

    /**
     * 同步获取广告数据.<br/>
     *
     * @param adView 广告展示控件
     */
    public AdResult loadAdSync(AdView adView, AdOptions adOption, AdActionListener listener) throws Throwable {
        // Not synchronized, unlike the loadAd variants, and it passes on any Throwable from the
        // delegate.
        return delegate.loadAdSync(adView, adOption, listener);
    }
    public AdResult loadAdSync(AdOptions adOption) throws Throwable {
        return delegate.loadAdSync(adOption);
    }

    /**
     * load广告内容，然后用Glide加载到缓存中<br/>
     */
    public static void loadGlideAd(Activity activity, AdOptions params, int adViewId) {
        // Static forwarding that needs no manager instance.
        AdManagerDelegate.loadGlideAd(activity, params, adViewId);
    }

    public static void loadGlideAd(Activity activity, List<AdItemHandler> adHandlers) {
        AdManagerDelegate.loadGlideAd(activity, adHandlers);
    }

    public static void loadGlideAd(Activity activity, Ad ad) {
        AdManagerDelegate.loadGlideAd(activity, ad);
    }

    /**
     * 展示广告调试对话框
     */
    public void showDebugDialog(AdOptions adOptions, Ad ad, final AdItem adItem) {
        delegate.showDebugDialog(adOptions, ad, adItem);
    }

    /**
     * 触发错误点击率检测
     *
     * @param adItemHandler 广告操作类
     * @return 是否为错误点击率并进行一系列处理，true为错误点击率
     */
    public boolean triggerErrorClickRate(AdItemHandler adItemHandler) {
        return delegate.triggerErrorClickRate(adItemHandler);
    }

    public boolean triggerErrorClickRate(AdItem adItem) {
        return delegate.triggerErrorClickRate(adItem);
    }

    /**
     * Copies one AdOption into another through AdOptionsUtils without touching the delegate.
     */
    public void copyAdOption(AdOption src, AdOption dest) {
        AdOptionsUtils.copyAdOption(src, dest);
    }

    /**
     * Plain holder for a synchronous load's ad and its item handlers.
     */
    public static class AdResult {
        private Ad ad;

        private List<AdItemHandler> adItemHandlers;

        public Ad getAd() {
            return ad;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }

        public List<AdItemHandler> getAdItemHandlers() {
            return adItemHandlers;
        }

        public void setAdItemHandlers(List<AdItemHandler> adItemHandlers) {
            this.adItemHandlers = adItemHandlers;
        }
    }
}
