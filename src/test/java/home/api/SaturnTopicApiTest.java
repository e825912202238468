package home.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.LocalApiServer;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import saturn.ApiEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaturnTopicApiTest {
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        BaseApi.setHostOverride(server.base());
        String topics = "{\"success\":true,\"data\":{\"itemList\":[{\"topicId\":5,\"title\":\"t5\"},{\"topicId\":6}],"
                + "\"cursor\":\"c2\",\"hasMore\":true}}";
        server.serve("/api/open/topic/list-by-jinghua.htm", topics).serve("/api/open/business/weizhang/recommend-asks.htm", topics);
    }

    @After
    public void tearDown() {
        BaseApi.setHostOverride(null);
        server.stop();
    }

    @Test
    public void recommendTopicsJoinSerialIds() throws Exception {
        List<TopicListJsonData> topics = new SaturnTopicApi().getRecommendTopics(Arrays.asList("11", "22"));
        assertTrue(server.lastUri, server.lastUri.contains("/api/open/business/weizhang/recommend-asks.htm?_saturnVersion=12.7&type=2&serialIds=11,22&"));
        assertEquals(2, topics.size());
        assertEquals("t5", topics.get(0).getTitle());
    }

    @Test
    public void jinghuaBySerialFollowsCursor() throws Exception {
        PageModel page = new PageModel(PageModel.PageMode.CURSOR, 1, 20);
        page.setCursor("c1");
        List<TopicItemViewModel> list = ApiEnvironment.getInstance().getTopicApi().getJinghuaTopicListBySerial(page, "33");
        assertTrue(server.lastUri, server.lastUri.contains("serialId=33&cursor=c1&pageSize=20"));
        assertEquals(5, list.get(0).topicData.getTopicId());
        assertEquals("c2", page.getNextPageCursor());
    }
}
