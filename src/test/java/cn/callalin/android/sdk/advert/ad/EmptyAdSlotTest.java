package cn.callalin.android.sdk.advert.ad;

import android.os.Looper;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An ad space the server answers with no items: the view stays empty and hidden, and the
 * listener gets the error instead of an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyAdSlotTest {

    @Test
    public void emptySlotShowsNothingAndTellsListener() throws Exception {
        final AtomicInteger adRequests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean adRequest = exchange.getRequestURI().getPath().equals(AdOption.DEFAULT_INTERFACE_AD);
                if (adRequest) {
                    adRequests.incrementAndGet();
                }
                byte[] body = (adRequest
                        ? "{\"success\":true,\"errorCode\":0,\"data\":{\"id\":9001,\"list\":[]},\"cacheTime\":0,\"checkTime\":0}"
                        : "{\"success\":true,\"errorCode\":0,\"data\":\"\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        BaseApi.setHostOverride("http://localhost:" + server.getAddress().getPort());
        try {
            final Throwable[] error = new Throwable[1];
            final boolean[] loaded = new boolean[1];
            cn.callalin.android.core.config.CallalinConfig.init(RuntimeEnvironment.application);
            AdView adView = new AdView(RuntimeEnvironment.application);
            AdOptions options = new AdOptions.Builder(9001).build();
            // the ad host that an earlier test's app may have saved stays in a static: name it here
            options.setInterfaceDomain("http://localhost:" + server.getAddress().getPort());
            AdManager.getInstance().loadAd(adView, options, new AdListener() {
                @Override
                public void onAdDismiss() {
                }

                @Override
                public void onLeaveApp() {
                }

                @Override
                public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                    loaded[0] = true;
                }

                @Override
                public void onReceiveError(Throwable throwable) {
                    error[0] = throwable;
                }
            });
            long end = System.currentTimeMillis() + 10000;
            while (error[0] == null && !loaded[0] && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(String.valueOf(error[0]), adRequests.get() > 0);
            assertFalse(loaded[0]);
            assertTrue(String.valueOf(error[0]), error[0] instanceof AdListNotFoundException);
            assertEquals(View.GONE, adView.getVisibility());
            assertEquals(0, adView.getChildCount());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop(0);
        }
    }
}
