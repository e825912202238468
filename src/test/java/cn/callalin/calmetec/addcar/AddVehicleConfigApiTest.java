package cn.callalin.calmetec.addcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddVehicleConfigApiTest {
    @Test
    public void fetchesAndParsesTheConfigFromTheServer() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/get-add-vehicle-config.htm", "{\"success\":true,\"data\":{\"vehicleType\":{\"required\":true,\"display\":true,\"hint\":\"car type\"}}}");
            EditConfigData config = new AddVehicleConfigApi().fetchConfig();
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/query/get-add-vehicle-config.htm?"));
            assertTrue(config.getVehicleType().isRequired());
            assertEquals("car type", config.getVehicleType().getHint());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
