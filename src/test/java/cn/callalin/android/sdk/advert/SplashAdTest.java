package cn.callalin.android.sdk.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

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

/** The launcher shows the splash ad (space 52) that the server sends, and enters home once it is done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SplashAdTest {

    @Test
    public void splashShowsAdThenEntersHome() throws Exception {
        try (AdServer server = new AdServer(true)) {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            AppStartHelper.markLaunched();
            AppStartHelper.saveLaunchState();
            Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            server.hold = new java.util.concurrent.CountDownLatch(1); // the ad view joins the window before the answer comes
            Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            assertNotNull(AdServer.await(() -> start.getWindow().getDecorView().isAttachedToWindow() ? start : null));
            server.hold.countDown();
            View ad = AdServer.waitForAd(start.getWindow().getDecorView());
            assertNotNull(ad);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertNull(Shadows.shadowOf(start).getNextStartedActivity());
            android.widget.TextView label = ad.findViewById(cn.callalin.android.advert_sdk.R.id.label); // the item's label, 广告
            assertEquals("\u8df3\u8fc7\u5e7f\u544a", label.getText().toString());
            assertTrue(label.getWidth() > 0 && label.getHeight() > 0);
            // the skip box shows, its count going down
            View close = ad.findViewById(cn.callalin.android.advert_sdk.R.id.closeLayout);
            android.widget.TextView down = ad.findViewById(cn.callalin.android.advert_sdk.R.id.down);
            String first = AdServer.await(() -> close.isShown() && down.getText().length() > 0 ? down.getText().toString() : null);
            assertNotNull(first);
            assertNotNull(AdServer.await(() -> close.isShown() && down.getText().toString().compareTo(first) < 0 ? down : null));
            // the item shows for its 3 s, then the splash enters home (the launcher's own timer stands still)
            Intent home = AdServer.await(() -> {
                Intent next = Shadows.shadowOf(start).getNextStartedActivity();
                return next != null && next.getComponent() != null && HomeActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            });
            assertNotNull(home);
        }
    }
}
