package com.megvii.meglive_sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import com.megvii.demo.utils.FaceVerifier;
import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.view.CoverView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The face check opens the action liveness screen, which prompts from the detector's finding and hands its time-out back to the check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ActionLivenessActivityTest {

    @Test
    public void faceCheckShowsPromptAndGetsTimeOut() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
        ShadowCamera.addCameraInfo(0, info);
        try {
            server.serve("/api/face/biz-token", "{\"code\":\"S\",\"data\":{\"bizToken\":\"token-1\"}}");
            final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            new FaceVerifier(host) {
                @Override
                public void onVerifySuccess() {
                }
            }.start();
            final Intent[] started = new Intent[1];
            await(new Callable<Boolean>() {
                public Boolean call() {
                    if (started[0] == null) {
                        started[0] = shadowOf(host).getNextStartedActivity();
                    }
                    return started[0] != null;
                }
            });
            assertEquals(ActionLivenessActivity.class.getName(), started[0].getComponent().getClassName());

            final ActionLivenessActivity screen = Robolectric.buildActivity(ActionLivenessActivity.class, started[0]).setup().get();
            TextureView preview = (TextureView) screen.findViewById(R.id.liveness_layout_textureview);
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
            final Camera camera = Camera.open(0);
            final CoverView cover = (CoverView) screen.findViewById(R.id.livess_layout_coverview);
            await(new Callable<Boolean>() {
                public Boolean call() {
                    screen.onPreviewFrame(new byte[640 * 480 * 3 / 2], camera);
                    return "请把脸移入圆框内".contentEquals(String.valueOf(cover.getContentDescription()));
                }
            });

            ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
            await(new Callable<Boolean>() {
                public Boolean call() {
                    screen.onPreviewFrame(new byte[640 * 480 * 3 / 2], camera);
                    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                    Dialog retry = ShadowDialog.getLatestDialog();
                    return screen.isFinishing() && retry != null && retry.isShowing()
                            && retry.findViewById(com.megvii.demo.R.id.confirm_dialog_log_out) != null;
                }
            });
            assertTrue(server.paths.contains("/api/face/biz-token"));
            camera.release();
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
            ShadowCamera.clearCameraInfo();
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
