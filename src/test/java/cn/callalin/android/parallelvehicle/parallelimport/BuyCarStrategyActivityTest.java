package cn.callalin.android.parallelvehicle.parallelimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.parallelvehicle.RecordingServer;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The buying tips: the page named in the link is selected, and it lists the articles of its channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BuyCarStrategyActivityTest {

    @Test
    public void linkedPageListsItsChannelsArticles() throws Exception {
        RecordingServer server = new RecordingServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/article/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":[{\"articleId\":1,\"title\":\"提车时要查的五件事\"},"
                    + "{\"articleId\":2,\"title\":\"三包与保修\"}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCarStrategyActivity.class)
                    .setData(Uri.parse("http://parallel.nav.example/strategy?page=376"));
            BuyCarStrategyActivity activity = Robolectric.buildActivity(BuyCarStrategyActivity.class, intent).setup().get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_buy_car_strategy);
            assertEquals(2, pager.getCurrentItem());
            for (int i = 0; i < 300 && server.find("channelId=376") == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            assertNotNull(server.requests.toString(), server.find("GET /api/open/article/list.htm?channelId=376"));
            ListView list = (ListView) ((StrategyFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                    .getItem(2)).getView();
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            }
            TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1);
            assertEquals("三包与保修", title.getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
