package cn.callalin.android.comment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import cn.callalin.android.comment.CommentPermission;
import cn.callalin.android.comment.R;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The place's comment block loads the first page of the place's thread and shows the server total.
 */
@RunWith(RobolectricTestRunner.class)
public class MCCommentViewTest {

    @Test
    public void loadsThePlaceCommentsAndShowsTheTotal() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/comment/list.htm", "{\"success\":true,\"data\":{\"total\":7,\"commentList\":["
                    + "{\"commentId\":5,\"content\":\"a\"},{\"commentId\":4,\"content\":\"b\"}]}}");
            MCCommentView view = new MCCommentView(RuntimeEnvironment.application);
            view.setup("车友吐槽", "YOUR_COMMENT_APP_ID", "place-1");
            for (int i = 0; i < 300 && view.getCommentCount() == 0; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(2, view.getCommentCount());
            assertTrue(server.lastUri, server.lastUri.startsWith("/api/open/comment/list.htm?topic=place-1&cursor=0&limit=25"));
            TextView title = (TextView) view.findViewById(R.id.view_comment_title);
            assertEquals("车友吐槽（7）", title.getText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void aTapOnTheFooterRowOpensNoReply() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        CommentPermission.setAuthToken("token");
        try {
            server.serve("/api/open/comment/list.htm", "{\"success\":true,\"data\":{\"total\":7,\"commentList\":["
                    + "{\"commentId\":5,\"content\":\"a\"},{\"commentId\":4,\"content\":\"b\"}]}}");
            MCCommentView view = new MCCommentView(RuntimeEnvironment.application);
            view.setup("车友吐槽", "YOUR_COMMENT_APP_ID", "place-1");
            for (int i = 0; i < 300 && view.getCommentCount() == 0; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // header, the two comments, then the footer row
            view.listView.performItemClick(view.footerView, 3, 0);
            assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            CommentPermission.setAuthToken(null);
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
