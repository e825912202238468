package cn.callalin.android.saturn.weizhang;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.NumberUtils;
import cn.callalin.android.saturn.activity.LabelMainActivity;
import cn.callalin.android.saturn.event.EventManager;

import com.solvino.qichebaojia.lib.chexingku.saturn.PlatformRelationGetBlockIdHelper;

/**
 * 违章查询宿主中社区模块的初始化
 */
public class SaturnWeizhangInitializer {

    private SaturnWeizhangInitializer() {
    }

    /**
     * 主线程：登录、退出广播的监听，社区页面的路由
     */
    public static void initForeground(Application app) {
        EventManager.getInstance().init();
        UrlOpener.register("http://saturn.nav.callalin.cn/club/detail", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                long clubId = NumberUtils.parseLong(Uri.parse(url).getQueryParameter("id"), -1);
                if (clubId <= 0) return false;
                LabelMainActivity.start(context, null, null, clubId, null, null, 0, true);
                return true;
            }
        });
        UrlOpener.register("http://saturn.nav.callalin.cn/label-page", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                LabelMainActivity.start(context, uri.getQueryParameter("tagType"), uri.getQueryParameter("tagCode"),
                        NumberUtils.parseLong(uri.getQueryParameter("clubId"), -1), uri.getQueryParameter("clubName"),
                        uri.getQueryParameter("iconUrl"), NumberUtils.parseInt(uri.getQueryParameter("selectTab"), 0),
                        !"false".equals(uri.getQueryParameter("showCity")));
                return true;
            }
        });
        // 标签详情与车系车友会都落到标签页：标签 id 即车友会标签 id，车系按标签类别 7（车系）与车系 id 过滤
        UrlOpener.register("http://saturn.nav.callalin.cn/tag/detail", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                long tagId = NumberUtils.parseLong(uri.getQueryParameter("tagId"), -1);
                if (tagId <= 0) return false;
                LabelMainActivity.start(context, null, null, tagId, uri.getQueryParameter("tagName"), null, 0, true);
                return true;
            }
        });
        UrlOpener.register("http://saturn.nav.callalin.cn/club/carSerial", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                String serialId = Uri.parse(url).getQueryParameter("carSerialID");
                if (serialId == null) return false;
                LabelMainActivity.start(context, String.valueOf(PlatformRelationGetBlockIdHelper.CAR_SERIAL), serialId,
                        -1, null, null, 0, true);
                return true;
            }
        });
    }

    public static void initBackground(Application app) {
    }
}
