package com.solvino.qichebaojia.lib.serials.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.PathApiServer;
import com.solvino.qichebaojia.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The series page, opened as a serial row opens it, shows the series' dealer price range in the bundled number font. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SerialMainActivityTest {

    @Test
    public void seriesPageShowsThePriceRange() throws Exception {
        PathApiServer server = new PathApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.bodies.put("/serial-summary.htm", ok + "{\"serialInfo\":{\"serialId\":31,\"serialName\":\"3系\",\"brandName\":\"宝马\"},"
                    + "\"carCategoryPrice\":{\"minSalePrice\":293900,\"maxSalePrice\":409900,\"saleCategory\":[{\"cartypes\":[{\"id\":501},{\"id\":502}]}]}}}");
            server.bodies.put("/series/count.htm", ok + "\"12\"}");
            server.bodies.put("/article/list.htm", ok + "[]}");
            server.bodies.put("/car-serial-reputation/reputation.htm", ok + "{}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            SerialMainActivity.launch(from, 31);
            Intent intent = shadowOf(from).getNextStartedActivity();
            SerialMainActivity activity = Robolectric.buildActivity(SerialMainActivity.class, intent).setup().get();
            TextView price = null;
            for (int i = 0; i < 200 && (price == null || price.getText().length() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                price = (TextView) activity.findViewById(R.id.price_range);
            }
            assertEquals("29.39-40.99", price.getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
