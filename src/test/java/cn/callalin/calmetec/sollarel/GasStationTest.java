package cn.callalin.calmetec.sollarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.sollarel.activity.GasStationActivity;
import cn.callalin.calmetec.sollarel.view.GasStationItemView;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The fuel page lists the nearby stations the server names, each row with its name, price and map button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GasStationTest {

    @Test
    public void stationListShowsRows() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            LocationInfo here = new LocationInfo();
            here.setLongitude(118.8);
            here.setLatitude(32.0);
            LocationManager.setLocation(here);
            server.serve("/api/open/gas/station-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"maxDistance\":500,\"itemList\":["
                    + "{\"gasId\":\"1\",\"gasName\":\"中石化鼓楼站\",\"zkPrice\":\"6.85\",\"distance\":\"1.2km\",\"gasAddress\":\"中山路1号\",\"gasAddressLatitude\":\"32.01\",\"gasAddressLongitude\":\"118.81\"},"
                    + "{\"gasId\":\"2\",\"gasName\":\"中石油新街口站\",\"zkPrice\":\"6.90\",\"distance\":\"2.5km\",\"gasAddress\":\"汉中路2号\",\"gasAddressLatitude\":\"32.02\",\"gasAddressLongitude\":\"118.82\"}]}}");

            GasStationActivity.launch(RuntimeEnvironment.getApplication());
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            GasStationActivity page = Robolectric.buildActivity(GasStationActivity.class, started).setup().get();
            RecyclerView list = page.findViewById(R.id.ui_framework__recycler_view);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 100 && names.size() < 2; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                names.clear();
                for (int c = 0; c < list.getChildCount(); c++) {
                    View row = list.getChildAt(c);
                    if (row instanceof GasStationItemView) {
                        TextView name = row.findViewById(R.id.tv_station_name);
                        View map = row.findViewById(R.id.view_map);
                        assertTrue(row.getHeight() > 0 && name.getWidth() > 0 && name.getHeight() > 0);
                        assertTrue(map.getWidth() > 0 && map.getHeight() > 0);
                        names.add(name.getText() + " " + ((TextView) row.findViewById(R.id.tv_prize)).getText());
                    }
                }
            }
            assertEquals("[中石化鼓楼站 6.85, 中石油新街口站 6.90]", names.toString());
        } finally {
            LocationManager.setLocation(null);
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
