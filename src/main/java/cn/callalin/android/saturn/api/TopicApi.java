package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.Collections;
import java.util.List;

import saturn.ApiEnvironment;

public class TopicApi extends SaturnApi {

    /**
     * 首页热门话题，按 pageParam 分页
     */
    public FetchMoreResponse<TopicListJsonData> getHomeHotTopicList(FetchMoreRequest pageParam) throws InternalException, ApiException, HttpException {
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/topic/hot.htm"), pageParam, TopicListJsonData.class);
    }

    public List<TopicItemViewModel> getJinghuaTopicList(PageModel pageModel) throws InternalException, ApiException, HttpException {
        return ApiEnvironment.getInstance().convertTopics(
                getList(new StringBuilder("/api/open/topic/list-by-jinghua.htm"), pageModel, TopicListJsonData.class));
    }

    public List<TopicItemViewModel> getJinghuaTopicListBySerial(PageModel pageModel, String serialId) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder("/api/open/topic/list-by-jinghua.htm?serialId=").append(serialId);
        return ApiEnvironment.getInstance().convertTopics(getList(url, pageModel, TopicListJsonData.class));
    }

    public void reportTopicShared(long topicId) throws InternalException, ApiException, HttpException {
        httpGet("/api/open/topic/share.htm?topicId=" + topicId);
    }

    public void deleteTopic(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/topic/delete.htm", Collections.singletonList(new NameValuePair("topicId", String.valueOf(topicId))));
    }
}
