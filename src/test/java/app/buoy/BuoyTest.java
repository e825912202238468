package app.buoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.view.FloatWindowSmallView;

import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The buoy: hiding it through the buoy API is remembered with its mode for that app only, and its floating icon builds on a screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BuoyTest {

    @Test
    public void hiddenBuoyKeepsItsModePerAppAndTheIconBuilds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String pkg = activity.getPackageName();
        BuoyApiImpl api = BuoyApiImpl.getInstance();
        api.a(activity, new AppInfo("1001", pkg, "1"), BuoyHideCacheManager.MODE_2);
        assertEquals(BuoyHideCacheManager.MODE_2, api.u(activity, "1001", pkg));
        assertEquals(BuoyHideCacheManager.MODE_0, api.u(activity, "1002", pkg));

        FloatWindowSmallView icon = new FloatWindowSmallView(activity, new AppInfo("1001", pkg, "1"));
        assertNotNull(icon.findViewById(cn.callalin.xiaomi.android.wz.R.id.small_icon));
    }
}
