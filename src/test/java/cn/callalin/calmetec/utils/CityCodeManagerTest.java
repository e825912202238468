package cn.callalin.calmetec.utils;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.config.CityConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The city follows the location until the user picks one; the pick then stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CityCodeManagerTest {

    @Test
    public void locatedCityIsUsedUntilTheUserPicksOne() {
        LocationInfo nanjing = new LocationInfo();
        nanjing.setCityCode("320100");
        LocationManager.setLocation(nanjing);
        try {
            assertEquals("320100", CityCodeManager.getCityCode());
            CityConfig.setCityCode("120000");
            assertEquals("120000", CityCodeManager.getCityCode());
        } finally {
            LocationManager.setLocation(null);
        }
    }

    @Test
    public void locatedCityNameNamesTheLocatedCity() {
        CityConfig.setCityCode("320100");
        assertEquals("南京", CityConfig.getLocatedCityName());
    }
}
