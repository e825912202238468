package cn.callalin.android.parallelvehicle.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.buyer.configuration.ConfigurationDescriptionActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;
import cn.callalin.wz.android.app.MyApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A listing's bright spots, and one bright spot's page with the cars that have it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BrightSpotScreensTest {
    private static final String OK = "{\"success\":true,\"errorCode\":0,\"data\":";

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void brightSpotsOfAListingOpenTheirDescriptionPage() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/product/detail.htm", OK + "{\"productId\":7,\"productName\":\"2018款 GLS450\",\"color\":\"曜岩黑\","
                    + "\"brightSpots\":[{\"id\":31,\"name\":\"全景天窗\"},{\"id\":32,\"name\":\"座椅通风\"}]}}");
            ProductBrightSpotConfigurationActivity.start(RuntimeEnvironment.getApplication(), 7);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(ProductBrightSpotConfigurationActivity.class, intent).setup().get();
            HorizontalElementView<?> spots = (HorizontalElementView<?>) activity.findViewById(R.id.hev_bright_spot);
            for (int i = 0; i < 300 && spots.getCount() < 2; i++) idle(1);
            idle(5);
            assertEquals("2018款 GLS450", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("座椅通风", ((TextView) spots.getViewList().get(1).findViewById(R.id.tv_hev_item_title)).getText().toString());
            assertNotNull(server.find("GET /api/open/product/detail.htm?productId=7"));
            spots.getViewList().get(1).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ConfigurationDescriptionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(32L, next.getLongExtra(ConfigurationDescriptionActivity.EXTRA_BRIGHT_SPOT_ID, 0));
            assertEquals(7L, next.getLongExtra(ConfigurationDescriptionActivity.EXTRA_PRODUCT_ID, 0));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void descriptionPageShowsTheSpotAndCountsTheCarsThatHaveIt() throws Exception {
        RecordingServer server = new RecordingServer();
        server.serve("/bright-spot/detail.htm", OK + "{\"id\":32,\"name\":\"座椅通风\",\"description\":\"夏天不闷热\"}}")
                .serve("/bright-spot/product-list.htm", OK + "[{\"productId\":8,\"productName\":\"GLS450 豪华\"},"
                        + "{\"productId\":9,\"productName\":\"GLS450 运动\"}]}");
        BaseApi.setHostOverride(server.base());
        try {
            ConfigurationDescriptionActivity.start(RuntimeEnvironment.getApplication(), 32, 7);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(ConfigurationDescriptionActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list_configuration_car);
            BuyerListScreensTest.waitForRows(list, 3);
            idle(5);
            assertEquals("夏天不闷热", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
            assertEquals("2款车型有此配置", ((TextView) activity.findViewById(R.id.tv_many_car)).getText().toString());
            assertNotNull(server.find("GET /api/open/bright-spot/product-list.htm?id=32&productId=7"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
