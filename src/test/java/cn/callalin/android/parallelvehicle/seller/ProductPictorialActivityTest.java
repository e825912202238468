package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/** A listing's poster: its texts, bright spots then configuration as chips, and a QR code of its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProductPictorialActivityTest {

    @Test
    public void posterShowsTheListingAndItsQrCode() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/product/detail.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"productId\":7,\"productName\":\"2018款 GLS450\","
                    + "\"dealerName\":\"天津港车行\",\"price\":86.5,\"imageUrlList\":[\"http://img.example/1.jpg\"],"
                    + "\"brightSpots\":[{\"id\":31,\"name\":\"全景天窗\"}],\"configInfos\":[\"真皮座椅\",\"倒车影像\"]}}");
            ProductPictorialActivity.start(RuntimeEnvironment.getApplication(), 7);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(ProductPictorialActivity.class, intent).setup().get();
            ImageView qr = (ImageView) activity.findViewById(R.id.iv_qr_code);
            for (int i = 0; i < 300 && !(qr.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertNotNull(server.find("GET /api/open/product/detail.htm?productId=7"));
            assertEquals("2018款 GLS450", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("天津港车行", ((TextView) activity.findViewById(R.id.tv_dealer_name)).getText().toString());
            ViewGroup chips = (ViewGroup) activity.findViewById(R.id.flow_layout_config);
            assertEquals(3, chips.getChildCount());
            assertEquals("全景天窗", ((TextView) chips.getChildAt(0)).getText().toString());
            assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
