package api;

import java.util.Map;

import cn.callalin.android.optimus.lib.fragment.Range;
import cn.callalin.rendavik.android.lib.base.BaseRequestApi;
import cn.callalin.rendavik.android.lib.base.PagingResponse;
import cn.callalin.rendavik.android.model.CarBrandInfo;

/**
 * 价格区间内推荐的品牌，最多 count 个。
 */
public class RecommendBrandApi extends BaseRequestApi<PagingResponse<CarBrandInfo>> {
    private final Range range;
    private final int count;

    public RecommendBrandApi(Range range, int count) {
        this.range = range;
        this.count = count;
    }

    @Override
    public String getRequestUrl() {
        return "/api/open/v2/brand/recommend-list.htm";
    }

    @Override
    public void fillParams(Map<String, String> params) {
        if (count > 0) params.put("limit", String.valueOf(count));
        PriceRangeParams.fill(params, range);
    }
}
