package cn.callalin.android.qichetoutiao.lib.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.news.SubVideoOrAudioListActivity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The audio card lists the album's first episodes; its "more" opens the album's page, which lists all of them from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AudioContentViewTest {

    @Test
    public void cardListsEpisodesAndMoreListsTheAlbum() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            String episodes = "[{\"articleId\":1,\"title\":\"换机油\"},{\"articleId\":2,\"title\":\"换轮胎\"},"
                    + "{\"articleId\":3,\"title\":\"洗车\"},{\"articleId\":4,\"title\":\"打蜡\"}]";
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AudioContentView card = new AudioContentView(host, null);
            host.setContentView(card);
            HomeHeaderEntity header = new HomeHeaderEntity();
            header.title = "养车课";
            header.ownerId = 7;
            header.articleList = JSON.parseArray(episodes, ArticleListEntity.class).subList(0, 3);
            card.setData(header);
            ViewGroup rows = (ViewGroup) card.findViewById(R.id.toutiao__audio_container);
            assertEquals(3, rows.getChildCount());
            assertEquals("换轮胎", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

            server.serve("/api/open/article/list.htm", "{\"success\":true,\"data\":" + episodes + "}");
            card.findViewById(R.id.toutiao__item_more).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(SubVideoOrAudioListActivity.class.getName(), started.getComponent().getClassName());
            SubVideoOrAudioListActivity album = Robolectric.buildActivity(SubVideoOrAudioListActivity.class, started).setup().get();
            ListView list = null;
            for (int i = 0; i < 300 && (list == null || list.getAdapter().getCount() < 4); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                list = findList((ViewGroup) album.getWindow().getDecorView());
            }
            assertEquals("打蜡", ((ArticleListEntity) list.getAdapter().getItem(3)).getTitle());
            assertEquals("养车课", ((TextView) album.findViewById(R.id.title_bar_title)).getText().toString());
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("ownerId=7"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ListView found = findList((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
