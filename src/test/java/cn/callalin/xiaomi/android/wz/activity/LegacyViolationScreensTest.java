package cn.callalin.xiaomi.android.wz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The older car form saves a car and shows it again; the older violation screen shows its query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LegacyViolationScreensTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedCarShowsAndItsViolationsAreSummed() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/weizhang.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"success\":true,\"recordList\":["
                    + "{\"time\":\"2024-05-01 08:00\",\"address\":\"长安街\",\"reason\":\"闯红灯\",\"fine\":200,\"score\":6,\"status\":0},"
                    + "{\"time\":\"2024-04-01 09:00\",\"address\":\"二环路\",\"reason\":\"超速\",\"fine\":100,\"score\":3,\"status\":0},"
                    + "{\"time\":\"2023-01-01 10:00\",\"address\":\"三环路\",\"reason\":\"违停\",\"fine\":150,\"score\":0,\"status\":1}]}}");
            EditCarsActivity add = Robolectric.buildActivity(EditCarsActivity.class).setup().get();
            ((EditText) add.findViewById(R.id.et_car_number)).setText("A12345");
            for (String label : new String[]{"车架号", "发动机号"}) {
                java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                add.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
                ((EditText) ((android.view.ViewGroup) found.get(0).getParent()).getChildAt(1)).setText("123456");
            }
            // the 发动机号 help (nothing in the app calls it yet) gives its title one line, and its title and text read on its ground
            add.showTipDialog(1, null);
            shadowOf(Looper.getMainLooper()).idle();
            TextView help = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_addcar_tv_title);
            assertEquals(help.getText() + " in " + help.getWidth() + " px", 1, help.getLayout().getLineCount());
            BitautoJobsTest.assertReadable(help, 4.5);
            BitautoJobsTest.assertReadable((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_addcar_tv_tips), 4.5);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
            add.findViewById(R.id.btn_right).performClick();
            Intent next = shadowOf(add).getNextStartedActivity();
            assertEquals(AddCarInsuranceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("京A12345", next.getStringExtra("carno"));
            // the next form's back button draws a mark on its bar
            AddCarInsuranceActivity form = Robolectric.buildActivity(AddCarInsuranceActivity.class, next).setup().get();
            Bitmap drawn = BitautoJobsTest.drawnPixels(form.getWindow().getDecorView());
            android.view.View back = form.findViewById(R.id.btn_left);
            int[] at = new int[2];
            back.getLocationInWindow(at);
            int mark = BitautoJobsTest.pixelAtCentre(drawn, back), bar = drawn.getPixel(at[0] + back.getWidth(), at[1] + back.getHeight() / 2);
            assertTrue(Integer.toHexString(mark) + " on " + Integer.toHexString(bar),
                    com.solvino.qichebaojia.lib.chexingku.BrandAllActivityTest.contrast(mark, bar) >= 3);

            EditCarsActivity edit = Robolectric.buildActivity(EditCarsActivity.class,
                    new Intent().putExtra("carno", "京A12345").putExtra("carType", "02")).setup().get();
            assertEquals("A12345", ((EditText) edit.findViewById(R.id.et_car_number)).getText().toString());

            ViolationQueryActivity query = Robolectric.buildActivity(ViolationQueryActivity.class, new Intent()
                    .putExtra("carno", "京A12345").putExtra("car_type", "02").putExtra("weizhang_type", 0)).setup().get();
            TextView total = (TextView) query.findViewById(R.id.violation_query_tv_total);
            for (int i = 0; i < 100 && total.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("违章2条", total.getText().toString());
            assertEquals("罚款：300元", ((TextView) query.findViewById(R.id.violation_query_tv_forfeit)).getText().toString());
            assertEquals("扣分：9分", ((TextView) query.findViewById(R.id.violation_query_tv_score_cut)).getText().toString());
            assertTrue(server.requestUris.stream().anyMatch(u -> u.startsWith("/api/open/query/weizhang.htm")
                    && u.contains("carType=02")));
        } finally {
            vehicle.VehicleManager.getInstance().deleteVehicle("京A12345", "02");
            // The start-up's restriction fetch, answered here, stays in memory; later tests expect none.
            java.lang.reflect.Field due = cn.callalin.xiaomi.android.wz.data.XianxingData.class.getDeclaredField("cacheList");
            due.setAccessible(true);
            due.set(cn.callalin.xiaomi.android.wz.data.XianxingData.getInstance(), new java.util.HashMap<String, Long>());
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void carSwitchedWhileAQueryRunsIsQueriedInstead() throws Exception {
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1), release = new java.util.concurrent.CountDownLatch(1);
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                // the first car's query waits until the screen has switched to the second car
                if (path.contains("weizhang.htm") && asked.getCount() == 1) {
                    asked.countDown();
                    try {
                        release.await(10, java.util.concurrent.TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return "{\"success\":true,\"errorCode\":0,\"data\":{\"success\":true,\"recordList\":["
                            + "{\"reason\":\"闯红灯\",\"fine\":200,\"score\":6,\"status\":0},{\"reason\":\"超速\",\"fine\":100,\"score\":3,\"status\":0}]}}";
                }
                return path.contains("weizhang.htm") ? "{\"success\":true,\"errorCode\":0,\"data\":{\"success\":true,\"recordList\":["
                        + "{\"reason\":\"违停\",\"fine\":150,\"score\":0,\"status\":0}]}}" : super.answerFor(path);
            }
        };
        BaseApi.setHostOverride(server.base());
        try {
            for (String carno : new String[]{"苏A11111", "苏A22222"}) {
                cn.callalin.calmetec.entity.VehicleEntity car = new cn.callalin.calmetec.entity.VehicleEntity();
                car.setCarno(carno);
                car.setCarType("02");
                vehicle.VehicleManager.getInstance().saveVehicle(car, java.util.Collections.singletonList("320100"), null);
            }
            org.robolectric.android.controller.ActivityController<ViolationQueryActivity> controller = Robolectric.buildActivity(
                    ViolationQueryActivity.class, new Intent().putExtra("carno", "苏A11111").putExtra("car_type", "02")).setup();
            assertTrue(asked.await(10, java.util.concurrent.TimeUnit.SECONDS));
            controller.newIntent(new Intent().putExtra("carno", "苏A22222").putExtra("car_type", "02"));
            release.countDown();
            TextView total = (TextView) controller.get().findViewById(R.id.violation_query_tv_total);
            for (int i = 0; i < 100 && total.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("违章1条", total.getText().toString());
            assertTrue(server.requestUris.stream().anyMatch(u -> u.contains("A22222")));
        } finally {
            release.countDown();
            vehicle.VehicleManager.getInstance().deleteVehicle("苏A11111", "02");
            vehicle.VehicleManager.getInstance().deleteVehicle("苏A22222", "02");
            java.lang.reflect.Field due = cn.callalin.xiaomi.android.wz.data.XianxingData.class.getDeclaredField("cacheList");
            due.setAccessible(true);
            due.set(cn.callalin.xiaomi.android.wz.data.XianxingData.getInstance(), new java.util.HashMap<String, Long>());
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
