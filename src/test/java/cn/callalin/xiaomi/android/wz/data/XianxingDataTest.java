package cn.callalin.xiaomi.android.wz.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XianxingDataTest {
    @Test
    public void storesTheFetchedRestrictionsAndAsksAgainOnlyWhenDue() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/xianxing/query.htm", "{\"success\":true,\"checkTime\":3600,\"data\":{\"cityName\":\"深圳\",\"type\":1,\"rule\":\"按尾号限行\","
                    + "\"list\":[{\"date\":\"2026-12-18\",\"xianxing\":\"1,6\"},{\"date\":\"2026-12-19\",\"xianxing\":\"2,7\"}]}}");
            assertTrue(XianxingData.getInstance().refreshIfExpired("440300"));
            assertTrue(server.lastUri, server.lastUri.contains("cityCode=440300"));

            XianxingEntity entity = XianxingData.getInstance().getXianxingByDate("440300", "2026-12-19");
            assertEquals("2,7", entity.getXianxing());
            assertEquals("按尾号限行", entity.getRule());
            assertEquals(2, XianxingData.getInstance().getXianxingList("440300").size());
            assertFalse(XianxingData.getInstance().refreshIfExpired("440300"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
