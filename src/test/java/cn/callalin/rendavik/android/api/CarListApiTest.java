package cn.callalin.rendavik.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.rendavik.android.model.CarFilter;
import cn.callalin.rendavik.android.model.CarInfo;
import cn.callalin.rendavik.android.ui.CityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The used-car list request: the filter and the used-car city go out as parameters, a page comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarListApiTest {
    private LocalApiServer server;

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    @Test
    public void sendsFilterAndCityAndReadsThePage() throws Exception {
        server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        CityManager.getInstance().updateCity("320100", "南京");
        server.serve("/api/open/car/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"cursor\":\"c2\",\"hasMore\":true,"
                + "\"itemList\":[{\"id\":\"88\",\"seriesName\":\"朗逸\",\"price\":66000}]}}");

        CarFilter filter = new CarFilter();
        filter.setCarSerial(123);
        filter.setMinPrice(5);
        FetchMoreRequest request = new FetchMoreRequest();
        request.setCursor("c1");
        FetchMoreResponse<CarInfo> page = new CarListApi().getCarList(filter, request, null, 3);

        assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/car/list.htm?cityCode=320100&series=123&minPrice=5&cursor=c1&pageSize=3"));
        assertEquals("c2", page.getCursor());
        assertTrue(page.isHasMore());
        assertEquals("88", page.getList().get(0).getId());
        assertEquals("朗逸", page.getList().get(0).seriesName);
    }
}
