package cn.callalin.android.saturn.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's own follow list comes from the community server; the title counts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FollowListFragmentTest {

    @Test
    public void ownFollowListIsCountedInTheTitle() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/user/follow-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"nickname\":\"甲\"},{\"nickname\":\"乙\"}]}");
        BaseApi.setHostOverride(server.base());
        try {
            AuthUser user = new AuthUser();
            user.setCallalinId("u1");
            user.setAuthToken("t1");
            AccountManager.getInstance().login(user, true, "");
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            Bundle args = new Bundle();
            args.putString(FollowListFragment.KEY_USER_ID, "u1");
            FragmentContainerActivity.start(from, FollowListFragment.class, "关注", args);
            Intent intent = shadowOf(from).getNextStartedActivity();
            FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
            NavigationBarLayout bar = (NavigationBarLayout) activity.findViewById(R.id.navigation_bar);
            for (int i = 0; i < 100 && !bar.getTitleTextView().getText().toString().contains("("); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("我关注的人(2)", bar.getTitleTextView().getText().toString());
            ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.list_container)).getChildAt(0);
            assertEquals("乙", list.getAdapter().getItem(1));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
