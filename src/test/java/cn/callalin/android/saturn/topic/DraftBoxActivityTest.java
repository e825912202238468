package cn.callalin.android.saturn.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.service.SendDraftService;
import cn.callalin.wz.android.app.MyApplication;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A reply left in the draft box is sent again by the draft service and leaves the box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DraftBoxActivityTest {

    @Test
    public void draftReplyIsResent() throws Exception {
        final String[] sent = new String[1];
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                // before the reply goes out, so the sender sees the body kept once it has its answer
                if (path.equals("/api/open/comment/create.htm")) {
                    sent[0] = lastBody;
                }
                return super.answerFor(path);
            }
        };
        server.serve("/api/open/comment/create.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"commentId\":31,\"content\":\"同问\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            DraftEntity entity = new DraftEntity();
            entity.setTopicId(12);
            entity.setContent("同问");
            DraftData draft = new DraftData();
            draft.setDraftEntity(entity);
            DraftDb.getInstance().saveOrUpdateDraftData(draft);

            DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
            ListView list = (ListView) box.findViewById(R.id.list_view);
            for (int i = 0; i < 300 && list.getAdapter().getCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals("回复：同问", list.getAdapter().getItem(0));
            shadowOf(list).performItemClick(0);
            Intent send = shadowOf(box).getNextStartedService();
            Robolectric.buildIntentService(SendDraftService.class, send).create().handleIntent();

            String form = URLDecoder.decode(sent[0], "UTF-8");
            assertTrue(form, form.contains("topicId=12") && form.contains("content=同问"));
            assertNull(DraftDb.getInstance().loadDataByDraftId(entity.getId()));
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("回复成功", shadowOf(shown).getContentText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void replyAnsweredWithoutDataSaysItFailed() throws Exception {
        LocalApiServer server = new LocalApiServer();
        server.serve("/api/open/comment/create.htm", "{\"success\":true,\"errorCode\":0}");
        BaseApi.setHostOverride(server.base());
        try {
            DraftEntity entity = new DraftEntity();
            entity.setTopicId(12);
            entity.setContent("同问");
            DraftData draft = new DraftData();
            draft.setDraftEntity(entity);
            DraftDb.getInstance().saveOrUpdateDraftData(draft);

            Intent send = new Intent(RuntimeEnvironment.getApplication(), SendDraftService.class)
                    .putExtra("__draft_id__", entity.getId().longValue());
            Robolectric.buildIntentService(SendDraftService.class, send).create().handleIntent();

            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("提交失败,去草稿箱继续提交", shadowOf(shown).getContentText().toString());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
