package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.ProductType;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductInfo;
import cn.callalin.android.parallelvehicle.widget.collector.ColorCollectActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Publishing, opened as the guide opens it: picking the futures type leaves two extra cells (no city); a filled listing goes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PublishProduct1ActivityTest {

    @Test
    public void pickedProductTypeSetsTheExtraCells() {
        PublishProductActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PublishProduct1Activity activity = Robolectric.buildActivity(PublishProductActivity.class, intent).setup().get();
        ViewGroup extra = (ViewGroup) activity.findViewById(R.id.tableview_extra_info);
        assertEquals(3, extra.getChildCount());

        ((ViewGroup) activity.findViewById(R.id.tableview_car_info)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("__list_collector_collected_result", "期货"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, extra.getChildCount());
    }

    /** A new listing: picking the car model keeps the extra cells of the product type. */
    @Test
    public void pickedCarModelKeepsTheExtraCells() {
        PublishProductActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PublishProduct1Activity activity = Robolectric.buildActivity(PublishProductActivity.class, intent).setup().get();
        ViewGroup extra = (ViewGroup) activity.findViewById(R.id.tableview_extra_info);

        ((ViewGroup) activity.findViewById(R.id.tableview_car_info)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("selected_model_name", "X5"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, extra.getChildCount());
    }

    /** Editing a listing from its page: with every cell filled (a colour re-picked) 下一步 goes on to step 2. */
    @Test
    public void filledListingGoesPastNext() throws Exception {
        LocalApiServer server = new LocalApiServer(); // serves nothing: step 1 asks the server nothing
        BaseApi.setHostOverride(server.base());
        try {
            editAndGoOn();
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private void editAndGoOn() {
        PublishProductInfo info = new PublishProductInfo();
        info.productId = 42L;
        info.seriesId = 7L;
        info.productName = "X5";
        info.exteriorColor = "白色";
        info.interiorColor = "黑色";
        info.productType = ProductType.RealCar.getId();
        info.price = 30.5f;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishProductDetailActivity.class).putExtra("publish_product_info", info);
        PublishProductDetailActivity detail = Robolectric.buildActivity(PublishProductDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.tv_modify).performClick();
        PublishProduct1Activity activity = Robolectric.buildActivity(PublishProduct1Activity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        ViewGroup cells = (ViewGroup) activity.findViewById(R.id.tableview_car_info);
        cells.getChildAt(1).performClick(); // the exterior colour: the picker hands on one name
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ColorCollectActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("collected_result", "红色"));
        shadowOf(Looper.getMainLooper()).idle();
        String[] shown = {"X5", "红色", "黑色"};
        for (int i = 0; i < shown.length; i++) {
            TextView value = cells.getChildAt(i).findViewById(R.id.tv_collector_value);
            assertEquals(shown[i], value.getText().toString());
            assertTrue(value.getWidth() > 0 && value.getHeight() > 0);
        }
        View next = activity.findViewById(R.id.tv_next);
        assertTrue(next.getWidth() > 0 && next.getHeight() > 0);
        next.performClick();
        Intent step2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishProduct2Activity.class.getName(), step2.getComponent().getClassName());
    }
}
