package cn.callalin.android.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.http.SimpleHttpClient;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The city code comes from the first address whose page holds what its pattern looks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CityCodeFetcherTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer()
                .serve("get-target", "{\"success\":true,\"data\":{\"addresses\":["
                        + "{\"charset\":\"UTF-8\",\"url\":\"http://first.example/first-page\",\"regex\":\"city=\\\\d+\"},"
                        + "{\"charset\":\"UTF-8\",\"url\":\"http://second.example/second-page\",\"regex\":\"city=\\\\d+\"}]}}")
                .serve("first-page", "<html>busy, try later</html>")
                .serve("second-page", "<html>city=320100</html>")
                .serve("analyse-target", "{\"success\":true,\"data\":{\"cityCode\":\"320100\"}}");
        SimpleHttpClient.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        SimpleHttpClient.setHostOverride(null);
        server.stop();
    }

    @Test
    public void anAddressWhosePageDoesNotMatchGivesWayToTheNext() throws Exception {
        assertEquals("320100", new CityCodeFetcher().resolveCityCode());
        String analysed = server.bodies.get(server.bodies.size() - 1);
        assertTrue(analysed, analysed.contains("second-page") && analysed.contains("targetContent=city%3D320100"));
    }
}
