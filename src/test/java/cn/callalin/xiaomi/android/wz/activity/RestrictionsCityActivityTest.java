package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestrictionsCityActivityTest {

    @Test
    public void servedCitiesAreListedAndThePickedOneIsReturned() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/xianxing/city-list.htm", "{\"success\":true,\"data\":[{\"cityName\":\"北京\",\"cityCode\":\"110000\",\"type\":1},"
                    + "{\"cityName\":\"兰州\",\"cityCode\":\"620100\",\"type\":2}]}");
            RestrictionsCityActivity activity = Robolectric.buildActivity(RestrictionsCityActivity.class).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.lv_citys);
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("xianxing"));
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("兰州", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

            list.performItemClick(null, 1, 1);
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("620100", ((City) result.getParcelableExtra("city")).getCode());
            assertEquals(2, result.getIntExtra("type", 0));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
