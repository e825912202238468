package cn.callalin.android.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.framework.core.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** Password login, its own title row at the top with no action bar: past the captcha stand-in the request reaches the account server, whose answer signs the user in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PasswordLoginTest {

    @Test
    public void passwordLoginReachesTheAccountServer() throws Exception {
        final String[] login = new String[2];
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                if (lastUri.contains("login-by-password")) {
                    login[0] = lastUri;
                    login[1] = lastBody;
                }
                return super.answerFor(path);
            }
        };
        server.serve("/api/open/v3/login/login-by-password.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"callalinId\":\"u7\",\"authToken\":\"t7\",\"certified\":true}}");
        BaseApi.setHostOverride(server.base());
        try {
            Application app = RuntimeEnvironment.getApplication();
            AccountManager.getInstance().logout();
            AccountManager.getInstance().login(app, new LoginModel("test"));
            Intent intent = shadowOf(app).getNextStartedActivity();
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            int[] backAt = new int[2]; // no action bar: the screen's own title row (返回 and the title) is the window's top row
            assertTrue(cn.callalin.bitauto.BitautoJobsTest.drawnTexts(activity.getWindow().getDecorView()).startsWith("返回|"));
            activity.findViewById(R.id.title_bar_left).getLocationInWindow(backAt);
            assertTrue(backAt[1] + " from the top", backAt[1] == 0 && activity.getSupportActionBar() == null);
            ((EditText) activity.findViewById(R.id.username)).setText("13800000000");
            ((EditText) activity.findViewById(R.id.password)).setText("secret1");
            activity.findViewById(R.id.btn_ok).performClick();
            for (int i = 0; i < 100 && !AccountManager.getInstance().isLogin(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(login[1], login[1].contains("13800000000") && login[1].contains("captcha-stand-in"));
            assertEquals("t7", AccountManager.getInstance().getCurrentUser().getAuthToken());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
