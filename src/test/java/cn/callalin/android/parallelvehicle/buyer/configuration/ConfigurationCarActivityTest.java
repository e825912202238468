package cn.callalin.android.parallelvehicle.buyer.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A product's configuration table: the groups from the server become pinned headers with their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ConfigurationCarActivityTest {

    @Test
    public void showsTheProductsConfigurationGroups() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/product/configuration.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"groupName\":\"基本参数\",\"items\":["
                    + "{\"name\":\"发动机\",\"value\":\"3.5T V6\"},{\"name\":\"变速箱\",\"value\":\"10挡自动\"}]},"
                    + "{\"groupName\":\"车身\",\"items\":[{\"name\":\"座位数\",\"value\":\"5\"}]}]}");
            Application app = RuntimeEnvironment.getApplication();
            ConfigurationCarActivity.start2(app, 42);
            Intent intent = shadowOf(app).getNextStartedActivity();
            ConfigurationCarActivity activity = Robolectric.buildActivity(ConfigurationCarActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lv_configuration_car);
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertTrue(server.requests.toString(), server.find("GET /api/open/product/configuration.htm?productId=42") != null);
            assertEquals(5, list.getAdapter().getCount());
            assertEquals("车身", ((TextView) list.getAdapter().getView(3, null, list)).getText().toString());
            TextView value = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_configuration_item_value);
            assertEquals("10挡自动", value.getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
