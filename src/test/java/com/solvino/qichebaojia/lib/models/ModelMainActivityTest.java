package com.solvino.qichebaojia.lib.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.BjInitializer;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The model page, opened through its route, shows the model's summary (the dealer price in the bundled number font beside the guide price), its tab pages and bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ModelMainActivityTest {

    @Test
    public void modelRouteShowsTheSummaryPrices() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.serve("/car-summary.htm", ok + "{\"carTypeCover\":{\"cartypeId\":5,\"cartypeName\":\"325Li\",\"serialId\":31,\"serialName\":\"3系\","
                    + "\"minSalesPrice\":299900,\"minGuidePrice\":349900,\"displayStatus\":0,\"level\":\"中型车\",\"displacement\":\"2.0T\",\"isPK\":true}}}");
            server.serve("/get-local-and-near-price-new.htm", ok + "{\"list\":[],\"hasMore\":false}}");
            server.serve("/series/count.htm", ok + "\"12\"}");
            server.serve("/article/list.htm", ok + "[]}");
            server.serve("/property/get-by-car.htm", ok + "{\"cars\":[],\"items\":[]}}");
            com.solvino.qichebaojia.lib.db.QcbjzjDB.getInstance().delCompareByCarId(5); // an earlier test may have put the car in the compare list
            BjInitializer.init(); // the app registers the routes in the background at start-up: this waits for it
            Activity current = Robolectric.buildActivity(Activity.class).setup().get();
            UrlOpener.open("http://car.nav.callalin.cn/car/view?serialId=31&carId=5");
            Intent intent = shadowOf(current).getNextStartedActivity();
            ModelMainActivity activity = Robolectric.buildActivity(ModelMainActivity.class, intent).setup().get();
            TextView price = null;
            for (int i = 0; i < 200 && (price == null || price.getText().length() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                price = (TextView) activity.findViewById(R.id.price_range);
            }
            assertEquals("29.99", price.getText().toString());
            assertNotNull(price.getTypeface());
            assertEquals("34.99万", ((TextView) activity.findViewById(R.id.guided_price_range)).getText().toString());
            // the tab pages have room beside the bottom bar, whose buttons hold their words
            assertTrue(activity.findViewById(R.id.pager).getHeight() > 0);
            android.view.View bar = activity.findViewById(R.id.model_main_bootom_bar_view);
            SerialMainActivityTest.assertShown(bar.findViewById(R.id.favorite_layout), bar.findViewById(R.id.pk_layout),
                    bar.findViewById(R.id.query_price), bar.findViewById(R.id.share));
            assertEquals("收藏", ((TextView) bar.findViewById(R.id.favorite_text)).getText().toString());
            assertEquals("加对比", ((TextView) bar.findViewById(R.id.pk_text)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
