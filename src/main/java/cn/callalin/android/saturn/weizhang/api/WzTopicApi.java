/*
 * Wraps the module's topic endpoints on top of the inherited TopicApi HTTP helpers. The hot list
 * and the jinghua lists come back as paged FetchMoreResponse results. The home call unwraps one
 * WzHomeJsonData object, and the random call returns a plain array. Each method only builds a
 * relative URL and hands it to those helpers, so errors surface as the three declared exception
 * types.
 */
package cn.callalin.android.saturn.weizhang.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.api.util.FetchMoreUtils;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.weizhang.data.WzHomeJsonData;

import java.util.List;

public class WzTopicApi extends TopicApi {

    /**
     * Overrides the parent's hot list so that this module reads its own endpoint; the base path
     * and the paging request go together to the inherited helper.
     */
    @Override
    public FetchMoreResponse<TopicListJsonData> getHomeHotTopicList(FetchMoreRequest pageParam) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append("/api/open/weizhang/hot.htm");
        return httpGetFetchMoreResponse(url, pageParam, TopicListJsonData.class);
    }

    public WzHomeJsonData getHomeJsonData() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/weizhang/home.htm").getData(WzHomeJsonData.class);
    }

    @Deprecated
    public List<TopicListJsonData> getRandomJinghua() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/weizhang/random-jinghua.htm").getDataArray(TopicListJsonData.class);
    }

    public FetchMoreResponse<TopicListJsonData> getJinghuaTopicListByTagId(long clubId, long tagId, FetchMoreRequest pageParam) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append("/api/open/topic/list-by-jinghua.htm");
        url.append("?clubId=").append(clubId);
        url.append("&tagId=").append(tagId);
        // Paging fields from pageParam are added after clubId and tagId, so the query string
        // already starts with '?' by this point.
        FetchMoreUtils.appendParams(url, pageParam);

        return httpGet(url.toString()).parseFetchMoreResponse(TopicListJsonData.class);
    }

    public FetchMoreResponse<TopicListJsonData> getJinghuaTopicListByClubId(long clubId, FetchMoreRequest pageParam) throws InternalException, ApiException, HttpException {
        StringBuilder url = new StringBuilder();
        url.append("/api/open/topic/list-by-jinghua.htm");
        url.append("?clubId=").append(clubId);
        return httpGetFetchMoreResponse(url, pageParam, TopicListJsonData.class);
    }
}
