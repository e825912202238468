package cn.callalin.rendavik.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.optimus.lib.R;
import cn.callalin.rendavik.android.ui.details.CarDetailsActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The used-car home lists the city's cars; a car's link opens its details with the price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class UsedCarScreensTest {

    /** Opens the link from a screen, as the app does, and starts the screen that it names. */
    private static <T extends Activity> T open(String url, Class<T> screen) {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        UrlOpener.open(url);
        Intent intent = shadowOf(current).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void homeListsTheCars() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/car/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"cursor\":\"c2\",\"hasMore\":false,\"itemList\":["
                + "{\"id\":\"88\",\"seriesName\":\"朗逸\",\"modelName\":\"2018款 1.5L\"},{\"id\":\"89\",\"seriesName\":\"卡罗拉\",\"modelName\":\"2019款\"}]}}");
        BaseApi.setHostOverride(server.base());
        try {
            HomePageActivity home = open("http://esc.nav.example/home?tab=1", HomePageActivity.class); // the evaluation result's link to the home
            ListView list = (ListView) home.findViewById(R.id.car_list);
            for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(2, list.getAdapter().getCount());
            TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
            assertEquals("卡罗拉", row.getText().toString());
            assertTrue(server.paths.contains("/api/open/car/list.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void detailsShowThePrice() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/car/detail.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"id\":\"7\",\"title\":\"大众 朗逸 2018款\",\"price\":125000,"
                + "\"boardTime\":\"2018-05\",\"mileage\":35000,\"cityName\":\"北京\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            CarDetailsActivity details = open("http://esc.nav.example/car/detail?id=7", CarDetailsActivity.class); // as the car list opens it
            for (int i = 0; i < 100 && details.findViewById(R.id.car_price) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            TextView price = (TextView) details.findViewById(R.id.car_price);
            assertEquals("12.5万", price.getText().toString());
            assertEquals("大众 朗逸 2018款", ((TextView) details.findViewById(R.id.car_title)).getText().toString());
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("/api/open/car/detail.htm?id=7"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
