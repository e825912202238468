package cn.callalin.android.parallelvehicle.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dealer community's topics of one kind are listed from the server. */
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
}
