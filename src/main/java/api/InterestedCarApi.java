package api;

import java.util.Map;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.rendavik.android.lib.base.BaseRequestApi;
import cn.callalin.rendavik.android.lib.base.PagingResponse;
import cn.callalin.rendavik.android.model.CarInfo;

/**
 * 根据浏览过的车源推荐感兴趣的车。
 */
public class InterestedCarApi extends BaseRequestApi<PagingResponse<CarInfo>> {
    private final String cityCode;
    private final String viewedCarIds;
    private final Range priceRange;

    public InterestedCarApi(String cityCode, String viewedCarIds, Range priceRange) {
        this.cityCode = cityCode;
        this.viewedCarIds = viewedCarIds;
        this.priceRange = priceRange;
    }

    @Override
    public String getRequestUrl() {
        return "/api/open/v2/car/interested-list.htm";
    }

    @Override
    public void fillParams(Map<String, String> params) {
        if (cityCode != null) params.put("city", cityCode);
        if (viewedCarIds != null) params.put("viewedCarIds", viewedCarIds);
        PriceRangeParams.fill(params, priceRange);
    }
}
