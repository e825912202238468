package cn.callalin.android.sdk.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.bbx.WelfareParams;
import cn.callalin.android.sdk.advert.priv.drive.WelfareActivity;
import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The home screen's banner (ad space 50) shows the item the ad server sends, as high as the item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeBannerAdTest {

    @Test
    public void bannerShowsServedItem() throws Exception {
        try (AdServer server = new AdServer(false)) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // the banner's own frame: the float ad (a 72dp AdView) may load first elsewhere on the screen
            View ad = AdServer.waitForAd(home.findViewById(cn.callalin.xiaomi.android.wz.R.id.wz__home_banner));
            assertNotNull(ad);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
            // laid out, the banner is as high as its item (4×2 picture) and leaves the home list its room
            View list = home.findViewById(cn.callalin.xiaomi.android.wz.R.id.rec_list);
            AdServer.await(() -> ad.getHeight() > 0 ? ad : null);
            assertEquals(ad.getWidth() / 2, ad.getHeight(), 2);
            assertTrue(list.getWidth() > 0 && list.getHeight() > 0);
            home.finish(); // its location task answers up to 6 s later: a finished screen ignores it, so it can't reach a later test
        }
    }

    /** The 百宝箱 welfare page lists ad space 231 under its ScrollView: each ad row is as high as its item. */
    @Test
    public void welfareListRowsShow() throws Exception {
        try (AdServer server = new AdServer(false)) {
            Application app = RuntimeEnvironment.getApplication();
            WelfareActivity.start(app, new WelfareParams("\u767e\u5b9d\u7bb1\u798f\u5229"));
            WelfareActivity page = Robolectric.buildActivity(WelfareActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
            ViewGroup root = page.findViewById(cn.callalin.android.advert_sdk.R.id.root); // banner 120, split, the rows of 231
            View row = AdServer.await(() -> root.getChildCount() > 2 && ((ViewGroup) root.getChildAt(2)).getChildAt(0).getHeight() > 0
                    ? ((ViewGroup) root.getChildAt(2)).getChildAt(0) : null);
            assertNotNull(row);
            assertTrue(row.getWidth() > 0);
            TextView title = row.findViewById(cn.callalin.android.advert_sdk.R.id.title);
            assertEquals("Ad 231", title.getText().toString());
            assertTrue(title.getWidth() > 0 && title.getHeight() > 0);
        }
    }

    /** The welfare page's looping banner (space 120) with two items shows a page with room. */
    @Test
    public void welfareBannerShowsAPageOfTwo() throws Exception {
        String item = "{\"advertId\":71,\"resourceId\":1,\"showDuration\":3,\"content\":{\"title\":\"Ad\",\"images\":[{\"image\":\"BASE/img.png\",\"width\":4,\"height\":2}]}}";
        try (AdServer server = new AdServer(false, item + "," + item.replace("71", "72"))) {
            Application app = RuntimeEnvironment.getApplication();
            WelfareActivity.start(app, new WelfareParams("\u767e\u5b9d\u7bb1\u798f\u5229"));
            WelfareActivity page = Robolectric.buildActivity(WelfareActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
            ViewGroup root = page.findViewById(cn.callalin.android.advert_sdk.R.id.root);
            View shown = AdServer.await(() -> {
                ViewGroup pager = root.getChildCount() == 0 ? null : root.getChildAt(0).findViewById(cn.callalin.android.advert_sdk.R.id.adsdk__ad_view_container);
                for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                    View child = pager.getChildAt(i);
                    if (child.getWidth() > 0 && child.getHeight() > 0 && child.getGlobalVisibleRect(new Rect())) {
                        return child;
                    }
                }
                return null;
            });
            assertNotNull(shown);
            assertEquals(4, ((android.support.v4.view.ViewPager) shown.getParent()).getAdapter().getCount()); // two items and their looping copies
        }
    }

    /** Back on the home screen with an ad loaded opens the exit dialog: 继续逛逛 keeps the app, both buttons have room. */
    @Test
    public void backOpensTheExitDialog() throws Exception {
        try (AdServer server = new AdServer(false)) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            frames(() -> ReflectionHelpers.<Boolean>getField(home, "adLoaded")); // the exit ad loads 5 s after the start
            home.onBackPressed();
            frames(() -> home.getSupportFragmentManager().findFragmentByTag("wz_quit_ad_dialog") != null);
            DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("wz_quit_ad_dialog");
            View quit = dialog.getView().findViewById(cn.callalin.xiaomi.android.wz.R.id.tv_quit);
            View stay = dialog.getView().findViewById(cn.callalin.xiaomi.android.wz.R.id.tv_continue);
            frames(() -> quit.getHeight() > 0);
            for (View button : new View[] {stay, quit}) {
                assertTrue(button.getWidth() > 0 && button.getHeight() > 0 && button.getGlobalVisibleRect(new Rect()));
            }
            assertEquals("\u9000\u51fa", ((TextView) quit).getText().toString());
            stay.performClick();
            frames(() -> !dialog.isAdded());
            assertTrue(!home.isFinishing());
            home.finish();
        }
    }

    /** Steps the clock a frame at a time (the home list's refresh re-posts itself) until done, or 10 s pass. */
    private static void frames(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            for (int j = 0; j < 50 && !Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle(); j++) {
                Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
        }
    }
}
