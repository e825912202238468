package cn.callalin.android.parallelvehicle.askprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.parallelvehicle.lib.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Ask price for a listing: the page shows the listing's car, checks the form, and sends the lead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AskPriceActivityTest {

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void leadIsSentWithThePhoneAndTheListing() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        final LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/product/base-info.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"seriesName\":\"某车系\",\"modelName\":\"2018款 中东版\","
                    + "\"seriesId\":12,\"modelId\":345,\"dealerId\":6}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskPriceActivity.class).putExtra("product_id", 7L);
            ActivityController<AskPriceActivity> controller = Robolectric.buildActivity(AskPriceActivity.class, intent);
            controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            final AskPriceActivity activity = controller.setup().get();
            final TextView carName = (TextView) activity.findViewById(R.id.tv_ask_price_parallel_import_car_name);
            waitFor(() -> carName.getText().length() > 0);
            assertEquals("2018款 中东版", carName.getText().toString());
            assertTrue(server.lastUri, server.lastUri.contains("productId=7"));

            ((EditText) activity.findViewById(R.id.name_input_view)).setText("张三");
            ((EditText) activity.findViewById(R.id.phone_input_view)).setText("1380013");
            activity.findViewById(R.id.ask_price_parallel_import_submit).performClick();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.findViewById(R.id.ask_price_parallel_import_submit).isEnabled());

            server.serve("/api/open/order/submit.htm", "{\"success\":true,\"errorCode\":0,\"data\":true}");
            ((EditText) activity.findViewById(R.id.phone_input_view)).setText("13800138000");
            activity.findViewById(R.id.ask_price_parallel_import_submit).performClick();
            assertFalse(activity.findViewById(R.id.ask_price_parallel_import_submit).isEnabled());
            waitFor(() -> "POST".equals(server.lastMethod));
            String sent = java.net.URLDecoder.decode(server.lastBody, "UTF-8");
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/order/submit.htm"));
            assertTrue(sent, sent.contains("13800138000") && sent.contains("\"carId\":345") && sent.contains("importVehicleProductId"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
