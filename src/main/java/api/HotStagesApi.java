package api;

import java.util.Map;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.rendavik.android.lib.base.BaseRequestApi;
import cn.callalin.rendavik.android.lib.base.PagingResponse;
import cn.callalin.rendavik.android.model.CarInfo;

/**
 * 城市里热门的分期车源。
 */
public class HotStagesApi extends BaseRequestApi<PagingResponse<CarInfo>> {
    private final String city;
    private final Range priceRange;

    public HotStagesApi(String city, Range priceRange) {
        this.city = city;
        this.priceRange = priceRange;
    }

    @Override
    public String getRequestUrl() {
        return "/api/open/v2/hot-stages/list.htm";
    }

    @Override
    public void fillParams(Map<String, String> params) {
        if (city != null) params.put("city", city);
        PriceRangeParams.fill(params, priceRange);
    }
}
