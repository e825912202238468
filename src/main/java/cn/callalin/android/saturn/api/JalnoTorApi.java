package cn.callalin.android.saturn.api;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.data.form.SendTopicForm;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.topic.JalnoTorResult;

/**
 * 帖子接口
 */
public class JalnoTorApi extends SaturnApi {

    /**
     * 车友会中某一标签的帖子，limitId 为上一页最后一条的位置，0 表示第一页
     */
    public List<TopicListJsonData> getTopicListByTag(long clubId, long tagId, int topicType, long limitId) throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/topic/list-by-tag.htm?clubId=" + clubId + "&tagId=" + tagId
                + "&topicType=" + topicType + "&limitId=" + limitId, TopicListJsonData.class);
    }

    /**
     * 给投票帖的一个选项投票
     */
    public JalnoTorResult vote(long topicId, long optionId) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/vote/vote.htm", Arrays.asList(new NameValuePair("topicId", String.valueOf(topicId)),
                new NameValuePair("optionId", String.valueOf(optionId)))).getData(JalnoTorResult.class);
    }

    /**
     * 发表一个帖子，返回新帖
     */
    public TopicListJsonData sendTopic(SendTopicForm form) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/topic/create.htm", form.toParams()).getData(TopicListJsonData.class);
    }
}
