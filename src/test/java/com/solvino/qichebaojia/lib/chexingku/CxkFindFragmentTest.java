package com.solvino.qichebaojia.lib.chexingku;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The find page's header shows the hot-category pager's tiles and the four club shortcuts above the served series. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CxkFindFragmentTest {

    @Test
    public void headerShowsTheHotCategoriesAndTheClubShortcuts() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/car-basic/get-user-attention-serial.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"serialId\":31,\"serialName\":\"3系\"},{\"serialId\":41,\"serialName\":\"A4L\"}]}");
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CxkFindFragment()).commitNow();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.categoryViewPager);
            for (int i = 0; i < 100 && (pager.getChildCount() == 0 || activity.findViewById(R.id.errorFl).getVisibility() != View.GONE); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View tiles = ((android.widget.GridView) pager.getChildAt(0)).getChildAt(3);
            SerialMainActivityTest.assertShown(pager, tiles, activity.findViewById(R.id.superTryRl), activity.findViewById(R.id.wolfSuvRl),
                    activity.findViewById(R.id.femaleRl), activity.findViewById(R.id.picRl));
            assertTrue(tiles.getGlobalVisibleRect(new Rect()) && activity.findViewById(R.id.picRl).getGlobalVisibleRect(new Rect()));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
