/*
 * Builds the recommended-questions URL, optionally filtered by serial ids. It fetches the result
 * as a list of topics through the shared API client held by ApiEnvironment.
 */
package home.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

import saturn.ApiEnvironment;

public class SaturnTopicApi {
    private static final String PATH = "/api/open/business/weizhang/recommend-asks.htm";

    public List<TopicListJsonData> getRecommendTopics(List<String> serialIds) throws InternalException, ApiException, HttpException {
        String url = PATH + "?_saturnVersion=12.7&type=2";

        // A null or empty list adds no serialIds parameter at all. Otherwise the ids are joined
        // with commas and no trailing comma, so [a, b] gives &serialIds=a,b.
        if (CollectionUtils.isNotEmpty(serialIds)) {
            StringBuilder sb = new StringBuilder("&serialIds=");
            for (int i = 0; i < serialIds.size(); i++) {
                sb.append(serialIds.get(i)).append(i == serialIds.size() - 1 ? "" : ",");
            }
            url += sb.toString();
        }
        Logger.d("HomeSaturnApi", "getSaturn url=" + url);
        // The cast selects the getList overload that takes a PageModel, and null is passed for it.
        return ApiEnvironment.getInstance().getApiClient().getList(new StringBuilder(url), (PageModel) null, TopicListJsonData.class);
    }
}
