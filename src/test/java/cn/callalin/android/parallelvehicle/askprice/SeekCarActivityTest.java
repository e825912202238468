package cn.callalin.android.parallelvehicle.askprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.wz.android.app.MyApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Seek a car from a listing: the form shows the listing's car, the city is picked on the city screen, and the lead carries that city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SeekCarActivityTest {

    @Test
    public void leadCarriesTheListingAndThePickedCity() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            ProductEntity product = new ProductEntity();
            product.productId = 7;
            product.productName = "2018款 GLS450";
            product.modelId = 345;
            product.seriesId = 12;
            SeekCarActivity.start(app, product);
            SeekCarActivity activity = Robolectric.buildActivity(SeekCarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            ViewGroup carTable = (ViewGroup) activity.findViewById(R.id.tableview_car_info);
            assertEquals("2018款 GLS450", ((TextView) carTable.getChildAt(0).findViewById(R.id.tv_collector_value)).getText().toString());

            carTable.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SelectCityStartupActivity.class.getName(), pick.intent.getComponent().getClassName());
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(SelectCityStartupActivity.RESULT_CITY_CODE, "310000").putExtra(SelectCityStartupActivity.RESULT_CITY_NAME, "上海"));
            assertEquals("上海", ((TextView) ((ViewGroup) activity.findViewById(R.id.tableview_car_info)).getChildAt(1)
                    .findViewById(R.id.tv_collector_value)).getText().toString());

            ViewGroup contactTable = (ViewGroup) activity.findViewById(R.id.tableview_contact_info);
            ((EditText) contactTable.getChildAt(0).findViewById(R.id.et_collector_value)).setText("张三");
            ((EditText) contactTable.getChildAt(1).findViewById(R.id.et_collector_value)).setText("13800138000");
            activity.findViewById(R.id.tv_submit_bottom).performClick();
            for (int i = 0; i < 300 && server.find("POST /api/open/order/submit.htm") == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            String sent = server.find("POST /api/open/order/submit.htm");
            assertTrue(server.requests.toString(), sent != null && sent.contains("\"cityCode\":\"310000\"")
                    && sent.contains("\"carId\":345") && sent.contains("\"orderType\":14") && sent.contains("13800138000"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
