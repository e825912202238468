package cn.callalin.android.qichetoutiao.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import cn.callalin.wz.android.app.MyApplication;

/**
 * The article page loads the article named by its extra and shows its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NewsDetailsActivityTest {

    @Test
    public void showsTheLoadedArticleTitle() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/article/detail.htm", "{\"success\":true,\"data\":{\"articleId\":7,\"title\":\"新车上市\",\"content\":\"<p>x</p>\"}}");
            Intent intent = new Intent(RuntimeEnvironment.application, NewsDetailsActivity.class);
            intent.putExtra("qc_extra_article_id", 7L);
            NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
            TextView title = (TextView) activity.findViewById(R.id.news_details_title);
            for (int i = 0; i < 300 && !"新车上市".contentEquals(title.getText()); i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("新车上市", title.getText().toString());
            assertTrue(activity.article != null && activity.article.getArticleId() == 7L);
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
