package cn.callalin.calmetec.tbk.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A Chinese goods keyword reaches the server percent-encoded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TbkSearchTest {

    @Test
    public void chineseKeywordIsSentEncoded() throws Exception {
        final List<String> uris = new CopyOnWriteArrayList<>();
        LocalApiServer server = new LocalApiServer() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                uris.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
                super.handle(exchange);
            }
        };
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/tbk/", "{\"success\":true,\"errorCode\":0,\"data\":[]}");
            TbkSearchActivity.launch(RuntimeEnvironment.getApplication(), "轮胎 米其林");
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Robolectric.buildActivity(TbkSearchActivity.class, intent).setup();
            String searched = null;
            for (int i = 0; i < 300 && searched == null; i++) {
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                for (int j = 0; j < 50 && !Shadows.shadowOf(Looper.getMainLooper()).isIdle(); j++) {
                    Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
                }
                for (String uri : uris) {
                    searched = uri.startsWith("/api/open/tbk/search.htm") ? uri : searched;
                }
            }
            assertTrue(uris.toString(), searched != null && searched.startsWith("/api/open/tbk/search.htm?q=%E8%BD%AE%E8%83%8E%20%E7%B1%B3%E5%85%B6%E6%9E%97&"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
