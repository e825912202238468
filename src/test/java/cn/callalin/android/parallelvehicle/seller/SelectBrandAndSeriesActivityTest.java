package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandSeriesEntity;
import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;
import cn.callalin.wz.android.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The seller's brand-then-series picker over a given list: the given brand starts open, a tapped series comes back with its brand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SelectBrandAndSeriesActivityTest {

    private static BrandSeriesEntity brand(long id, String name, SerialEntity... series) {
        BrandSeriesEntity brand = new BrandSeriesEntity();
        brand.setBrandId(id);
        brand.setBrandName(name);
        brand.setSeriesList(new ArrayList<>(Arrays.asList(series)));
        return brand;
    }

    private static SerialEntity serial(long id, String name) {
        SerialEntity serial = new SerialEntity();
        serial.setId(id);
        serial.setName(name);
        return serial;
    }

    @Test
    public void tappedSeriesComesBackWithItsBrand() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<BrandSeriesEntity> data = new ArrayList<>(Arrays.asList(
                brand(1, "奔驰", serial(11, "GLS"), serial(12, "G级")),
                brand(2, "丰田", serial(21, "酷路泽"), serial(22, "埃尔法"), serial(23, "坦途"))));
        SelectBrandAndSeriesActivity.start(caller, data, 2, 22, 5);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelectBrandAndSeriesActivity activity = Robolectric.buildActivity(SelectBrandAndSeriesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ListView series = (ListView) activity.findViewById(R.id.lv_select_car_series);
        assertEquals(3, series.getAdapter().getCount());
        assertEquals(1, series.getCheckedItemPosition());
        shadowOf(series).performItemClick(2);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2L, result.getLongExtra("selected_brand_series_id", 0));
        assertEquals("丰田", result.getStringExtra("selected_brand_series_name"));
        assertEquals("坦途", result.getStringExtra("selected_series_name"));
    }

    @Test
    public void pickerSurvivesRotation() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<BrandSeriesEntity> data = new ArrayList<>(Arrays.asList(brand(1, "奔驰", serial(11, "GLS"), serial(12, "G级"))));
        SelectBrandAndSeriesActivity.start(caller, data, 1, 12, 5);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelectBrandAndSeriesActivity activity = Robolectric.buildActivity(SelectBrandAndSeriesActivity.class, intent).setup().recreate().get();
        ShadowLooper.idleMainLooper();

        ListView series = (ListView) activity.findViewById(R.id.lv_select_car_series);
        assertEquals(2, series.getAdapter().getCount());
        assertEquals(1, series.getCheckedItemPosition());
    }
}
