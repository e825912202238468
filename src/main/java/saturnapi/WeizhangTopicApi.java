package saturnapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.weizhang.api.WzTopicApi;

/**
 * 油价详情页下方的油价话题，按游标分页。
 */
public class WeizhangTopicApi extends WzTopicApi {

    public FetchMoreResponse<TopicListJsonData> getFuelTopics(FetchMoreRequest request) throws InternalException, ApiException, HttpException {
        return httpGetFetchMoreResponse(new StringBuilder("/api/open/weizhang/fuel.htm"), request, TopicListJsonData.class);
    }
}
