package cn.callalin.android.share.auth.account.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.share.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** Phone registration: the phone step sends the sms, the code step registers and closes the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RegisterStepsTest {

    private static void send(Fragment step, Callable<Boolean> done, String... values) throws Exception {
        ViewGroup form = (ViewGroup) step.getView();
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.getChildAt(i)).setText(values[i]);
        }
        form.getChildAt(values.length).performClick();
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registeringSendsTheSmsThenTheCodeAndCloses() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/account/", "{\"success\":true,\"errorCode\":0,\"data\":{\"bind\":false}}");
            final ActivityRegister activity = Robolectric.buildActivity(ActivityRegister.class).setup().get();
            send(activity.fragmentManager.findFragmentById(R.id.abstract_layout_content),
                    () -> activity.phoneFragment.getView() != null, "13800000000");
            assertTrue(server.paths.contains("/api/open/account/send-register-sms.htm"));
            send(activity.phoneFragment, activity::isFinishing, "1234", "secret1");
            String form = server.bodies.get(server.paths.indexOf("/api/open/account/register.htm"));
            assertTrue(form, form.contains("phone=13800000000") && form.contains("code=1234"));
        } finally {
            AccountManager.getInstance().logout();
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
