package cn.callalin.calmetec.weizhang.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.bitauto.BitautoJobsTest;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.activities.WeiZhangListActivity;
import cn.callalin.calmetec.entity.Login122Model;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.views.SubmitButton;
import cn.callalin.calmetec.weizhang.activity.PasswordForgetActivity;
import cn.callalin.wz.android.app.MyApplication;

import api122.Query122Api;
import app.hometab.WzConfigManager;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vehicle.VehicleManager;

/** A query (carrying the car's stored city inputs) that asks for the 122 account opens the register dialog; 已有账号直接登录 opens the login dialog with its 登录 button and field hints. Other answers open the fill-in dialog and the page's pop-up, each with its word on its strip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w360dp-h733dp-xxhdpi")
public class Login122DialogTest {

    @Test
    public void loginDialogShowsItsButtonAndHints() throws Exception {
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                if (path.contains("captcha")) {
                    try {
                        Thread.sleep(300); // the captcha comes over the network, after the dialog's first frame
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return super.answerFor(path);
            }
        };
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/weizhang.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"dialogType\":2,\"finalStep\":true}}");
            server.serve("/api/open/query122/captcha.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"autoCoding\":false,\"cookie\":\"c1\",\"captchaImage\":\"iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAIAAADwyuo0AAAADklEQVR4nGNoQAIMyBwAnBoMATyCc0QAAAAASUVORK5CYII=\"}}");
            // a remote config without the quote lists: the query result is still kept
            ConfigManager.getInstance().save(JSON.parseObject("{\"calmetec_config\":{}}"));
            WzConfigManager.getInstance().refresh();
            VehicleEntity car = new VehicleEntity();
            car.setCarno("浙C12345");
            car.setCarType("02");
            List<CityInputEntity> inputs = new ArrayList<>();
            for (String[] nameValue : new String[][]{{"ein", "E12345"}, {"vin", "LV67890"}}) {
                CityInputEntity input = new CityInputEntity();
                input.setCityCode("330100");
                input.setInputName(nameValue[0]);
                input.setInputValue(nameValue[1]);
                inputs.add(input);
            }
            VehicleManager.getInstance().saveVehicle(car, Collections.singletonList("330100"), inputs);

            WeiZhangListActivity.launch(RuntimeEnvironment.getApplication(), "浙C12345", "02");
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(WeiZhangListActivity.class, intent).setup().get();
            Dialog register = shownDialogWith(R.id.query_122_register_login);
            assertTrue(server.requestUris.toString(), server.requestUris.stream().anyMatch(u -> u.startsWith("/api/open/query/weizhang.htm")
                    && u.contains("&ein=E12345") && u.contains("&vin=LV67890")));
            BitautoJobsTest.touch(register.findViewById(R.id.query_122_register_login));

            Dialog login = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 300 && !login.findViewById(R.id.submit_button_text).isShown(); i++) {
                step(); // the captcha's answer ends the button's loading
            }
            View decor = login.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            SubmitButton submit = (SubmitButton) login.findViewById(R.id.query_122_login_submit);
            assertEquals("登录", submit.getText().toString());
            // the dialog asks the 122 service of the plate's province (浙C gives 330000)
            assertTrue(server.bodies.toString(), server.bodies.get(server.paths.indexOf("/api/open/query122/captcha.htm")).contains("cityCode=330000"));
            assertEquals("请输入验证码", ((EditText) login.findViewById(R.id.query_122_login_captcha_input)).getHint().toString());
            assertEquals("请输入密码", ((EditText) login.findViewById(R.id.query_122_login_password_input)).getHint().toString());
            assertEquals("请输入122账号 (身份证号)", ((EditText) login.findViewById(R.id.query_122_login_id_code_input)).getHint().toString());
            for (int id : new int[]{R.id.submit_button_text, R.id.query_122_login_captcha_input, R.id.query_122_login_password_input, R.id.query_122_login_id_code_input}) {
                View v = login.findViewById(id);
                assertTrue(v + " " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect()));
            }
            // a finger on 登录 with nothing typed asks for the captcha
            BitautoJobsTest.touch(submit);
            assertEquals("请输入验证码", ((TextView) login.findViewById(R.id.query_122_login_error_tips)).getText().toString());
            screen.finish();
        } finally {
            VehicleManager.getInstance().deleteVehicle("浙C12345", "02");
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** The 122 login sends the query's checkData fields with the form, a number as its text. */
    @Test
    public void loginSendsNumericCheckData() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query122/login.htm", "{\"success\":true,\"errorCode\":0,\"data\":{}}");
            Login122Model model = new Login122Model();
            model.setCityCode("330000");
            model.setCookie("c1");
            model.setUserId("330100199001011234");
            model.setPassword("secret");
            new Query122Api().login(model, "{\"step\":2}");
            String body = server.bodies.get(server.paths.indexOf("/api/open/query122/login.htm"));
            assertTrue(body, body.contains("step=2"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A query that asks for the car's 车架号 opens the fill-in dialog; its 提交 shows the word, in a colour apart from what lies behind it. */
    @Test
    public void editCarDialogShowsItsSubmitWord() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/weizhang.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"dialogType\":1,\"finalStep\":true,"
                    + "\"rules\":[{\"name\":\"vin\",\"label\":\"车架号\",\"hint\":\"车架号后6位\"}]}}");
            queryShowsDialogWord(null, R.id.modify_car_submit, "提交");
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A query of a car of a known series asks, 2 s on, for that page's pop-up (the heartbeat dialog); its 去看看 shows on its strip. */
    @Test
    public void heartBeatDialogShowsItsButtonWord() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/weizhang.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"uiType\":20,\"dialogType\":0,\"finalStep\":true}}");
            server.serve("/api/open/dialog/view.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"pid\":\"p1\",\"type\":\"1\","
                    + "\"title\":\"违章查询福利\",\"description\":\"洗车券一张\",\"btnText\":\"去看看\"}}");
            queryShowsDialogWord("2370", R.id.calmetec__dialog_ticket_submit, "去看看");
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    /** A registration through the register dialog keeps the profile: the login dialog that follows shows 忘记密码, and a finger on it opens the reset's first step with its 获取验证码. */
    @Test
    public void registrationLeadsToPasswordForget() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query/weizhang.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"dialogType\":2,\"finalStep\":true}}");
            server.serve("/api/open/query122/register.htm", "{\"success\":true,\"errorCode\":0,\"data\":{}}");
            queryOpensDialog(null, R.id.query_122_register_submit, (register, screen) -> {
                ((EditText) register.findViewById(R.id.query_122_register_name)).setText("张三");
                ((EditText) register.findViewById(R.id.query_122_register_id_code)).setText("330102199001011234");
                ((EditText) register.findViewById(R.id.query_122_register_phone)).setText("13800000000");
                BitautoJobsTest.touch(register.findViewById(R.id.query_122_register_submit));
                BitautoJobsTest.touch(shownDialogWith(R.id.query_122_login_password_forget).findViewById(R.id.query_122_login_password_forget));
                Activity forget = Robolectric.buildActivity(PasswordForgetActivity.class, Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
                assertTrue(BitautoJobsTest.drawnTexts(forget.getWindow().getDecorView()).contains("获取验证码|"));
                BitautoJobsTest.assertOnScreen(forget.findViewById(R.id.password_forget_fetch));
            });
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static void queryShowsDialogWord(String serialId, int id, String word) throws Exception {
        queryOpensDialog(serialId, id, (dialog, screen) -> assertWordReadableOnStrip(dialog.findViewById(id), word));
    }

    interface DialogCheck {
        void check(Dialog dialog, Activity screen) throws Exception;
    }

    /** Saves 浙C12345 (of the given series), opens its violation screen as the app does, and checks the dialog (with the view) that the query's answer opens. */
    private static void queryOpensDialog(String serialId, int id, DialogCheck check) throws Exception {
        VehicleEntity car = new VehicleEntity();
        car.setCarno("浙C12345");
        car.setCarType("02");
        car.setSerialId(serialId);
        try {
            VehicleManager.getInstance().saveVehicle(car, Collections.singletonList("330100"), null);
            WeiZhangListActivity.launch(RuntimeEnvironment.getApplication(), "浙C12345", "02");
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(WeiZhangListActivity.class, intent).setup().get();
            check.check(shownDialogWith(id), screen);
            screen.finish();
        } finally {
            VehicleManager.getInstance().deleteVehicle("浙C12345", "02");
        }
    }

    /** The button's word is drawn on its window at a readable size, in the middle of its strip, in a colour apart from what lies behind it. */
    public static void assertWordReadableOnStrip(View button, String expected) {
        assertTrue(BitautoJobsTest.drawnTexts(button.getRootView()).contains(expected + "|"));
        TextView word = (TextView) button.findViewById(R.id.submit_button_text);
        assertEquals(expected, word.getText().toString());
        BitautoJobsTest.assertOnScreen(word);
        assertTrue(word.getTextSize() + "px", word.getTextSize() >= 12 * button.getResources().getDisplayMetrics().scaledDensity);
        Rect strip = new Rect(), shown = new Rect();
        button.getGlobalVisibleRect(strip);
        word.getGlobalVisibleRect(shown);
        assertTrue(strip + " " + shown, Math.abs(strip.centerY() - shown.centerY()) <= 1);
        View behind = word;
        while (!(behind.getBackground() instanceof ColorDrawable)) {
            behind = (View) behind.getParent();
        }
        assertNotEquals(((ColorDrawable) behind.getBackground()).getColor(), word.getCurrentTextColor());
    }

    /** The dialog that the query's answer opens, once it shows the view. */
    private static Dialog shownDialogWith(int id) throws InterruptedException {
        Dialog shown = null;
        for (int i = 0; i < 300 && shown == null; i++) {
            step();
            Dialog latest = ShadowDialog.getLatestDialog();
            shown = latest != null && latest.isShowing() && latest.findViewById(id) != null ? latest : null;
        }
        return shown;
    }

    /** One frame of the clock (the list's refresh scroll re-posts itself), and the work that falls due. */
    public static void step() throws InterruptedException {
        Thread.sleep(2);
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        for (int j = 0; j < 50 && !Shadows.shadowOf(Looper.getMainLooper()).isIdle(); j++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
