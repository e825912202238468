package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Club categories come from the community server; a club row opens that club's page; the title bar's back closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ClubCategoryActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h733dp-xxhdpi")
    public void categoriesAreListedAndAClubOpens() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/club/category-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"name\":\"品牌\",\"clubList\":[{\"clubId\":5,\"name\":\"秦车友会\"}]},"
                + "{\"name\":\"地区\",\"clubList\":[{\"clubId\":6,\"name\":\"北京车友会\"}]}]}");
        BaseApi.setHostOverride(server.base());
        try {
            ClubCategoryActivity activity = Robolectric.buildActivity(ClubCategoryActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ClubCategoryActivity.class)).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list_view);
            for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(4, list.getAdapter().getCount());
            assertEquals("地区", list.getAdapter().getItem(2));
            cn.callalin.bitauto.BitautoJobsTest.touch(list.getChildAt(3 - list.getFirstVisiblePosition()));
            Intent club = shadowOf(activity).getNextStartedActivity();
            assertEquals(LabelMainActivity.class.getName(), club.getComponent().getClassName());
            assertEquals(6L, club.getLongExtra("__club_id__", -1));
            // the club's page names it in its title row
            LabelMainActivity page = Robolectric.buildActivity(LabelMainActivity.class, club).setup().get();
            String drawn = cn.callalin.bitauto.BitautoJobsTest.drawnTexts(page.getWindow().getDecorView());
            assertTrue(drawn, drawn.contains("北京车友会|"));
            page.finish();
            // the title bar's back button shows its icon with room and closes the screen
            View back = ((NavigationBarLayout) activity.findViewById(R.id.navigation_bar)).getLeftPanel().getChildAt(0);
            assertTrue(back.getWidth() > 0 && back.getHeight() > 0 && back.getGlobalVisibleRect(new Rect()));
            back.performClick();
            assertTrue(activity.isFinishing());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
