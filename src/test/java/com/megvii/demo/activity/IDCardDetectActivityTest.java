package com.megvii.demo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.megvii.demo.R;

import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The ID-card scanner checks the camera's frames with the detector and tells what the detector found (the stand-in finds no card). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "com.megvii.demo.activity")
public class IDCardDetectActivityTest {

    @Test
    public void scannerTellsTheDetectorsResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ActivityController<IDCardDetectActivity> controller = Robolectric.buildActivity(IDCardDetectActivity.class).setup();
        IDCardDetectActivity activity = controller.get();
        TextureView preview = (TextureView) activity.findViewById(R.id.idcardscan_cn_layout_surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        TextView toast = (TextView) activity.findViewById(R.id.toast_tv);
        for (int i = 0; i < 300 && toast.getText().length() == 0; i++) {
            activity.onPreviewFrame(new byte[1280 * 720 * 3 / 2], null);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("没有找到身份证", toast.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_toast).getVisibility());
        controller.pause();
        ShadowCamera.clearCameraInfo();
    }
}
