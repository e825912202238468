/*
 * Keeps two older list calls for this module, each a single GET on a fixed path that returns
 * topics without paging; one reads a data list and the other reads the data array of the random
 * jinghua endpoint.
 */
package cn.callalin.android.saturn.weizhang.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.TopicListApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

public class WzTopicListApi extends TopicListApi {

    @Deprecated
    public List<TopicListJsonData> getTopicList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/weizhang/list.htm", TopicListJsonData.class);
    }

    @Deprecated
    public List<TopicListJsonData> getRandomJinghua() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/weizhang/random-jinghua.htm").getDataArray(TopicListJsonData.class);
    }
}
