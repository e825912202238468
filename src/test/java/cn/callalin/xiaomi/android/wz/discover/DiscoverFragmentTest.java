package cn.callalin.xiaomi.android.wz.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.CheXianJiSuanActivity;
import cn.callalin.xiaomi.android.wz.discover.fragment.DiscoverFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vehicle.VehicleManager;

/** The discover header lists the hot activity and the fetched clubs; its insurance entry opens the quote with the first car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DiscoverFragmentTest {

    @Test
    public void headerShowsFetchedClubsAndInsuranceOpensWithTheCar() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String logo = server.base() + "/logo.png";
            server.serve("/api/open/weizhang/nav-club-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"clubId\":7,\"name\":\"宝来车友会\",\"logoUrl\":\"" + logo + "\"},"
                    + "{\"clubId\":9,\"name\":\"速腾车友会\",\"logoUrl\":\"" + logo + "\"}]}");
            VehicleEntity car = new VehicleEntity();
            car.setCarno("京D70001");
            car.setCarType("02");
            VehicleManager.getInstance().insertVehicles(Collections.singletonList(car));
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
            LinearLayout clubs = (LinearLayout) activity.findViewById(R.id.lv_club);
            for (int i = 0; i < 100 && clubs.getChildCount() < 5; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // hot activity, divider, club, divider, club
            assertEquals(5, clubs.getChildCount());
            assertEquals("热门活动", ((TextView) clubs.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            assertEquals("速腾车友会", ((TextView) clubs.getChildAt(4).findViewById(R.id.tv_title)).getText().toString());
            assertEquals(true, server.paths.contains("/api/open/weizhang/nav-club-list.htm"));

            activity.findViewById(R.id.layout_dijiachexian).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(CheXianJiSuanActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("京D70001", started.getStringExtra("car_no"));
            assertEquals("02", started.getStringExtra("car_type"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
