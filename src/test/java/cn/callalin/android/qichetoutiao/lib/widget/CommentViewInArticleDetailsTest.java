package cn.callalin.android.qichetoutiao.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The article's comment preview keeps at most two comments and drops a repeat of the first.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentViewInArticleDetailsTest {

    @Test
    public void showsTwoCommentsWithoutRepeatingTheFirst() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/comment/list.htm", "{\"success\":true,\"data\":{\"total\":9,\"commentList\":["
                    + "{\"commentId\":1,\"content\":\"a\"},{\"commentId\":1,\"content\":\"a\"},"
                    + "{\"commentId\":2,\"content\":\"b\"},{\"commentId\":3,\"content\":\"c\"}]}}");
            CommentViewInArticleDetails view = new CommentViewInArticleDetails(RuntimeEnvironment.application);
            view.loadTopic("42");
            LinearLayout container = (LinearLayout) view.findViewById(R.id.view_comment_header_comment);
            for (int i = 0; i < 300 && container.getChildCount() == 0; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, container.getChildCount());
            assertTrue(server.requestUris.toString(), server.requestUris.toString().contains("/api/open/comment/list.htm?topic=42&cursor=0"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
