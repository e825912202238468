package cn.callalin.calmetec.tbk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.calmetec.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The home feed's flash-sale strip: a tap on a product is counted for the home page; each sale round refetches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FlashSaleGoodsViewTest {

    @Test
    public void tapOnAHomeFlashSaleItemIsCountedForTheHomePage() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            StringBuilder items = new StringBuilder();
            for (int i = 1; i <= 6; i++) {
                items.append(i > 1 ? "," : "").append("{\"numIid\":").append(1000 + i).append(",\"title\":\"雨刷").append(i)
                        .append("\",\"zkFinalPrice\":\"19.9\",\"reservePrice\":\"29.9\",\"clickUrl\":\"http://goods.example/").append(i).append("\"}");
            }
            server.serve("/api/open/tbk/qg-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"title\":\"今日秒杀\",\"countDown\":0,\"playTime\":600,\"itemList\":[" + items + "]}}");
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            final FlashSaleGoodsView strip = new FlashSaleGoodsView(home);
            home.setContentView(strip);
            strip.loadGoods();
            final ViewGroup goods = strip.findViewById(R.id.ll_hot_goods);
            BitautoJobsTest.waitFor(() -> goods.getChildCount() == 6);
            String asked = "";
            for (String uri : server.requestUris) {
                asked = uri.contains("/api/open/tbk/qg-list.htm") ? uri : asked;
            }
            assertTrue(asked, asked.contains("from=home"));
            ShadowLog.reset();
            BitautoJobsTest.touch(goods.getChildAt(0));
            StringBuilder logged = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logged.append(item.msg).append('\n');
            }
            assertTrue(logged.toString(), logged.toString().contains("首页-今日秒杀-点击单个车品"));
            strip.forceEndCountdown();
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void roundEndRefetchesAfterALoadWhileGoodsAreHeld() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            StringBuilder items = new StringBuilder();
            for (int i = 1; i <= 6; i++) {
                items.append(i > 1 ? "," : "").append("{\"numIid\":").append(1000 + i).append(",\"title\":\"雨刷").append(i).append("\"}");
            }
            server.serve("/api/open/tbk/qg-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"title\":\"今日秒杀\",\"countDown\":2,\"playTime\":600,\"itemList\":[" + items + "]}}");
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            final FlashSaleGoodsView strip = new FlashSaleGoodsView(home);
            home.setContentView(strip);
            strip.loadGoods();
            final ViewGroup goods = strip.findViewById(R.id.ll_hot_goods);
            BitautoJobsTest.waitFor(() -> goods.getChildCount() == 6);
            // The feed asks again while this round's goods are shown; the round's end still fetches the next round.
            strip.loadGoods();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            BitautoJobsTest.waitFor(() -> server.paths.stream().filter(p -> p.contains("qg-list")).count() == 2);
            assertEquals(2, server.paths.stream().filter(p -> p.contains("qg-list")).count());
            strip.forceEndCountdown();
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
