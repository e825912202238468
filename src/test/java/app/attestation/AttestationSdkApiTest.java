package app.attestation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.megvii.demo.utils.SpUtils;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Activation stores the user id that the server gives, and the environment report sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AttestationSdkApiTest {

    @Test
    public void environmentReportCarriesTheActivatedUserId() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            Context context = RuntimeEnvironment.getApplication();
            SpUtils.putString(context, "version", "3");
            server.serve("/api/sdk/protocol-version", "{\"code\":\"S\",\"version\":\"3\"}");
            server.serve("/api/sdk/env-base", "{\"useridtmp\":\"t-1\",\"interactId\":\"i-1\"}");
            server.serve("/api/sdk/reg-activate", "{\"code\":\"S\",\"userId\":4711,\"userIdentityIdCard\":true,\"userIdentityFaceId\":true}");
            AttestationSdkApi.activate(context, "payload", "channel-9", "sign", new SdkManager.UserIdCallback() {
                @Override
                public void onUserId(String userId) {
                }
            });
            for (int i = 0; i < 500 && !server.paths.contains("/api/sdk/send-log"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int report = server.paths.indexOf("/api/sdk/send-log");
            assertTrue(server.paths.toString(), report >= 0);
            assertTrue(server.bodies.get(report), server.bodies.get(report).contains("\"userID\":\"4711\""));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
