package cn.callalin.android.qichetoutiao.lib.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The audio album loads its topics, sums the plays of the first topic and selects its first episode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AudioDetailActivityTest {

    @Test
    public void albumShowsItsEpisodes() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/topic/all-topics.htm", "{\"success\":true,\"data\":{\"subjectName\":\"养车课\",\"subjectDescription\":\"十分钟一集\","
                    + "\"topics\":[{\"realItemListData\":[{\"articleId\":1,\"title\":\"换机油\",\"hitCount\":100,\"source\":\"车友\"},"
                    + "{\"articleId\":2,\"title\":\"换轮胎\",\"hitCount\":200},{\"articleId\":3,\"title\":\"洗车\",\"hitCount\":9800}]},"
                    + "{\"realItemListData\":[{\"articleId\":4,\"title\":\"保险\"}]}]}}");
            AudioDetailActivity.start("12", 5L);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AudioDetailActivity activity = Robolectric.buildActivity(AudioDetailActivity.class, started).setup().get();
            TextView info = (TextView) activity.findViewById(R.id.audio_list_info);
            TextView selected = (TextView) activity.findViewById(R.id.select_article_name);
            for (int i = 0; i < 300 && selected.getText().length() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("养车课", ((TextView) activity.findViewById(R.id.audio_list_name)).getText().toString());
            assertEquals("3集全·1万", info.getText().toString());
            assertEquals("换机油", selected.getText().toString());
            assertTrue(server.paths.contains("/api/open/topic/all-topics.htm"));
            for (int i = 0; i < 300 && !server.paths.contains("/api/open/article/hit.htm"); i++) {
                Thread.sleep(10);
            }
            assertTrue(server.paths.contains("/api/open/article/hit.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void emptyAlbumOffersARetry() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/topic/all-topics.htm", "{\"success\":true,\"data\":{\"subjectName\":\"空\",\"topics\":[]}}");
            AudioDetailActivity.start("12", -1L);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AudioDetailActivity activity = Robolectric.buildActivity(AudioDetailActivity.class, started).setup().get();
            android.view.View retry = activity.findViewById(R.id.no_net_msg);
            for (int i = 0; i < 300 && retry.getVisibility() != android.view.View.VISIBLE; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(android.view.View.VISIBLE, retry.getVisibility());
            // the heart tapped before any episode is chosen counts as not liked yet
            activity.findViewById(R.id.news_tool_bar_like).performClick();
            int requests = server.paths.size();
            retry.performClick();
            for (int i = 0; i < 300 && server.paths.lastIndexOf("/api/open/topic/all-topics.htm") < requests; i++) {
                Thread.sleep(10);
            }
            assertTrue(server.paths.lastIndexOf("/api/open/topic/all-topics.htm") >= requests);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
