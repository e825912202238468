package cn.callalin.android.qichetoutiao.lib.search.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.news.subscribe.search.SubscribeMoreListActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news search shows the keyword's we-medias in their card; the card's "more" lists the we-medias from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SearchSubscribesViewTest {

    @Test
    public void searchShowsWeMediasAndMoreListsThem() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/search/all.htm", "{\"success\":true,\"data\":{\"weMedias\":[{\"tordaRiaId\":21,\"name\":\"车评老张\",\"summary\":\"说车\",\"count\":12000},"
                    + "{\"tordaRiaId\":22,\"name\":\"老张说车\",\"summary\":\"试驾\"}],\"itemList\":[{\"articleId\":1,\"title\":\"老张试驾\"}]}}");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.toutiao__search_input)).setText("老张");
            search.findViewById(R.id.toutiao__search_button).performClick();
            ViewGroup rows = (ViewGroup) search.findViewById(R.id.we_medias_container);
            for (int i = 0; i < 300 && rows.getChildCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, rows.getChildCount());
            assertEquals("老张说车", ((TextView) rows.getChildAt(1).findViewById(R.id.we_media_title)).getText().toString());
            assertEquals("1.2万订阅", ((TextView) rows.getChildAt(0).findViewById(R.id.we_media_number)).getText().toString());
            assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.we_media_number).getVisibility());

            server.serve("/api/open/we-media/list.htm", "{\"success\":true,\"data\":[{\"tordaRiaId\":31,\"name\":\"车评老张\"},{\"tordaRiaId\":32,\"name\":\"用车小李\"},"
                    + "{\"tordaRiaId\":33,\"name\":\"二手车王\"}]}");
            search.findViewById(R.id.click_2_more).performClick();
            Intent started = shadowOf(search).getNextStartedActivity();
            assertEquals(SubscribeMoreListActivity.class.getName(), started.getComponent().getClassName());
            SubscribeMoreListActivity more = Robolectric.buildActivity(SubscribeMoreListActivity.class, started).setup().get();
            ListView list = (ListView) more.findViewById(R.id.toutiao__subscribe_list);
            for (int i = 0; i < 300 && list.getAdapter().getCount() < 3; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("二手车王", ((SearchResultEntity.SearchTordaRiaEntity) list.getAdapter().getItem(2)).name);
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("keyword="));
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("/api/open/we-media/list.htm?categoryId=-1"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void enterOnAKeyboardSearchesOnce() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/search/all.htm", "{\"success\":true,\"data\":{\"itemList\":[{\"articleId\":1,\"title\":\"老张试驾\"}]}}");
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            EditText input = (EditText) search.findViewById(R.id.toutiao__search_input);
            input.setText("老张");
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            for (int i = 0; i < 300 && searches(server) < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(server.requestUris.toString(), 1, searches(server));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static int searches(LocalApiServer server) {
        int n = 0;
        for (String path : server.paths) {
            n += path.endsWith("/api/open/search/all.htm") ? 1 : 0;
        }
        return n;
    }
}
