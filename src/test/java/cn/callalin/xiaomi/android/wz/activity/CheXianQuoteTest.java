package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The insurance quote: the list shows the reference price, a tapped insurer's screen shows its plans. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CheXianQuoteTest {

    @Test
    public void insurerQuoteShowsEachPlan() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/gateway", "{\"result\":true,\"data\":[{\"type\":\"基本\",\"scope\":\"交强险\",\"actualPrice\":950,\"marketPrice\":1100},"
                    + "{\"type\":\"热门\",\"scope\":\"交强+三者\",\"actualPrice\":3200,\"marketPrice\":3600},"
                    + "{\"type\":\"全面\",\"scope\":\"全险\",\"actualPrice\":5200,\"marketPrice\":6000}]}");
            Intent start = new Intent().putExtra("_data_", "{\"carno\":\"苏A12345\",\"carUserName\":\"张三\","
                    + "\"phoneNum\":\"13800138000\",\"year\":2020,\"price\":15,\"expiredMonth\":5}");
            CheXianBaoJiaListActivity list = Robolectric.buildActivity(CheXianBaoJiaListActivity.class, start).setup().get();
            waitForText((TextView) list.findViewById(R.id.baojia_price));
            assertEquals("￥：3200", ((TextView) list.findViewById(R.id.baojia_price)).getText().toString());

            ListView insurers = (ListView) list.findViewById(R.id.list_view);
            insurers.performItemClick(null, 1, 1);
            Intent next = shadowOf(list).getNextStartedActivity();
            CheXianBaoJiaActivity detail = Robolectric.buildActivity(CheXianBaoJiaActivity.class, next).setup().get();
            TextView price = (TextView) detail.findViewById(R.id.baojia_price);
            waitForText(price);
            assertEquals("￥：3200", price.getText().toString());
            assertTrue(server.requestUris.stream().anyMatch(u -> u.contains("ins=%E9%98%B3%E5%85%89")));
            detail.findViewById(R.id.radio_full_cover).performClick();
            assertEquals("￥：5200", price.getText().toString());
            assertEquals("全险", ((TextView) detail.findViewById(R.id.chexian_desc_txt)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static void waitForText(TextView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
