package cn.callalin.android.qichetoutiao.lib.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The video page lists the article's comments and hot comments from the comment server under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VideoNewsActivityTest {

    @Test
    public void showsTheVideosComments() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/comment/list.htm", "{\"success\":true,\"data\":{\"total\":7,\"commentList\":[{\"commentId\":9,\"content\":\"拍得清楚\"},"
                    + "{\"commentId\":8,\"content\":\"学到了\"}],\"recommendList\":[{\"commentId\":3,\"content\":\"最热的一条\"}]}}");
            ArticleEntity article = new ArticleEntity();
            article.setArticleId(42L);
            article.setTitle("冬天怎么热车");
            VideoNewsActivity.start(RuntimeEnvironment.getApplication(), article);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            VideoNewsActivity activity = Robolectric.buildActivity(VideoNewsActivity.class, started).setup().get();
            View root = activity.findViewById(android.R.id.content);
            for (int i = 0; i < 300 && !texts(root).contains("拍得清楚"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String shown = texts(root);
            assertTrue(shown, shown.contains("冬天怎么热车") && shown.contains("最热的一条")
                    && shown.contains("拍得清楚"));
            assertTrue(server.requestUris.toString(),
                    server.requestUris.toString().contains("/api/open/comment/list.htm?topic=42&cursor=0"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
