package com.megvii.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The face check's pre-detection: a failure the engine answers is told to the user, and no new token is asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FaceAttestationActivityTest {

    @Test
    public void failedPreDetectionIsTold() throws Exception {
        LocalApiServer server = new LocalApiServer().serve("/get_biz_token", "{\"code\":\"S\",\"data\":{\"bizToken\":\"t2\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            FaceAttestationActivity activity = Robolectric.buildActivity(FaceAttestationActivity.class).setup().get();
            activity.onPreFinish("t1", 1002, "DEVICE_NOT_SUPPORT");
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("人脸识别失败,请重新识别", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.progressDialog.isShowing());
            assertFalse(server.paths.contains("/faceid/v3/sdk/get_biz_token"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
