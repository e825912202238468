package com.solvino.qichebaojia.lib.model.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SamePriceSecondCarRequesterTest {
    @Test
    public void asksForThreeCarsInThePriceRangeAndReadsTheItemList() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/same-price-car/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                    + "{\"id\":\"c1\",\"seriesName\":\"S\",\"price\":86000},{\"id\":\"c2\",\"price\":91000}]}}");
            List<ErshouCheEntity> cars = new SamePriceSecondCarRequester("110000", "80000", "100000").syncRequest();
            assertEquals(2, cars.size());
            assertEquals("c1", cars.get(0).getId());
            assertEquals(91000, cars.get(1).getPrice());
            String uri = server.lastUri;
            assertTrue(uri, uri.startsWith("/api/mcbd/v2/same-price-car/list.htm?"));
            assertTrue(uri, uri.contains("city=110000") && uri.contains("minPrice=80000")
                    && uri.contains("maxPrice=100000") && uri.contains("limit=3"));

            server.serve("/same-price-car/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":null}");
            assertEquals(null, new SamePriceSecondCarRequester("110000", "1", "2").syncRequest());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
