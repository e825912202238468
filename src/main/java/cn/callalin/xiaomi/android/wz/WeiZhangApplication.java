/*
 * Application subclass that starts every library the app uses and sets up app-wide link routing.
 * onInitialize runs initForeground on the calling thread, then hands a BackgroundInitTask to
 * CallalinConfig.execute; initBackground holds the setup that does not need the main thread.
 * registerProtocol maps fixed URL strings to handlers in UrlOpener, so links open app screens, web
 * pages or library pages, and it also installs the push and comment callbacks. openCommentList and
 * startProtocolActivity start screens from the application context and therefore add
 * FLAG_ACTIVITY_NEW_TASK. Once initBackground registers it with AppEventHub, onEvent opens news
 * articles for openToutiao events.
 */
package cn.callalin.xiaomi.android.wz;

import android.app.Activity;

import calmetec.manager.QueryScoreManager;
import calmetec.navigation.CalmetecNavigator;
import cn.callalin.calmetec.activities.WeiZhangListActivity;
import cn.callalin.calmetec.addcar.AddCarActivity;
import cn.callalin.calmetec.coupon.MyCouponActivity;
import cn.callalin.calmetec.tbk.activity.TbkSearchActivity;
import cn.callalin.calmetec.ticket.activity.TicketInputActivity;
import cn.callalin.calmetec.ticket.activity.TicketOrderListActivity;
import cn.callalin.calmetec.vip.activity.VipActivity;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;
import cn.callalin.xiaomi.android.wz.activity.MyCarsActivity;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.android.recorder.video.activity.VideoRecorderActivity;
import cn.callalin.xiaomi.android.wz.activity.RanksActivity;
import cn.callalin.xiaomi.android.wz.activity.RestrictionRemindActivity;
import cn.callalin.xiaomi.android.wz.activity.WeatherActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.busybox.lib.BusyboxInitializer;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.common.core.CommonInitializer;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppEventHub;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.message.MessageItemConverter;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportSerialActivity;
import cn.callalin.android.pay.PayManager;
import cn.callalin.android.push.PushManager;
import cn.callalin.android.push.PushProtocolHandler;
import cn.callalin.android.qichetoutiao.lib.ToutiaoInitializer;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;
import cn.callalin.android.qichetoutiao.lib.util.NewsUtils;
import cn.callalin.android.saturn.SaturnConfig;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.weizhang.SaturnWeizhangInitializer;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.user.UserInitializer;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.rendavik.android.core.RendaVikInitializer;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.xiaomi.android.wz.activity.CommentListActivity;
import cn.callalin.android.feedback.lib.FeedbackManager;
import cn.callalin.calmetec.utils.CalmetecAppInitializer;
import cn.callalin.calmetec.utils.CalmetecConfigInitializer;
import cn.callalin.calmetec.utils.CalmetecDataInitializer;
import cn.callalin.sdk.weizhang.provider.impl.WeizhangDataDb;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.data.WeizhangDataInitializer;
import cn.callalin.xiaomi.android.wz.utils.SolleRaUtils;

import com.baidu.mapapi.SDKInitializer;
import com.solvino.qichebaojia.lib.BjInitializer;
import com.solvino.qichebaojia.libapp.McbdLibInitializer;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;

