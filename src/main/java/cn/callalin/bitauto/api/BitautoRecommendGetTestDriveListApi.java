/*
 * Fetches the test drive recommendation list, with no parameters, as RecommendTestDriveItem
 * objects parsed by getArrayData.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.RecommendTestDriveItem;

import java.util.List;

/*
 * 推荐　试驾车型列表
 */
public class BitautoRecommendGetTestDriveListApi extends BitAutoCacheBaseRequestApi<List<RecommendTestDriveItem>> {

    @Override
    public List<RecommendTestDriveItem> request()
            throws ApiException, HttpException, InternalException {
        // Nothing is configurable, so every call to request uses the same URL with no query
        // string.
        return getArrayData("/api/open/bitauto/recommend/get-test-drive-list.htm", RecommendTestDriveItem.class);
    }

}
