package cn.callalin.android.saturn.core.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.topic.report.PublishReportFragment;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;

import cn.callalin.wz.android.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The car-pickup report form restores its draft, suggests more words and pictures, and publishes the topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PublishReportFragmentTest {

    @Test
    public void savedReportIsPublishedAfterTheEssenceTip() throws Exception {
        final String[] created = new String[1];
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                if (path.equals("/api/open/topic/create.htm")) {
                    created[0] = lastBody;
                }
                return super.answerFor(path);
            }
        };
        String answer = "{\"success\":true,\"errorCode\":0,\"data\":{\"topicId\":77,\"tagId\":5,\"labelName\":\"秦\"}}";
        server.serve("/api/open/tag/detail.htm", answer).serve("/api/open/topic/create.htm", answer);
        BaseApi.setHostOverride(server.base());
        try {
            DraftEntity entity = new DraftEntity();
            entity.setPublishTopicType(110);
            entity.setExtraData("{\"carName\":\"秦PLUS\",\"price\":\"13.5\",\"content\":\"提车啦\","
                    + "\"imageList\":[{\"image\":{\"url\":\"http://img.example/1.jpg\",\"width\":800,\"height\":600},\"content\":\"车头\"}]}");
            DraftData draft = new DraftData();
            draft.setDraftEntity(entity);
            DraftDb.getInstance().saveOrUpdateDraftData(draft);

            FragmentContainerActivity.start(RuntimeEnvironment.getApplication(), PublishReportFragment.class, "提车作业",
                    PublishReportFragment.createArguments(new PublishReportFragment.PublishReportParams(5)), false);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
            assertEquals("秦PLUS", ((EditText) activity.findViewById(R.id.car_name)).getText().toString());

            activity.findViewById(R.id.submit).performClick();
            AlertDialog tip = null;
            for (int i = 0; i < 100 && (tip = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(shadowOf(tip).getMessage().toString().startsWith("再补充97字内容, 添加2张图片"));
            tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(activity.isFinishing());
            String form = URLDecoder.decode(created[0], "UTF-8");
            assertTrue(form, form.contains("topicType=110") && form.contains("\"carName\":\"秦PLUS\"") && form.contains("提车作业"));
            assertNull(DraftDb.getInstance().loadDraft(110));
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }

    @Test
    public void uploadedPhotoLosesItsNotUploadedCover() throws Exception {
        final CountDownLatch shown = new CountDownLatch(1);
        LocalApiServer server = new LocalApiServer() {
            @Override
            protected String answerFor(String path) {
                // the upload is answered once the photo's row is on screen
                if (path.equals("/api/open/upload.htm")) {
                    try {
                        shown.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return super.answerFor(path);
            }
        };
        server.serve("/api/open/tag/detail.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"tagId\":5,\"labelName\":\"秦\"}}")
                .serve("/api/open/upload.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"url\":\"http://img.example/2.jpg\"}}");
        BaseApi.setHostOverride(server.base());
        try {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.jpg");
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            DraftEntity entity = new DraftEntity();
            entity.setPublishTopicType(110);
            entity.setExtraData("{\"carName\":\"秦PLUS\",\"imageList\":[{\"image\":{},\"path\":\"" + photo.getPath() + "\",\"content\":\"车头\"}]}");
            DraftData draft = new DraftData();
            draft.setDraftEntity(entity);
            DraftDb.getInstance().saveOrUpdateDraftData(draft);

            FragmentContainerActivity.start(RuntimeEnvironment.getApplication(), PublishReportFragment.class, "提车作业",
                    PublishReportFragment.createArguments(new PublishReportFragment.PublishReportParams(5)), false);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
            RecyclerView images = (RecyclerView) activity.findViewById(R.id.recycleView);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, images.getChildAt(0).findViewById(R.id.cover).getVisibility());
            shown.countDown();
            for (int i = 0; i < 100 && images.getChildAt(0).findViewById(R.id.cover).getVisibility() != View.GONE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue(server.paths.contains("/api/open/upload.htm"));
            assertEquals(View.GONE, images.getChildAt(0).findViewById(R.id.cover).getVisibility());
        } finally {
            BaseApi.setHostOverride(null);
            server.stop();
        }
    }
}
