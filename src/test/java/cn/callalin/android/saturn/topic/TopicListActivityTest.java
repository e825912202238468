package cn.callalin.android.saturn.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.core.config.CallalinConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    @Test
    public void firstPageOfTheTagIsListedAndTheNextPageStartsAfterTheLastReply() throws Exception {
        CallalinConfig.init(RuntimeEnvironment.getApplication());
        final List<String> uris = new CopyOnWriteArrayList<String>();
        // The list asks for the next page as soon as all its rows show; that page is empty.
        LocalApiServer server = new LocalApiServer() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                super.handle(exchange);
                uris.add(lastUri);
                serve("/api/open/topic/list-by-tag.htm", "{\"success\":true,\"errorCode\":0,\"data\":[]}");
            }
        };
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/topic/list-by-tag.htm", "{\"success\":true,\"errorCode\":0,\"data\":["
                    + "{\"topicId\":11,\"title\":\"一\",\"lastReplyTime\":2000},"
                    + "{\"topicId\":12,\"title\":\"二\",\"lastReplyTime\":1000}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
                    .putExtra("__title__", "标签").putExtra("__filter_type__", 1)
                    .putExtra("__tag_id__", 3L).putExtra("__club_id__", 5L);
            TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();

            for (int i = 0; i < 100 && uris.size() < 2; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(2, activity.adapter.getCount());
            assertTrue(uris.get(0), uris.get(0).contains("clubId=5&tagId=3&topicType=-1&limitId=0"));
            assertTrue(uris.get(1), uris.get(1).contains("clubId=5&tagId=3&topicType=-1&limitId=1000"));
            assertEquals(1000L, activity.limitId);
            android.view.View back = ((cn.callalin.android.saturn.ui.NavigationBarLayout) activity.findViewById(cn.callalin.android.saturn.R.id.navigation_bar)).getLeftPanel();
            assertTrue(back.getWidth() > 0 && back.getGlobalVisibleRect(new android.graphics.Rect())); // the tapped left panel shows the back icon
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
