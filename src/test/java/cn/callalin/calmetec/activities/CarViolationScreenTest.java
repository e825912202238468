package cn.callalin.calmetec.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.view.Login122DialogTest;
import cn.callalin.wz.android.app.MyApplication;

import app.hometab.WzConfigManager;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.Callable;

import vehicle.VehicleManager;

/** The car's violation screen opens over a stored result, with no action bar over its own title row, shows the plate, its records with no 暂无数据 over them when no topics come, and 编辑, and a touch on 编辑 opens the car form, whose category row stays for a truck; saving shows the new query's totals on the car's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class CarViolationScreenTest {

    @Test
    public void reopenAfterAResultShowsTheCarAndEdits() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        String savedType = "02";
        try {
            ConfigManager.getInstance().save(JSON.parseObject("{\"calmetec_config\":{\"quote\":{\"scoreList\":[\"苏\"]}}}"));
            WzConfigManager.getInstance().refresh();
            VehicleEntity car = new VehicleEntity();
            car.setCarno("苏A12345");
            car.setCarType("02");
            VehicleManager.getInstance().saveVehicle(car, Collections.singletonList("320100"), null);
            PreferenceUtils.putString("wz_query_result", "苏A12345|02|320100|0", "{\"success\":true,\"recordList\":["
                    + "{\"score\":3,\"fine\":200,\"reason\":\"闯红灯\"},{\"score\":0,\"fine\":100,\"reason\":\"违停\"}]}");
            server.serve("/api/open/topic/list-by-jinghua.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":[]}}");

            WeiZhangListActivity.launch(RuntimeEnvironment.getApplication(), "苏A12345", "02");
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ActivityController<WeiZhangListActivity> controller = Robolectric.buildActivity(WeiZhangListActivity.class, intent).setup();
            Activity screen = controller.get();
            stepFramesUntil(() -> false);
            assertFalse(screen.isFinishing());
            TextView title = screen.findViewById(R.id.calmetec__list_title).findViewById(R.id.tv_title);
            assertEquals("苏A12345", title.getText().toString());

            // the records are drawn on the 1080x2200 screen with no 暂无数据 over them (the topic list came back empty), and 编辑 is there from the start, and a finger on it reaches it
            View decor = screen.getWindow().getDecorView();
            String opened = cn.callalin.bitauto.BitautoJobsTest.drawnTexts(decor);
            int[] titleAt = new int[2]; // no action bar: the screen's own title row is the window's top row
            screen.findViewById(R.id.calmetec__list_title).getLocationInWindow(titleAt);
            assertTrue(titleAt[1] + " from the top", titleAt[1] == 0 && ((android.support.v7.app.AppCompatActivity) screen).getSupportActionBar() == null);
            assertTrue(opened, opened.contains("|闯红灯|") && opened.contains("|违停|") && !opened.contains("暂无数据"));
            java.util.ArrayList<View> record = new java.util.ArrayList<>();
            decor.findViewsWithText(record, "违停", View.FIND_VIEWS_WITH_TEXT);
            cn.callalin.bitauto.BitautoJobsTest.assertOnScreen(record.get(0));
            TextView editWord = screen.findViewById(R.id.calmetec__list_title).findViewById(R.id.tv_right);
            assertEquals("编辑", editWord.getText().toString());
            assertTrue(editWord.isShown() && editWord.getWidth() > 0 && editWord.getHeight() > 0 && editWord.getGlobalVisibleRect(new Rect()));
            cn.callalin.bitauto.BitautoJobsTest.touch(editWord);
            Intent edit = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals(EditCarActivity.class.getName(), edit.getComponent().getClassName());

            // 大型车 on the edit screen: the model row goes, the category row stays with its name and room
            FragmentActivity form = Robolectric.buildActivity(EditCarActivity.class, edit).setup().get();
            TextView category = form.findViewById(R.id.tv_category);
            category.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("car_type_dialog");
            ((ListView) dialog.getView().findViewById(R.id.car_type_list_view)).getChildAt(2).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("大型车", category.getText().toString());
            assertEquals(View.GONE, form.findViewById(R.id.select_car_type).getVisibility());
            assertTrue(category.isShown() && category.getWidth() > 0 && category.getHeight() > 0 && category.getGlobalVisibleRect(new Rect()));

            // with 车架号/发动机号 filled and the agreement ticked, 保存并查询 saves and opens the car's screen, which (singleTask) takes the intent in place and shows the new query's totals
            server.serve("/api/open/query/weizhang.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"success\":true,\"finalStep\":true,\"uiType\":10,\"recordList\":["
                    + "{\"score\":6,\"fine\":200,\"reason\":\"闯红灯\"},{\"score\":3,\"fine\":100,\"reason\":\"超速\"},{\"score\":0,\"fine\":150,\"reason\":\"违停\"}]}}");
            View formDecor = form.getWindow().getDecorView();
            cn.callalin.bitauto.BitautoJobsTest.drawnTexts(formDecor); // lays the form out at 1080x2200
            for (String label : new String[]{"车架号", "发动机号"}) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                formDecor.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
                ((TextView) ((View) found.get(0).getParent()).findViewById(R.id.et_value)).setText("123456");
            }
            cn.callalin.bitauto.BitautoJobsTest.touch(form.findViewById(R.id.cb_user_protocol));
            cn.callalin.bitauto.BitautoJobsTest.touch(form.findViewById(R.id.btn_query_bottom));
            Intent saved = Shadows.shadowOf(form).getNextStartedActivity();
            assertEquals(WeiZhangListActivity.class.getName(), saved.getComponent().getClassName());
            savedType = saved.getStringExtra("car_type");
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.getPackageManager().getActivityInfo(saved.getComponent(), 0).launchMode);
            controller.newIntent(saved);
            TextView count = screen.findViewById(R.id.wz__tv_wz_count);
            stepFramesUntil(() -> "3".contentEquals(count.getText()));
            String drawn = cn.callalin.bitauto.BitautoJobsTest.drawnTexts(decor);
            assertTrue(drawn, drawn.contains("3|违章|¥450|罚款|9|扣分|"));
            cn.callalin.bitauto.BitautoJobsTest.assertOnScreen(count, screen.findViewById(R.id.wz__tv_wz_fine), screen.findViewById(R.id.wz__tv_wz_score));
        } finally {
            VehicleManager.getInstance().deleteVehicle("苏A12345", savedType);
            VehicleManager.getInstance().deleteVehicle("苏A12345", "02");
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** Steps the clock a frame at a time (the list's refresh scroll re-posts itself until its time is up), up to 300 frames, until done. */
    private static void stepFramesUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Login122DialogTest.step();
        }
    }
}
