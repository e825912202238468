package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

public class TopicApi extends SaturnApi {

    /**
     * 首页热门话题，按 pageParam 分页
     */
    public FetchMoreResponse<TopicListJsonData> getHomeHotTopicList(FetchMoreRequest pageParam) throws InternalException, ApiException, HttpException {
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/topic/hot.htm"), pageParam, TopicListJsonData.class);
    }
}
