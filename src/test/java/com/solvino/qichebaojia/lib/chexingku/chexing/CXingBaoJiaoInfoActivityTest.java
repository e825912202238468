package com.solvino.qichebaojia.lib.chexingku.chexing;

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

/** A dealer's quote for one car type, opened as the model page's dealer row opens it, shows the dealer's price and the serial it was opened for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CXingBaoJiaoInfoActivityTest {

    @Test
    public void dealerQuoteShowsThePriceAndCarriesTheSerial() throws Exception {
        PathApiServer server = new PathApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String ok = "{\"success\":true,\"errorCode\":0,\"data\":";
            server.bodies.put("/get-car-type-cover.htm", ok + "{\"cartypeId\":501,\"cartypeName\":\"325Li\",\"serialId\":31,\"serialName\":\"3系\"}}");
            server.bodies.put("/get-dealer-car-basic-info.htm", ok + "{\"cartypeId\":501,\"dealerId\":7,\"dealerName\":\"宝马4S店\",\"nameWithYear\":\"2024款 325Li\","
                    + "\"address\":\"中山路1号\",\"guidePrice\":349900,\"minPrice\":299900,\"type\":\"4S\",\"saleArea\":\"南京\"}}");
            server.bodies.put("/calc-related-data.htm", ok + "{\"displacement\":\"2.0\",\"seat\":\"5\"}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CXingBaoJiaoInfoActivity.launch(from, 501, 7, 31);
            Intent intent = shadowOf(from).getNextStartedActivity();
            assertEquals(31, intent.getIntExtra("serialId", 0));
            CXingBaoJiaoInfoActivity activity = Robolectric.buildActivity(CXingBaoJiaoInfoActivity.class, intent).setup().get();
            TextView dealer = (TextView) activity.findViewById(R.id.dealer_name_tv);
            for (int i = 0; i < 100 && dealer.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("宝马4S店", dealer.getText().toString());
            assertEquals("2024款 325Li", ((TextView) activity.findViewById(R.id.car_type_name_tv)).getText().toString());
            assertEquals("5万", ((TextView) activity.findViewById(R.id.cut_price_tv)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
