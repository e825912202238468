package cn.callalin.android.saturn.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live topic's menu toggles host-only mode, and its author may delete the topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LiveMoreMenuTest {

    @Test
    public void hostOnlyTogglesAndTheAuthorDeletes() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            AuthUser user = new AuthUser();
            user.setCallalinId("u1");
            user.setAuthToken("t1");
            AccountManager.getInstance().login(user, true, "");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final long[] deleted = {-1};
            LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    deleted[0] = intent.getLongExtra("__topic_id__", -1);
                }
            }, new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_DELETED"));
            TopicDetailJsonData topic = new TopicDetailJsonData();
            topic.setTopicId(42);
            final boolean[] hostOnly = new boolean[1];
            LiveMoreMenu menu = new LiveMoreMenu(activity);
            menu.init(activity, "key", "u1", topic, new LiveMoreMenu.SeeHostCallback() {
                @Override
                public void seeHostOnly(boolean only) {
                    hostOnly[0] = only;
                }
            });
            assertEquals(2, menu.getPopMenu().getItemCount());
            menu.getPopMenu().getItem(0).performClick();
            assertTrue(hostOnly[0]);
            assertEquals("取消只看主播", menu.getPopMenu().getItem(0).getText().toString());

            menu.getPopMenu().getItem(1).performClick();
            for (int i = 0; i < 100 && deleted[0] == -1; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(42L, deleted[0]);
            assertTrue(server.paths.contains("/api/open/topic/delete.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
