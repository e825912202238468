package cn.callalin.android.butchermall.city;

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
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A province opens its cities; the city tapped there comes back through both screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ButcherSelectCityActivityTest {

    private static View row(Activity activity, String name) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.city_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.city_name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void provinceThenCityIsTheResult() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            Activity provinces = Robolectric.buildActivity(ButcherSelectCityActivity.class,
                    ButcherSelectCityActivity.createIntent()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            row(provinces, "广东").performClick();
            Intent byProvince = shadowOf(provinces).getNextStartedActivityForResult().intent;
            assertEquals("广东", byProvince.getStringExtra("EXTRA_PROVINCE"));
            assertEquals(3, byProvince.getIntExtra("EXTRA_TYPE", 0));

            Activity cities = Robolectric.buildActivity(ButcherSelectCityByProvinceActivity.class, byProvince).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            row(cities, "深圳").performClick();
            ShadowActivity shadowCities = shadowOf(cities);
            assertTrue(cities.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowCities.getResultCode());
            assertEquals("502", shadowCities.getResultIntent().getStringExtra("city_code"));

            shadowOf(provinces).receiveResult(byProvince, Activity.RESULT_OK, shadowCities.getResultIntent());
            assertTrue(provinces.isFinishing());
            assertEquals("深圳", shadowOf(provinces).getResultIntent().getStringExtra("city_name"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
