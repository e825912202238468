package cn.callalin.android.parallelvehicle.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The dealer certification opened to view (as after a submission): the form shows the certification from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CompanyCertificationActivityTest {

    @Test
    public void viewModeShowsTheServersCertification() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/dealer/certification-info.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"dealerId\":5,\"dealerName\":\"港汇车行\",\"cityCode\":\"310000\","
                    + "\"cityName\":\"上海\",\"companyType\":1,\"identityStatus\":2,\"mainBrandList\":[{\"id\":3,\"name\":\"宝马\"},{\"id\":7,\"name\":\"奔驰\"}]}}");
            CompanyCertificationActivity.start(RuntimeEnvironment.getApplication(), false);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            CompanyCertificationActivity activity = Robolectric.buildActivity(CompanyCertificationActivity.class, intent).setup().get();
            ViewGroup info = (ViewGroup) activity.findViewById(R.id.tableview_info);
            TextView brands = (TextView) info.getChildAt(4).findViewById(R.id.tv_collector_value);
            for (int i = 0; i < 300 && brands.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertNotNull(server.requests.toString(), server.find("GET /api/open/dealer/certification-info.htm?dealerId=0"));
            assertEquals("宝马、奔驰", brands.getText().toString());
            assertEquals("品牌4S店", ((TextView) info.getChildAt(3).findViewById(R.id.tv_collector_value)).getText().toString());
            assertEquals("上海", ((TextView) info.getChildAt(1).findViewById(R.id.tv_collector_value)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Filling in a new certification: the picked company type shows in its cell. */
    @Test
    public void pickedCompanyTypeShows() {
        CompanyCertificationActivity.start(RuntimeEnvironment.getApplication(), true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CompanyCertificationActivity activity = Robolectric.buildActivity(CompanyCertificationActivity.class, intent).setup().get();
        ViewGroup info = (ViewGroup) activity.findViewById(R.id.tableview_info);
        info.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("__list_collector_collected_result", "港口商家"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("港口商家", ((TextView) info.getChildAt(3).findViewById(R.id.tv_collector_value)).getText().toString());
    }
}
