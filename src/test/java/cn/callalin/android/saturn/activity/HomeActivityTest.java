package cn.callalin.android.saturn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.SaturnContext;
import cn.callalin.android.saturn.fragment.HomeFragment;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void communityHomeShowsItsTitleAndTheHotTopics() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/weizhang/hot.htm", "{\"success\":true,\"data\":{\"itemList\":[{\"topicId\":5,\"title\":\"t5\"},"
                    + "{\"topicId\":6,\"title\":\"t6\"}],\"cursor\":\"c2\",\"hasMore\":false}}");
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
            assertTrue(home instanceof HomeFragment);
            NavigationBarLayout nav = (NavigationBarLayout) activity.findViewById(R.id.nav);
            assertEquals(SaturnContext.getTitle(), nav.getTitleTextView().getText().toString());

            ListView list = null;
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                list = findList(activity.findViewById(R.id.fragment_container));
                if (list != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 2) {
                    break;
                }
                Thread.sleep(50);
            }
            assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
            assertTrue(server.lastUri, server.lastUri.contains("/api/open/weizhang/hot.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
