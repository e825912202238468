package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A violation opened from the query list shows its place's statistics and comment count. The
 * comment header spins its endless loading rotation while it loads (a hidden view stops it on a
 * device; Robolectric steps it on every frame), so frames are paused and the clock is stepped a
 * frame at a time: the first result to arrive lays the page out again, and the frame barrier this
 * puts on the main queue holds back the other result until a frame is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ViolationInfoActivityTest {

    @Test
    public void showsThePlaceStatisticsAndComments() throws Exception {
        LocalApiServer server = new LocalApiServer()
                .serve("/address/stat.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"rule\":\"闯红灯\",\"count\":12,\"rate\":60},"
                        + "{\"rule\":\"超速\",\"count\":8,\"rate\":40}]}")
                .serve("/comment/list.htm", "{\"success\":true,\"data\":{\"total\":5,\"commentList\":[{\"commentId\":3,\"content\":\"堵\"}]}}");
        BaseApi.setHostOverride(server.base());
        ShadowChoreographer.setPaused(true);
        try {
            WeizhangRecordEntity record = new WeizhangRecordEntity();
            record.setToken("place-7");
            record.setAddress("长安街");
            record.setReason("闯红灯");
            record.setFine(200);
            record.setScore(6);
            VehicleCityEntity city = new VehicleCityEntity();
            city.setCarno("京A12345");
            city.setCarType("02");
            city.setCityCode("110000");
            Bundle bundle = new Bundle();
            bundle.putInt("weizhang_type", 0);
            bundle.putSerializable("weizhang_record", record);
            bundle.putSerializable("vehicle_city", city);
            ViolationInfoActivity activity = Robolectric.buildActivity(ViolationInfoActivity.class,
                    new Intent().putExtra("bundle", bundle)).setup().get();
            TextView mine = (TextView) activity.findViewById(R.id.vinfo_tv_my_count);
            TextView comments = (TextView) activity.findViewById(R.id.view_comment_title);
            for (int i = 0; i < 600 && (mine.getText().length() == 0 || !comments.getText().toString().endsWith("（5）")); i++) {
                Thread.sleep(25);
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(server.requestUris.toString(), "12次", mine.getText().toString());
            assertEquals("20次", ((TextView) activity.findViewById(R.id.vinfo_tv_cheyou_count)).getText().toString());
            assertEquals("长安街", ((TextView) activity.findViewById(R.id.vinfo_tv_address)).getText().toString());
            assertEquals("罚款：200元", ((TextView) activity.findViewById(R.id.violation_info_tv_forfeit)).getText().toString());
            assertEquals("扣分：6分", ((TextView) activity.findViewById(R.id.violation_info_tv_score_cut)).getText().toString());
            assertEquals(server.requestUris.toString(), "车友吐嘈（5）", comments.getText().toString());
        } finally {
            ShadowChoreographer.setPaused(false);
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
