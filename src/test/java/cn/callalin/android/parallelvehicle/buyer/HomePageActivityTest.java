package cn.callalin.android.parallelvehicle.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportProductActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The module home lists the listings from the server; a tap opens the listing with its photos and banners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomePageActivityTest {

    @Test
    public void homeListsListingsAndOpensTheTappedOne() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/product/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"productId\":7,\"productName\":\"2018款 GLS450\"},"
                    + "{\"productId\":8,\"productName\":\"2019款 X5\"}]}");
            HomePageActivity.launch(RuntimeEnvironment.getApplication());
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
            ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(0);
            BuyerListScreensTest.waitForRows(list, 2);
            assertNotNull(server.requests.toString(), server.find("GET /api/open/product/list.htm?page=1"));
            assertEquals("2019款 X5", ((TextView) list.getAdapter().getView(1, null, list)
                    .findViewById(R.id.tv_parallel_import_car_price_item_name)).getText().toString());
            list.performItemClick(null, 1, 1);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ParallelImportProductActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(8L, next.getLongExtra("product_id", 0));

            server.serve("/api/open/product/detail.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"productId\":8,\"imageUrlList\":[\"http://127.0.0.1/a.jpg\","
                    + "\"http://127.0.0.1/b.jpg\"],\"bannerList\":[{\"imageUrl\":\"http://127.0.0.1/c.jpg\"}]}}");
            Activity listing = Robolectric.buildActivity(ParallelImportProductActivity.class, next).setup().get();
            ViewPager photos = listing.findViewById(R.id.pager_parallel_import_product_header_cover);
            ViewPager banners = listing.findViewById(R.id.vp_parallel_import_product_banner);
            for (int i = 0; i < 300 && banners.getAdapter() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, photos.getAdapter().getCount());
            assertEquals(1, banners.getAdapter().getCount());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
