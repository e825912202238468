/*
 * Fetches a single SearchByPersonalityResult from its endpoint via getData, sending no query
 * parameters.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.SearchByPersonalityResult;

/*
接口名：性格搜车
路径：/api/open/bitauto/recommend/search-by-personality.htm
 */
public class BitautoRecommendSearchByPersonalityApi extends BitAutoCacheBaseRequestApi<SearchByPersonalityResult> {
    @Override
    public SearchByPersonalityResult request() throws ApiException, HttpException, InternalException {
        // The class holds no state, so repeated request calls always hit the same bare URL.
        return getData("/api/open/bitauto/recommend/search-by-personality.htm", SearchByPersonalityResult.class);
    }
}
