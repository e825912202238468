package cn.callalin.android.parallelvehicle.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.loadmore.LoadMoreView;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The dealer community's topics of one kind are listed from the server; a failed next page can be asked for again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CompanyCommunityTopicListActivityTest {

    @Test
    public void topicsOfTheKindAreListed() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/topic/list-by-company-type.htm", "{\"success\":true,\"data\":{\"itemList\":[{\"topicId\":5,\"title\":\"t5\"},"
                    + "{\"topicId\":6,\"title\":\"t6\"}],\"cursor\":\"c2\",\"hasMore\":false}}");
            CompanyCommunityTopicListActivity.start(RuntimeEnvironment.getApplication(), 2, "车商动态");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity activity = Robolectric.buildActivity(CompanyCommunityTopicListActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list_view);
            BuyerListScreensTest.waitForRows(list, 2);
            assertNotNull(server.requests.toString(), server.find("/api/open/topic/list-by-company-type.htm?type=2"));
            assertEquals("t6", ((TextView) list.getAdapter().getView(1, null, list)
                    .findViewById(cn.callalin.android.saturn.R.id.tv_title)).getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void aFailedNextPageCanBeAskedForAgain() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            String path = "/api/open/topic/list-by-company-type.htm";
            server.serve(path, "{\"success\":true,\"data\":{\"itemList\":[{\"topicId\":5,\"title\":\"t5\"}],\"cursor\":\"c2\",\"hasMore\":true}}");
            Activity activity = Robolectric.buildActivity(CompanyCommunityActivity.class).setup().get();
            ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.fl_content)).getChildAt(0);
            BuyerListScreensTest.waitForRows(list, 3); // the kinds row, t5 and the footer
            LoadMoreView footer = (LoadMoreView) list.getAdapter().getView(2, null, list);
            server.serve(path, 500, "");
            for (int i = 0; i < 2; i++) { // the list stops at its end twice: the next page is asked for each time
                footer.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                for (int wait = 0; wait < 100 && footer.getStatus() == LoadView.Status.ON_LOADING; wait++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                }
            }
            int asked = 0;
            for (String request : server.requests) {
                asked += request.contains(path) ? 1 : 0;
            }
            assertEquals(server.requests.toString(), 3, asked);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
