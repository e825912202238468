package cn.callalin.android.saturn.core.utils;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.saturn.core.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.callback.ShareCallbacks;
import cn.callalin.wz.android.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A topic share reaches the share layer with the topic's title, the page's text in place of the body, and its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SaturnShareUtilsTest {

    @Test
    public void topicShareCarriesItsContent() {
        TopicDetailJsonData topic = new TopicDetailJsonData();
        topic.setTopicId(11L);
        topic.setTitle("提车作业");
        topic.setContent("正文");
        topic.setShareUrl("http://share.example/topic/11");
        final ShareManager.Params[] shared = new ShareManager.Params[1];
        SaturnShareUtils.shareTopicDetail("帖子详情", new TopicDetailDataService(topic, "附加说明"), false,
                new ShareCallbacks.ShareListener() {
                    @Override
                    public void beforeShare(ShareManager.Params params) {
                        shared[0] = params;
                    }
                });
        assertEquals("提车作业", shared[0].getShareTitle());
        assertEquals("附加说明", shared[0].getShareContent());
        assertEquals("http://share.example/topic/11", shared[0].getShareUrl());
    }
}
