package cn.callalin.android.sdk.advert;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.ad.AdItemStartUpLargeVideoViewImpl;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;
import cn.callalin.xiaomi.android.wz.utils.AppStartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A splash item whose media is a video plays it, counts down once it plays, tracks the play, then enters home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SplashVideoAdTest {

    @Test
    public void videoSplashPlaysThenEntersHome() throws Exception {
        try (AdServer server = new AdServer(true, "{\"advertId\":752,\"resourceId\":1,\"showDuration\":2,"
                + "\"outsideStatistics\":[{\"type\":\"play\",\"onlineTrack\":\"BASE/played\"}],\"content\":{\"title\":\"Clip\","
                + "\"images\":[{\"image\":\"BASE/img.png\",\"width\":4,\"height\":2}],"
                + "\"media\":{\"type\":\"video\",\"url\":\"BASE/clip.mp4\",\"firstFrame\":\"BASE/img.png\"}}}")) {
            Application app = RuntimeEnvironment.getApplication();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(server.base + "/clip.mp4")),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            AppStartHelper.markLaunched();
            AppStartHelper.saveLaunchState();
            Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            View ad = AdServer.waitForAd(start.getWindow().getDecorView());
            assertNotNull(ad);
            View video = AdServer.await(() -> ad.findViewById(R.id.videoView));
            assertNotNull(video);
            assertTrue(video.getParent().getParent().getParent() instanceof AdItemStartUpLargeVideoViewImpl);
            // Robolectric draws no frame: one drawn as the screen would lets the item count as seen
            View root = start.getWindow().getDecorView();
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888)));
            // the countdown shows only once the video plays, and the play is tracked
            TextView down = ad.findViewById(R.id.down);
            assertNotNull(AdServer.await(() -> down.getText().length() > 0 ? down : null));
            assertNotNull(AdServer.await(() -> server.paths.contains("/played?null") ? server : null));
            // 2 s of the item, then its last frame stays 1 s on the main looper's clock, stepped here
            Intent home = AdServer.await(() -> {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Intent next = Shadows.shadowOf(start).getNextStartedActivity();
                return next != null && next.getComponent() != null && HomeActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            });
            assertNotNull(home);
        }
    }
}
