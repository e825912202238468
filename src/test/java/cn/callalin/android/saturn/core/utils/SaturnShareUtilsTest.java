package cn.callalin.android.saturn.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Topic and tag shares reach the share chooser with the topic's texts and the tag's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SaturnShareUtilsTest {

    @Test
    public void topicAndTagSharesCarryTheirContent() {
        Application app = RuntimeEnvironment.getApplication();
        TopicDetailJsonData topic = new TopicDetailJsonData();
        topic.setTopicId(11L);
        topic.setTitle("提车作业");
        topic.setContent("正文");
        topic.setShareUrl("http://share.example/topic/11");
        SaturnShareUtils.shareTopicDetail("帖子详情", new TopicDetailDataService(topic, "附加说明"), false);
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("提车作业", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("附加说明 http://share.example/topic/11", shared.getStringExtra(Intent.EXTRA_TEXT));

        SaturnShareUtils.shareTagDetail(null, 9L, 1L, "秦");
        String text = shadowOf(app).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("saturn-tag-detail") && text.contains("tagId%3D9"));
    }
}
