package cn.callalin.bitauto.jupiter;

import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.jupiter.event.UseProductEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class UseMoreThan3DayJupiterTest {
    @Test
    public void useOnThreeSeparateDaysIsReportedAsWantToBuy() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            long day = 24L * 60 * 60 * 1000;
            // The second use is within a day of the first, so it does not count.
            long[] times = {10 * day, 10 * day + 1000, 12 * day, 14 * day};
            for (long time : times) {
                BitautoInitializer.getJupiterManager().sendEvent(new UseProductEvent(time));
            }
            long end = System.currentTimeMillis() + 10000;
            while ((server.lastBody == null || !server.lastBody.contains("want_to_buy")) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/user/feature.htm?"));
            String body = URLDecoder.decode(server.lastBody, "UTF-8");
            assertTrue(body, body.contains("\"/user/car_info/want_to_buy\":\"true\""));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
