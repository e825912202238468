package cn.callalin.android.qichetoutiao.lib.news;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The favourites page lists the favoured article by its loaded title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewsCollectActivityTest {

    @Test
    public void listsTheFavouredArticle() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/article/detail.htm", "{\"success\":true,\"data\":{\"articleId\":7,\"title\":\"新车上市\"}}");
            new FavorManager().addFavor(7L, 0);
            NewsCollectActivity activity = Robolectric.buildActivity(NewsCollectActivity.class).setup().get();
            ListView list = (ListView) ((ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
            for (int i = 0; i < 300 && list.getCount() == 0; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("新车上市", list.getItemAtPosition(0));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
