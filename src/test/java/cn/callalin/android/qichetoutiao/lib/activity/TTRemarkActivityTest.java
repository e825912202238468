package cn.callalin.android.qichetoutiao.lib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Tapping a comment opens the reply page: it lists the comment's replies and the main thread goes idle. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TTRemarkActivityTest {

    @Test
    public void replyPageListsRepliesAndIdles() throws Exception {
        LocalApiServer server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        try {
            server.serve("/api/open/comment/remark-list.htm", "{\"success\":true,\"data\":{\"totalCount\":2,\"remarkList\":[{\"remarkId\":1,\"content\":\"同意\"},{\"remarkId\":2,\"content\":\"好车\"}]}}");
            CommentEntity comment = new CommentEntity();
            comment.setCommentId(5);
            comment.setRemarkCount(2);
            comment.setContent("这车不错");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TTRemarkActivity.class.getName());
            intent.putExtra("type", 0).putExtra("__extra_comment_entity__", comment);
            TTRemarkActivity activity = Robolectric.buildActivity(TTRemarkActivity.class, intent).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.remark_list);
            for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
                Thread.sleep(10);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
            assertTrue(server.paths.contains("/api/open/comment/remark-list.htm"));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
