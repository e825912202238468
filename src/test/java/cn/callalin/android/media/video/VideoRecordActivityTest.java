package cn.callalin.android.media.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;

import cn.callalin.android.media.R;
import cn.callalin.wz.android.app.MyApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** A take shorter than the shortest length the caller asked for is thrown away, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VideoRecordActivityTest {

    @Test
    public void tooShortTakeIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordActivity.start2(caller, 10, 3, 1);
        Intent started = shadowOf(caller).getNextStartedActivity();
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class, started).setup().get();
        SurfaceView surface = (SurfaceView) ((VideoSizeAwareView) activity.findViewById(R.id.video_aware_view)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();

        android.view.View button = activity.findViewById(R.id.pressToRecord);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录制时间太短了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewedFileIsStillShownAfterRotation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File take = new File(caller.getCacheDir(), "take.mp4");
        Files.write(take.toPath(), new byte[]{1, 2, 3});
        VideoRecordActivity.startWithFile(caller, 10, 1, 1, take.getAbsolutePath());
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<VideoRecordActivity> controller = Robolectric.buildActivity(VideoRecordActivity.class, started).setup();
        controller.recreate();
        VideoRecordActivity activity = controller.get();
        SurfaceView surface = (SurfaceView) ((VideoSizeAwareView) activity.findViewById(R.id.video_aware_view)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) surface.getHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.play_layout).getVisibility());
    }
}
