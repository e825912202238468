package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.busybox.lib.BusyboxInitializer;
import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.common.core.CommonInitializer;
import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppEventHub;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.message.MessageItemConverter;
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

/**
 * Start-up of the app: initForeground2 on the main thread, initBackground2 on a worker thread.
 */
public class WeizhangAppInitializer {

    public static void initForeground2(Application app) {

        // Crash reporting is set up first, so the reporter is already in place when any later step
        // in this method runs.
        CrashReport.initCrashReport(app.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 注册协议
        registerProtocol(app);

        // 百度地图，主线程初始化
        initMap(app);

        BusyboxInitializer.initForeground();
        FeedbackManager.init(app);
        BitautoInitializer.INSTANCE.initForeground();

        ToutiaoInitializer.initForeground(app);
        SaturnWeizhangInitializer.initForeground(app);

        SaturnContext.setDebugMode(false);
        PayManager.doInit("YOUR_WECHAT_APP_ID");
    }

    public static void initBackground2(Application app) {
        BusyboxInitializer.initBackground();
        AccountManager.doInit();
        JupiterManager.init();
        PushManager.getInstance().doInit();
        RendaVikInitializer.init(app);
        AppEventHub.register(new EventListener());
        UserInitializer.init();
        SaturnConfig.setAppName(app.getResources().getString(R.string.app_name));
        SaturnConfig.setDownloadUrl("http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.xiaomi.android.wz");
        CalmetecAppInitializer.init(app);
        SolleRaUtils.init();
        CalmetecConfigInitializer.init();
        CommonInitializer.init();
        NewsUtils.init();
        BitautoInitializer.INSTANCE.initBackground();
        try {
            WeizhangDataDb.getInstance().init();
            WeizhangDataInitializer.initData();
            ToutiaoInitializer.initBackground(app.getApplicationContext());
            SaturnWeizhangInitializer.initBackground(app);
            CalmetecDataInitializer.init();
            MessageItemConverter.doInit();
            ShareManager.getInstance().init(app);

            McbdLibInitializer.init();
            BjInitializer.init();
        } catch (Exception e) {
            LogUtils.printException("默认替换", e);
        }
    }

    private static void initMap(Application app) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("百度地图必须再主线程初始化");
        }
        try {
            SDKInitializer.initialize(app);
        } catch (Exception e) {
            LogUtils.log("WeizhangAppInitializer", "SDKInitializer init error");
        }
    }

    private static void registerProtocol(Application app) {
        // The push protocol handler is set here, before PushManager.doInit runs in initBackground.
        PushManager.getInstance().setProtocolHandler(new PushProtocolHandler(app));
        // Routes are keyed by exact URL string, and each handler gets this Application as its
        // context.
        UrlOpener.register("http://wz.nav.callalin.cn/traffic-controls/view", new TrafficControlsProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/insurance/view", new InsuranceProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/oil/view", new OilProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/air-quality/view", new AirQualityProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/weather/view", new WeatherProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/risk-areas/view", new RiskAreasProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/carcorder/view", new CarRecorderProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/ranks/view", new RanksProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/avoid/stick/view", new AvoidStickProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/car/edit/view", new CarEditProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/faq/view", new FaqProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/owners-certification/view", new OwnersCertificationProtocol(app));
        UrlOpener.register("http://wz.nav.callalin.cn/owners-certification-edit/view", new OwnersCertificationEditProtocol(app));

        CommentManager.getInstance().setCommentCallback(new CommentCallback(app));
    }

    /** Opens news articles asked for through AppEventHub ("openToutiao"). */
    private static final class EventListener implements AppEventHub.Listener {

        @Override
        public String getCurrentCityName() {
            return CityNameCodeMapping.getCityName(CityConfig.getCityCode());
        }

        @Override
        public void onEvent(String id, JSONObject requestParameters, JSONObject responseParameters) {
            Activity activity = CallalinConfig.getCurrentActivity();
            if (activity != null && "openToutiao".equals(id)) {
                String articleId = requestParameters.optString("articleId");
                if (StringUtils.isNotEmpty(articleId)) {
                    long value = 0;
                    try {
                        value = Long.parseLong(articleId);
                    } catch (Exception e) {
                        LogUtils.printException("默认替换", e);
                    }
                    Intent intent = new Intent(activity, NewsDetailsActivity.class);
                    intent.putExtra("qc_extra_article_id", value);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
