package cn.callalin.android.saturn.core.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.core.view.HomeTitleBar;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The newer community home, started through its start(...), shows its title and the hot topics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewHomeActivityTest {

    @Test
    public void newHomeListsTheHotTopics() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/weizhang/hot.htm", "{\"success\":true,\"data\":{\"itemList\":[{\"topicId\":5,\"title\":\"t5\"},"
                    + "{\"topicId\":6,\"title\":\"t6\"}],\"cursor\":\"c2\",\"hasMore\":false}}");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            HomeActivity.start(from, new HomeParams());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            HomeTitleBar bar = (HomeTitleBar) home.findViewById(R.id.nav_bar);
            assertEquals(SaturnContext.getTitle(), bar.getTitle().getText().toString());

            ListView list = null;
            for (int i = 0; i < 100 && (list == null || list.getAdapter().getCount() - list.getFooterViewsCount() < 2); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                list = findList(home.findViewById(R.id.fragment_container));
                Thread.sleep(50);
            }
            assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
            assertTrue(server.paths.toString(), server.paths.toString().contains("/api/open/weizhang/hot.htm"));
            home.finish();
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
