package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductInfo;
import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportActivity;
import cn.callalin.wz.android.app.MyApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A published listing's page: its cells shown, taking an offline listing online goes to the server and back to the module home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PublishProductDetailActivityTest {

    @Test
    public void onlineSendsTheListingAndGoesBack() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            PublishProductInfo info = new PublishProductInfo();
            info.productId = 42L;
            info.productName = "X5";
            info.productStatus = 1;
            info.price = 30.5f;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishProductDetailActivity.class)
                    .putExtra("publish_product_info", info);
            PublishProductDetailActivity activity = Robolectric.buildActivity(PublishProductDetailActivity.class, intent).setup().get();
            assertEquals("X5", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
            ViewGroup table = (ViewGroup) activity.findViewById(R.id.tableview_car_info);
            assertEquals(5, table.getChildCount());
            assertEquals("30.5", ((TextView) table.getChildAt(0).findViewById(R.id.tv_collector_value)).getText().toString());

            activity.findViewById(R.id.tv_action).performClick();
            for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertTrue(activity.isFinishing());
            int at = server.paths.indexOf("/api/open/product/online.htm");
            assertTrue(server.paths.toString(), at >= 0);
            assertTrue(server.bodies.get(at), server.bodies.get(at).contains("productId=42"));
            assertEquals(ParallelImportActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
