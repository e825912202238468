package cn.callalin.calmetec.addcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.EditCarActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Adding a car: the add-car screen (home card, guide) and the car form in add mode open with their empty form and the city's rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class AddCarTest {

    @Test
    public void addCarScreenAndFormOpenWithoutACar() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            AddCarActivity.launch(RuntimeEnvironment.getApplication());
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AddCarActivity.class.getName(), intent.getComponent().getClassName());
            Activity addCar = Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
            Activity form = Robolectric.buildActivity(EditCarActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(addCar.isFinishing());
            assertFalse(form.isFinishing());
            // a fresh install's first form (京, the default city) has its 车架号 and 发动机号 rows before any rule is fetched
            android.view.ViewGroup vinEin = addCar.findViewById(R.id.layout_vin_ein);
            String shown = BitautoJobsTest.texts(addCar.getWindow().getDecorView());
            assertTrue(shown, shown.contains("京|") && BitautoJobsTest.texts(vinEin).matches(".*车架号\\|.*发动机号\\|.*"));
            BitautoJobsTest.assertOnScreen(vinEin.getChildAt(1), vinEin.getChildAt(3));

            // 大型车: the model row goes, the category row stays with its name and opens the choice again
            TextView category = addCar.findViewById(R.id.tv_category);
            category.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) ((FragmentActivity) addCar).getSupportFragmentManager().findFragmentByTag("car_type_dialog");
            ListView types = dialog.getView().findViewById(R.id.car_type_list_view);
            types.getChildAt(2).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals("大型车", category.getText().toString());
            assertEquals(View.GONE, addCar.findViewById(R.id.select_car_type).getVisibility());
            assertTrue(category.isShown() && category.getWidth() > 0 && category.getHeight() > 0);
            category.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((FragmentActivity) addCar).getSupportFragmentManager().findFragmentByTag("car_type_dialog").isAdded());

            // the title row's 拍照 and back, touched through the window: no action bar lies over them;
            // the photo tab's mask draws its picture, decoded as a phone decodes it
            BitautoJobsTest.touch(addCar.findViewById(R.id.rl_in_photo));
            assertEquals(View.VISIBLE, addCar.findViewById(R.id.iv_in_right).getVisibility());
            android.graphics.Bitmap drawn = BitautoJobsTest.drawnPixels(addCar.getWindow().getDecorView());
            // the icons beside 手动填写 and 拍照识别 draw on the title row's blue, the unchosen one faded
            for (int id : new int[]{R.id.iv_menu_left, R.id.iv_menu_right}) {
                int icon = BitautoJobsTest.pixelAtCentre(drawn, addCar.findViewById(id));
                assertTrue(Integer.toHexString(icon), icon != 0xff08b0f4);
            }
            BitautoJobsTest.assertOnScreen(addCar.findViewById(cn.callalin.takepicture.lib.R.id.take_license_mask));
            assertTrue(((TextView) addCar.findViewById(cn.callalin.takepicture.lib.R.id.tv_note)).getText().toString().startsWith("请将行驶证"));
            // an album picture that the recognition server can't read: the loading dialog shows 识别失败 under its icon, both
            // inside the 100x70dp dialog, the word at a readable size
            server.serve("/api/open/query/driver-license-ocr.htm", "{\"success\":false,\"errorCode\":1,\"message\":\"无法识别\"}");
            BitautoJobsTest.touch(addCar.findViewById(cn.callalin.takepicture.lib.R.id.take_license_open_album));
            java.io.File photo = new java.io.File(addCar.getCacheDir(), "licence.jpeg");
            java.nio.file.Files.write(photo.toPath(), new byte[]{1});
            Shadows.shadowOf(addCar).receiveResult(Shadows.shadowOf(addCar).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("image_selected", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
            int noteId = cn.callalin.takepicture.lib.R.id.iv_note;
            BitautoJobsTest.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(noteId) != null
                    && "识别失败".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(noteId)).getText().toString()));
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            TextView failed = loading.findViewById(noteId);
            assertEquals("识别失败", failed.getText().toString());
            View box = loading.getWindow().getDecorView();
            box.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(box.getWidth(), box.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            BitautoJobsTest.assertOnScreen(failed, loading.findViewById(cn.callalin.takepicture.lib.R.id.iv_loading));
            int[] at = new int[2];
            failed.getLocationInWindow(at);
            assertTrue(at[1] + "+" + failed.getHeight() + " in " + box.getHeight(), at[1] + failed.getHeight() <= box.getHeight());
            assertTrue(failed.getTextSize() + "px", failed.getTextSize() >= 12 * addCar.getResources().getDisplayMetrics().scaledDensity);
            BitautoJobsTest.touch(addCar.findViewById(R.id.btn_back));
            assertTrue(addCar.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @org.junit.After
    public void dropLeaveReasons() {
        cn.callalin.android.core.config.ConfigManager.getInstance().save(com.alibaba.fastjson.JSON.parseObject("{\"calmetec_config\":null}"));
        app.hometab.WzConfigManager.getInstance().refresh();
    }

    /** Back on a half-filled form with leave reasons configured: the reasons dialog of a page that goes home. */
    private static org.robolectric.android.controller.ActivityController<AddCarActivity> leaveReasons() {
        cn.callalin.android.core.config.ConfigManager.getInstance().save(com.alibaba.fastjson.JSON.parseObject(
                "{\"calmetec_config\":{\"editCar\":{\"questions\":[\"不想填了\",\"没有车\"]}}}"));
        app.hometab.WzConfigManager.getInstance().refresh();
        AddCarActivity.launchWithBackHome(RuntimeEnvironment.getApplication());
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<AddCarActivity> controller = Robolectric.buildActivity(AddCarActivity.class, intent).setup();
        ((android.widget.EditText) controller.get().findViewById(R.id.et_car_no)).setText("A12345");
        controller.get().onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void leaveReasonTakesOneTap() {
        AddCarActivity addCar = leaveReasons().get();
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        // two quick taps on the reasons: the home page opens once
        reasons.getChildAt(0).performClick();
        reasons.getChildAt(1).performClick();
        assertTrue(addCar.isFinishing());
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void leaveReasonClosesAfterItsPageIsGone() {
        org.robolectric.android.controller.ActivityController<AddCarActivity> controller = leaveReasons();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items)).getChildAt(0).performClick();
        // the page the reason finished is stopped and destroyed before the dialog's delayed close
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(controller.get().isDestroyed());
    }
}
