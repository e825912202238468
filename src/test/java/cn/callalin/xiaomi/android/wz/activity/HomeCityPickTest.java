package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.CityListActivity;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.CityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The city tapped in the violation tab's title picker becomes the stored city and the title's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class HomeCityPickTest {

    @Test
    public void pickedCityReachesTheHomeTitle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView cityName = (TextView) home.findViewById(R.id.wz__home_city_name);
        BitautoJobsTest.touch(cityName); // a finger on the title's city: no action bar lies over it
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), picker.intent.getComponent().getClassName());

        CityListActivity list = Robolectric.buildActivity(CityListActivity.class, picker.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cities = (ListView) list.getSupportFragmentManager().getFragments().get(0).getView();
        int position = cities.getCount() - 1;
        String picked = (String) cities.getItemAtPosition(position);
        cities.performItemClick(null, position, position);
        Intent result = shadowOf(list).getResultIntent();

        shadowOf(home).receiveResult(picker.intent, shadowOf(list).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, cityName.getText().toString());
        assertEquals(result.getStringExtra("RESULT_CITY_CODE"), CityConfig.getCityCode());
        home.finish(); // its location task answers up to 6 s later: a finished screen ignores it, so it can't reach a later test
    }
}
