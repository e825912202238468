package com.miravex.choosecar.lib.ui.more.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.wz.android.app.MyApplication;

import com.miravex.choosecar.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The area picker's located-city header lists the located province's cities and returns that province with the city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AreaActivityTest {

    @Test
    public void aCityReachedFromTheLocatedHeaderComesWithItsProvince() throws Exception {
        LocationInfo here = new LocationInfo();
        here.setCityCode("320100");
        here.setCityName("南京市");
        here.setProvince("江苏省");
        LocationManager.setLocation(here);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class)
                    .putExtra("from", AreaActivity.From.fromOrder).putExtra("cname", "");
            AreaActivity area = Robolectric.buildActivity(AreaActivity.class, intent).setup().get();
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> ((ListView) area.findViewById(R.id.lvprovince)).getAdapter().getCount() > 1);
            cn.callalin.bitauto.BitautoJobsTest.touch(area.findViewById(R.id.currentlayout));
            ListView cities = (ListView) area.findViewById(R.id.lvcity);
            cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> cities.getAdapter().getCount() > 0);
            cities.performItemClick(null, 0, 0);
            Intent result = shadowOf(area).getResultIntent();
            assertEquals(320100, result.getIntExtra("cid", 0));
            assertEquals(320000, result.getIntExtra("pid", 0));
            assertEquals("江苏", result.getStringExtra("pname"));
        } finally {
            LocationManager.setLocation(null);
        }
    }

    /** An Order picker opened with no city given lists a tapped province's cities. */
    @Test
    public void anOrderPickerWithNoCityGivenListsAProvincesCities() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class).putExtra("from", AreaActivity.From.fromOrder);
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, intent).setup().get();
        ListView provinces = (ListView) area.findViewById(R.id.lvprovince);
        cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> provinces.getAdapter().getCount() > 1);
        int jiangsu = 1;
        while (((com.miravex.choosecar.lib.ui.more.entity.AreaEntity) provinces.getAdapter().getItem(jiangsu)).getAreaId() != 320000) {
            jiangsu++;
        }
        provinces.performItemClick(null, jiangsu, 0);
        ListView cities = (ListView) area.findViewById(R.id.lvcity);
        cn.callalin.bitauto.BitautoJobsTest.waitFor(() -> cities.getAdapter().getCount() > 0);
        cities.performItemClick(null, 0, 0);
        assertEquals(320000, shadowOf(area).getResultIntent().getIntExtra("pid", 0));
    }
}
