package cn.callalin.android.saturn.core.refactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.refactor.detail.activity.CommentDetailActivity;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A comment's detail page shows the comment and its replies from the community server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CommentDetailActivityTest {

    @Test
    public void commentAndItsRepliesAreShown() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/comment/detail.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"comment\":{\"commentId\":9,\"nickname\":\"老王\",\"content\":\"油耗多少\"},"
                + "\"replyList\":[{\"nickname\":\"小李\",\"content\":\"七个油\"},{\"nickname\":\"阿张\",\"content\":\"八个\"}]}}");
        BaseApi.setHostOverride(server.base());
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            CommentDetailActivity.start(new CommentDetailParams(3, 9));
            Intent intent = shadowOf(from).getNextStartedActivity();
            CommentDetailActivity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
            TextView comment = (TextView) activity.findViewById(R.id.comment_content);
            for (int i = 0; i < 100 && comment.getText().length() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("老王：油耗多少", comment.getText().toString());
            ListView replies = (ListView) activity.findViewById(R.id.reply_list);
            assertEquals(2, replies.getAdapter().getCount());
            assertEquals("阿张：八个", replies.getAdapter().getItem(1));
            assertTrue(server.paths.contains("/api/open/comment/detail.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
