package cn.callalin.android.sdk.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import cn.callalin.wz.android.app.MyApplication;
import cn.callalin.xiaomi.android.wz.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's banner (ad space 50) shows the item the ad server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class HomeBannerAdTest {

    @Test
    public void bannerShowsServedItem() throws Exception {
        try (AdServer server = new AdServer(false)) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View ad = AdServer.waitForAd(home.getWindow().getDecorView());
            assertNotNull(ad);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
            home.finish(); // its location task answers up to 6 s later: a finished screen ignores it, so it can't reach a later test
        }
    }
}
