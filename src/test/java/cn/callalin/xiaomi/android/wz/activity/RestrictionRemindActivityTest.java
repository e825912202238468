package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.ScreenProtocol;
import cn.callalin.xiaomi.android.wz.data.XianxingData;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vehicle.VehicleManager;

@RunWith(RobolectricTestRunner.class)
public class RestrictionRemindActivityTest {

    @Test
    public void routeOpensTheScreenWithTodaysVerdictAndTheComingDays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.init(app);
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            StringBuilder list = new StringBuilder();
            String[] numbers = {"1,6", "2,7", "3,8", "4,9", "5,0", "1,6", "2,7"};
            long day = 86400000L;
            long start = System.currentTimeMillis();
            for (int i = 0; i < numbers.length; i++) {
                list.append(i > 0 ? "," : "").append("{\"date\":\"").append(DateFormat.format("yyyy-MM-dd", start + i * day))
                        .append("\",\"dateTime\":").append(start + i * day).append(",\"xianxing\":\"").append(numbers[i]).append("\"}");
            }
            server.serve("/api/open/xianxing/query.htm", "{\"success\":true,\"data\":{\"cityName\":\"天津\",\"type\":1,\"rule\":\"按尾号限行\",\"list\":[" + list + "]}}");
            XianxingData.getInstance().refreshIfExpired("120000");
            VehicleEntity car = new VehicleEntity();
            car.setCarno("京A12346");
            car.setCarType("02");
            VehicleManager.getInstance().insertVehicles(Collections.singletonList(car));

            new ScreenProtocol(app, RestrictionRemindActivity.class).start(app, "http://wz.nav.callalin.cn/traffic-controls/view?cityCode=120000&carno=%E4%BA%ACA12346");
            Intent intent = shadowOf(app).getNextStartedActivity();
            org.robolectric.android.controller.ActivityController<RestrictionRemindActivity> controller = Robolectric.buildActivity(RestrictionRemindActivity.class, intent).setup();
            RestrictionRemindActivity activity = controller.get();

            assertEquals("天津 尾号限行", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_card_left)).getText().toString());
            assertEquals("6", ((TextView) activity.findViewById(R.id.tv_card_rigth)).getText().toString());
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_view)).getAdapter().getCount());
            LinearLayout card = (LinearLayout) activity.vehicleCards.get(0);
            assertEquals("今日限行 ", ((TextView) card.getChildAt(2)).getText().toString());
            View tomorrow = activity.findViewById(R.id.include_restriction_one);
            assertEquals("明天", ((TextView) tomorrow.findViewById(R.id.tv_date)).getText().toString());
            assertEquals("2,7", ((TextView) tomorrow.findViewById(R.id.tv_number)).getText().toString());

            // the screen opened again for another city shows that city
            server.serve("/api/open/xianxing/query.htm", "{\"success\":true,\"data\":{\"cityName\":\"北京\",\"type\":1,\"rule\":\"按尾号限行\",\"list\":[" + list + "]}}");
            XianxingData.getInstance().refreshIfExpired("110000");
            controller.newIntent(new Intent(app, RestrictionRemindActivity.class).putExtra("cityCode", "110000"));
            assertEquals("北京 尾号限行", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
