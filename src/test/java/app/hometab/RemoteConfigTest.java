package app.hometab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.calmetec.utils.CalmetecConfigInitializer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start-up step fetches the remote configuration, and the violation module reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RemoteConfigTest {

    @Test
    public void startUpFetchesTheRemoteConfig() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/remote-config.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"qgwzcx_desktop_icon\":\"[]\","
                    + "\"calmetec_config\":{\"homeQuery\":2,\"quote\":{\"scoreList\":[\"苏\",\"京\"],\"noScoreList\":[\"苏\"]}}}}");
            CalmetecConfigInitializer.init();
            assertTrue(server.requestUris.toString(), server.requestUris.stream().anyMatch(u -> u.startsWith("/api/open/query/remote-config.htm")));
            assertEquals(2, WzConfigManager.getInstance().getHomeQuery());
            assertTrue(WzConfigManager.getInstance().getQuoteConfig().getScoreList().contains("京"));
            assertEquals("[]", ConfigManager.getInstance().getString("qgwzcx_desktop_icon"));

            // a failed fetch keeps what was stored
            server.serve("/api/open/query/remote-config.htm", 500, LocalApiServer.EMPTY_SUCCESS);
            CalmetecConfigInitializer.init();
            assertEquals(2, WzConfigManager.getInstance().getHomeQuery());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
