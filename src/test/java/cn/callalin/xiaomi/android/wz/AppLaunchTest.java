package cn.callalin.xiaomi.android.wz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


/** Starts the app as a launcher does: the manifest's Application and launcher screen, which enters the home screen, and the home screen comes up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppLaunchTest {

    @Test
    public void launcherEntersHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a new install: the ad store that an earlier test opened (a static helper) holds no start-up ad here
        java.lang.reflect.Field store = cn.callalin.android.sdk.advert.db.utils.ElteZaUtils.class.getDeclaredField("helper");
        store.setAccessible(true);
        store.set(null, null);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // a returning user who has granted the start permissions: the launcher enters the home screen after its delay
        cn.callalin.xiaomi.android.wz.utils.AppStartHelper.markLaunched();
        cn.callalin.xiaomi.android.wz.utils.AppStartHelper.saveLaunchState();
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity start = Robolectric.buildActivity(cls, launch).setup().get();
        print("launcher", start);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next;
        do {
            next = Shadows.shadowOf(start).getNextStartedActivity();
            assertNotNull(next);
        } while (next.getComponent() == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isFinishing());
        print("home", home);
        home.finish(); // its location task answers up to 6 s later: a finished screen ignores it, so it can't reach a later test
    }

    /** Prints the texts that the screen shows, so the start command shows the app coming up. */
    private static void print(String screen, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(screen + " (" + activity.getClass().getSimpleName() + ") shows: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
