package cn.callalin.android.moon.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(AppUtils.compareVersion("1.10", "1.9") > 0);
        assertTrue(AppUtils.compareVersion("2.0", "2.0.1") < 0);
        assertEquals(0, AppUtils.compareVersion("3.2.0", "3.2"));
        assertTrue(AppUtils.compareVersion(null, "1.0") < 0);
    }
}
