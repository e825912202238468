package cn.callalin.android.parallelvehicle.parallelimport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A listing's page pages through its photos and its banners, as the server sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ParallelImportProductActivityTest {

    @Test
    public void theListingShowsItsPhotosAndBanners() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.body = "{\"success\":true,\"errorCode\":0,\"data\":{\"productId\":7,\"productName\":\"2018款 GLS450\","
                    + "\"imageUrlList\":[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\"],"
                    + "\"bannerList\":[{\"imageUrl\":\"http://127.0.0.1/c.jpg\"}]}}";
            ParallelImportProductActivity.start(RuntimeEnvironment.getApplication(), 7);
            ParallelImportProductActivity activity = Robolectric.buildActivity(ParallelImportProductActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            ViewPager photos = activity.findViewById(R.id.pager_parallel_import_product_header_cover);
            ViewPager banners = activity.findViewById(R.id.vp_parallel_import_product_banner);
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
