package cn.callalin.android.sdk.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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

/** The home screen's banner (ad space 50) shows the item the ad server sends, as high as the item. */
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
}