public class WeiZhangApplication extends CallalinApplication implements AppEventHub.Listener {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android 5.0 and later load multiple dex files natively, so only older releases need
        // MultiDex. It must run here, before any class from a secondary dex is loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }
    }

    @Override
    protected void onInitialize() {
        // Foreground setup finishes before the background task is handed to CallalinConfig.execute.
        // initMap throws unless this runs on the main thread.
        initForeground();
        CallalinConfig.execute(new BackgroundInitTask(this));
    }

    @Override
    protected void onAfterInitialize() {
    }

    @Override
    protected void onBeforeInitialize() {

    }

    /**
     * Reached through onInitialize on the main thread; initMap inside throws a RuntimeException on
     * any other thread. Crash reporting is set up first, before the other libraries start.
     */
    protected void initForeground() {

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 注册协议
        registerProtocol();

        // 百度地图，主线程初始化
        initMap();

        BusyboxInitializer.initForeground();
        FeedbackManager.init(this);
        BitautoInitializer.INSTANCE.initForeground();

        ToutiaoInitializer.initForeground(this);
        SaturnWeizhangInitializer.initForeground(this);

        SaturnContext.setDebugMode(false);
        PayManager.doInit("YOUR_WECHAT_APP_ID");
    }

    /**
     * The calls before the try block are unguarded, so an exception there stops initialisation at
     * that step and propagates to the caller. Inside the try block an exception is logged and
     * skips every later step. For example, a failure in WeizhangDataDb init also skips the eight
     * calls after it.
     */
    protected void initBackground() {
        BusyboxInitializer.initBackground();
        AccountManager.doInit();
        JupiterManager.init();
        PushManager.getInstance().doInit();
        RendaVikInitializer.init(this);
        // From here on, onEvent receives app events.
        AppEventHub.register(this);
        UserInitializer.init();
        SaturnConfig.setAppName(getResources().getString(R.string.app_name));
        SaturnConfig.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.xiaomi.android.wz");
        CalmetecAppInitializer.init(this);
        SolleRaUtils.init();
        CalmetecConfigInitializer.init();
        initCommonLib();
        initNewsUtil();
        BitautoInitializer.INSTANCE.initBackground();
        try {
            WeizhangDataDb.getInstance().init();
            WeizhangDataInitializer.initData();
            ToutiaoInitializer.initBackground(getApplicationContext());
            SaturnWeizhangInitializer.initBackground(this);
            CalmetecDataInitializer.init();
            MessageItemConverter.doInit();
            ShareManager.getInstance().init(this);

            McbdLibInitializer.init();
            BjInitializer.init();
        } catch (Exception e) {
            LogUtils.printException("默认替换", e);
        }
    }

    private void initNewsUtil() {
        NewsUtils.init();
    }

    /**
     * 初始化百度地图，要求必须在主线程
     */
    private void initMap() {
        // This check is outside the try, so a call from another thread fails fast with an uncaught
        // RuntimeException instead of being logged.
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("百度地图必须再主线程初始化");
        }
        // Errors from SDK start-up are only logged, and the app keeps starting without a working
        // map.
        try {
            SDKInitializer.initialize(this);
        } catch (Exception e) {
            LogUtils.log("WeiZhangApplication", "SDKInitializer init error");
        }
    }

    /**
     * Called from initForeground, so every route exists once onInitialize returns. One handler
     * instance may serve several URLs, as webPage and parallelSerial do.
     */
    private void registerProtocol() {
        PushManager.getInstance().setProtocolHandler(new PushProtocolHandler(this));
        // Routes are keyed by exact URL string, and each handler gets this Application as its
        // context.
        // Pages no screen of the app shows (air quality, risk areas, avoiding parking tickets) open as web pages.
        UrlOpener.UrlHandler webPage = (c, url) -> { HTML5WebView2.open(c != null ? c : this, url); return true; };
        UrlOpener.register("http://wz.nav.callalin.cn/traffic-controls/view", new ScreenProtocol(this, RestrictionRemindActivity.class));
        UrlOpener.register("http://wz.nav.callalin.cn/insurance/view", new InsuranceProtocol(this));
        UrlOpener.register("http://wz.nav.callalin.cn/oil/view", new OilProtocol(this));
        UrlOpener.register("http://wz.nav.callalin.cn/air-quality/view", webPage);
        UrlOpener.register("http://wz.nav.callalin.cn/weather/view", new ScreenProtocol(this, WeatherActivity.class));
        UrlOpener.register("http://wz.nav.callalin.cn/risk-areas/view", webPage);
        UrlOpener.register("http://wz.nav.callalin.cn/carcorder/view", new ScreenProtocol(this, VideoRecorderActivity.class));
        UrlOpener.register("http://wz.nav.callalin.cn/ranks/view", new ScreenProtocol(this, RanksActivity.class));
        UrlOpener.register("http://wz.nav.callalin.cn/avoid/stick/view", webPage);
        UrlOpener.register("http://wz.nav.callalin.cn/car/edit/view", new ScreenProtocol(this, EditCarActivity.class));
        UrlOpener.register("http://wz.nav.callalin.cn/faq/view", new FaqProtocol(this));
        UrlOpener.register("http://wz.nav.callalin.cn/owners-certification/view", new OwnersCertificationProtocol(this));
        UrlOpener.register("http://wz.nav.callalin.cn/owners-certification-edit/view", new OwnersCertificationEditProtocol(this));
        // The parallel-import series page; its two callers name the route under these two hosts.
        UrlOpener.UrlHandler parallelSerial = new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                Intent intent = new Intent(context, ParallelImportSerialActivity.class).setData(android.net.Uri.parse(url));
                // A start from a non-Activity context, such as the application, needs
                // FLAG_ACTIVITY_NEW_TASK or Android refuses it. The full URL is passed as the
                // intent data.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        };
        UrlOpener.register("http://parallel.nav.example/series/cartype/filter", parallelSerial);
        UrlOpener.register("http://routes.example/series/cartype/filter", parallelSerial);
        UrlOpener.register("http://jifen.nav.example/taskcenter", new JifenTaskProtocol(this));
        // The routes of CalmetecNavigator whose screens are in the app.
        UrlOpener.register(CalmetecNavigator.wzHomeUrl, (c, url) -> { HomeActivity.launch(c, url); return true; });
        UrlOpener.register(CalmetecNavigator.wzHomePageUrl, (c, url) -> { HomeActivity.launch(c, url); return true; });
        UrlOpener.register(CalmetecNavigator.vipHomeUrl, (c, url) -> { VipActivity.launch(c); return true; });
        UrlOpener.register(CalmetecNavigator.tbkSearchUrl, (c, url) -> {
            // Uri.getQueryParameter returns the decoded keyWord value, or null when the parameter
            // is absent, so the search screen may receive null.
            TbkSearchActivity.launch(c, Uri.parse(url).getQueryParameter("keyWord"));
            return true;
        });
        UrlOpener.register(CalmetecNavigator.driverLicenseUrl, (c, url) -> { QueryScoreManager.getInstance().openScoreQuery(c); return true; });
        UrlOpener.register(CalmetecNavigator.garageUrl, (c, url) -> { MyCarsActivity.launch(c); return true; });
        UrlOpener.register(CalmetecNavigator.myCouponListUrl, (c, url) -> { MyCouponActivity.launch(c, true); return true; });
        UrlOpener.register(CalmetecNavigator.addCarUrl, (c, url) -> { AddCarActivity.launch(c); return true; });
        UrlOpener.register(CalmetecNavigator.wzListUrl, (c, url) -> {
            Uri uri = Uri.parse(url);
            // carNo and carType are read independently, and each is null when missing from the
            // URL.
            WeiZhangListActivity.launch(c, uri.getQueryParameter("carNo"), uri.getQueryParameter("carType"));
            return true;
        });
        UrlOpener.register(CalmetecNavigator.ticketPayUrl, (c, url) -> { TicketInputActivity.launch(c); return true; });
        UrlOpener.register(CalmetecNavigator.myOrderListUrl, (c, url) -> { TicketOrderListActivity.launch(c); return true; });

        CommentManager.getInstance().setCommentCallback(new CommentCallback(this));
    }

    /**
     * Opens the comment list only when sign equals one of three fixed values, then returns true.
     * Any other sign, including null, starts nothing and returns false, leaving the caller to
     * handle it. articleId must be a decimal long, or Long.parseLong throws NumberFormatException;
     * for example, "1024" is sent as 1024L under the index extra.
     */
    final boolean openCommentList(String sign, String link, String articleId) {
        if ("9f23a02b0f5f4e99be426d3c4742a2f2".equals(sign)
                || "a047c129513a418389f04c8c67d79106".equals(sign)
                || "b50f7ffd9965458fa0fa404e9f7df69a".equals(sign)) {
            Intent intent = new Intent(getApplicationContext(), CommentListActivity.class);
            intent.putExtra("index", Long.parseLong(articleId));
            intent.putExtra("topic", link);
            intent.putExtra("token", sign);
            // The start comes from the application context, which has no task of its own, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Starts a screen by intent action name, not by class, and startActivity throws
     * ActivityNotFoundException if nothing handles that action. A null link is sent as an empty
     * protocol extra. setFlags replaces all flags with NEW_TASK alone, which the application
     * context needs.
     */
    final void startProtocolActivity(final String whatActivity, final String link) {
        Intent intent = new Intent(whatActivity);
        intent.putExtra("protocol", link == null ? "" : link);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 公共库初始化
     */
    private void initCommonLib() {
        CommonInitializer.init();
    }

    @Override
    public String getCurrentCityName() {
        // Resolves the name for the city code currently held by CityConfig.
        return CityNameCodeMapping.getCityName(CityConfig.getCityCode());
    }

    @Override
    public void onEvent(String id, JSONObject requestParameters, JSONObject responseParameters) {
        // Only openToutiao is handled, and only while CallalinConfig reports a current activity.
        // The news screen is started from that activity, so no NEW_TASK flag is added. Any other
        // id, an empty articleId or no current activity does nothing.
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            if ("openToutiao".equals(id)) {
                String articleId = requestParameters.optString("articleId");
                if (StringUtils.isNotEmpty(articleId)) {
                    Intent intent = new Intent(activity, NewsDetailsActivity.class);
                    intent.putExtra("qc_extra_article_id", parseArticleId(articleId));
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Never throws on bad input: a parse failure, including a null id, is logged and 0 is
     * returned. For example, "42" gives 42 and "abc" gives 0.
     */
    public Long parseArticleId(String id) {
        long articleId = 0;
        try {
            articleId = Long.parseLong(id);
        } catch (Exception e) {
            LogUtils.printException("默认替换", e);
        }
        return articleId;
    }
}
