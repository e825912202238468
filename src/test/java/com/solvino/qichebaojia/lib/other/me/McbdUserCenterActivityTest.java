package com.solvino.qichebaojia.lib.other.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import event.EventBus;
import event.LogoutEvent;

/** The user centre shows the signed-in user and the topics the server lists for them; the profile page's logout comes to its own confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class McbdUserCenterActivityTest {

    @Test
    public void showsUserAndTopics() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/user/topic-list.htm", "{\"success\":true,\"data\":{\"itemList\":[{\"topicId\":5,\"title\":\"提车作业\"},{\"topicId\":6,\"title\":\"首保记录\"}],"
                + "\"cursor\":\"\",\"hasMore\":false}}");
        BaseApi.setHostOverride(server.base());
        try {
            AuthUser user = new AuthUser();
            user.setCallalinId("u7");
            user.setAuthToken("t7");
            user.setNickname("小王");
            AccountManager.getInstance().login(user, true, "");
            McbdUserCenterActivity page = Robolectric.buildActivity(McbdUserCenterActivity.class).setup().get();
            String shown = "";
            for (int i = 0; i < 200 && !shown.contains("|首保记录|"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                shown = texts(page.getWindow().getDecorView());
            }
            assertTrue(shown, shown.contains("|小王|") && shown.contains("|提车作业|") && shown.contains("|首保记录|"));
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("/api/open/user/topic-list.htm?userId=u7"));

            LogoutEvent logout = new LogoutEvent();
            logout.setActivity(page);
            EventBus.post(logout);
            assertTrue(logout.isHandled());
            // its 注意 prompt heads the window: no empty title row above the prompt's own card
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            TextView title = prompt.findViewById(com.solvino.qichebaojia.lib.R.id.title);
            int[] at = new int[2];
            title.getLocationInWindow(at);
            assertEquals("注意", title.getText().toString());
            assertEquals(prompt.getWindow().getDecorView().getPaddingTop() + ((View) title.getParent()).getTop() + title.getTop(), at[1]);
            page.finish();
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder("|");
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)).substring(1));
            }
        }
        return sb.toString();
    }
}
