package cn.callalin.android.select.car.library.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.SimpleHttpClient;
import cn.callalin.android.select.car.library.ApSelectCarBrandActivity;
import cn.callalin.android.select.car.library.callback.ResultCallback;
import cn.callalin.android.select.car.library.compat.R;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The car picker pages brand → serial → model from the car-type server and hands back the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarBrandFragmentTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        server = new LocalApiServer()
                .serve("grouped-brand", "{\"success\":true,\"data\":[{\"firstLetter\":\"A\",\"lists\":[{\"id\":9,\"name\":\"奥迪\"}]}]}")
                .serve("serial-list", "{\"success\":true,\"data\":[{\"factoryName\":\"一汽奥迪\",\"lists\":[{\"id\":77,\"name\":\"A4L\"}]}]}")
                .serve("/car-type/get-car-category-price.htm",
                        "{\"success\":true,\"data\":{\"saleCategory\":[{\"year\":\"2019款\",\"carInfos\":[{\"id\":501,\"name\":\"40 TFSI\",\"isPk\":true}]}]}}");
        SimpleHttpClient.setHostOverride(server.base());
    }

    @After
    public void tearDown() {
        SimpleHttpClient.setHostOverride(null);
        server.stop();
    }

    private static void waitFor(ListView list, Class<?> rowType) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getCount() > 1 && rowType.isInstance(list.getItemAtPosition(1))) return;
            Thread.sleep(10);
        }
    }

    @Test
    public void brandActivityReturnsTheSerialPickedUnderTheBrand() throws Exception {
        Intent intent = new Intent().putExtras(new ApSelectCarParametersBuilder()
                .withSelectDepth(ApSelectCarParametersBuilder.SelectDepth.SERIAL).getBundle());
        ApSelectCarBrandActivity activity = Robolectric.buildActivity(ApSelectCarBrandActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.ap_fragment_content)).getChildAt(0)).getChildAt(0);
        waitFor(list, cn.callalin.android.select.car.library.model.ApBrandEntity.class);
        list.performItemClick(null, 1, 1);
        waitFor(list, cn.callalin.android.select.car.library.model.ApSerialEntity.class);
        assertTrue(server.lastUri.contains("brandId=9"));
        list.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        ApReturnedResultItem item = shadowOf(activity).getResultIntent().getParcelableExtra("returnResult");
        assertEquals(77, item.getSerialId());
        assertEquals("奥迪", item.getBrandName());
    }

    @Test
    public void startDepthOpensTheModelsOfTheGivenSerial() throws Exception {
        final ApReturnedResultItem[] picked = new ApReturnedResultItem[1];
        ApSelectCarParametersBuilder.SelectStartDepth start = new ApSelectCarParametersBuilder.SelectStartDepth();
        start.brandId = 9;
        start.serialId = 77;
        CarBrandFragment fragment = new CarBrandFragment();
        fragment.setArguments(new ApSelectCarParametersBuilder().withSelectStartDepth(start).getBundle());
        fragment.setResultCallback(new ResultCallback() {
            @Override
            public void onCarSelected(ApReturnedResultItem item) {
                picked[0] = item;
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
        waitFor(list, cn.callalin.android.select.car.library.model.ApCarEntity.class);

        assertEquals(2, fragment.getCurrentIndex());
        list.performItemClick(null, 1, 1);
        assertEquals(501, picked[0].getModelId());
        assertEquals(77, picked[0].getSerialId());
        assertEquals("2019款", picked[0].getYear());
        assertTrue(picked[0].isPk());
    }
}
