package cn.callalin.xiaomi.android.wz.data;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OilTest {
    @Test
    public void storesTheFetchedCityPricesAndReadsThemBack() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/oil/query.htm", "{\"success\":true,\"data\":{\"cityName\":\"上海\",\"cityCode\":\"310000\","
                    + "\"list\":[{\"label\":\"92#\",\"price\":7.5},{\"label\":\"95#\",\"price\":8.0}]}}");
            Oil.getInstance().refreshOil("310000");
            List<OilModel> list = Oil.getInstance().getOilList("310000");
            assertEquals(2, list.size());
            assertEquals("95#", list.get(1).getLabel());
            assertEquals(8.0f, list.get(1).getPrice(), 0.001f);
            assertEquals("上海", list.get(0).getCityName());
            assertEquals("310000", list.get(0).getCityCode());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
