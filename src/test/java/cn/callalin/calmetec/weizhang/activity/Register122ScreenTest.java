package cn.callalin.calmetec.weizhang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.calmetec.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 122 registration: the form registers the typed person for the plate, the SMS step finishes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class Register122ScreenTest {

    @Test
    public void formRegistersThenSmsCodeFinishes() throws Exception {
        // Only this job's requests are answered, so the start-up's city refreshes leave no state behind.
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/query122/", "{\"success\":true,\"errorCode\":0,\"data\":{}}");
            RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class,
                    new Intent().putExtra("carNo", "苏A12345")).setup().get();
            ((EditText) form.findViewById(R.id.query_122_register_name)).setText("张三");
            ((EditText) form.findViewById(R.id.query_122_register_id_code)).setText("320102199001011234");
            ((EditText) form.findViewById(R.id.query_122_register_phone)).setText("13800138000");
            form.findViewById(R.id.query_122_register_submit).performClick();
            Intent verify = waitForStart(form);
            assertEquals(PhotoVerifyActivity.class.getName(), verify.getComponent().getClassName());
            String sent = server.bodies.get(server.paths.indexOf("/api/open/query122/register.htm"));
            assertTrue(sent, sent.contains("name=%E5%BC%A0%E4%B8%89") && sent.contains("hphm=%E8%8B%8FA12345")
                    && sent.contains("phone=13800138000"));

            PhotoVerifyActivity sms = Robolectric.buildActivity(PhotoVerifyActivity.class, verify).setup().get();
            ((EditText) sms.findViewById(R.id.query_122_verify_sms_code)).setText("6688");
            sms.findViewById(R.id.query_122_verify_submit).performClick();
            for (int i = 0; i < 100 && !sms.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(sms.isFinishing());
            String finish = server.bodies.get(server.paths.indexOf("/api/open/query122/finish-register.htm"));
            assertTrue(finish, finish.contains("smsCode=6688"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static Intent waitForStart(RegisterActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }
}
