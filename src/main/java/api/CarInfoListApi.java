package api;

import java.util.Map;

import cn.callalin.rendavik.android.lib.base.BaseRequestApi;
import cn.callalin.rendavik.android.lib.base.PagingResponse;
import cn.callalin.rendavik.android.model.CarInfo;

/**
 * 分页车源列表，可按品牌、车系、价格（元）筛选和排序。
 */
public class CarInfoListApi extends BaseRequestApi<PagingResponse<CarInfo>> {
    private final long brandId;
    private final long seriesId;
    private final int minPrice;
    private final int maxPrice;
    private final int pageSize;
    private final String sort;
    private String cursor;

    public CarInfoListApi(long brandId, long seriesId, int minPrice, int maxPrice, int pageSize, String sort) {
        this.brandId = brandId;
        this.seriesId = seriesId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.pageSize = pageSize;
        this.sort = sort;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public String getRequestUrl() {
        return "/api/open/v2/car/list.htm";
    }

    @Override
    public void fillParams(Map<String, String> params) {
        if (brandId > 0) params.put("brandId", String.valueOf(brandId));
        if (seriesId > 0) params.put("seriesId", String.valueOf(seriesId));
        if (minPrice > 0) params.put("minPrice", String.valueOf(minPrice));
        if (maxPrice > 0 && maxPrice != Integer.MAX_VALUE) params.put("maxPrice", String.valueOf(maxPrice));
        if (pageSize > 0) params.put("pageSize", String.valueOf(pageSize));
        if (sort != null) params.put("sort", sort);
        if (cursor != null) params.put("cursor", cursor);
    }
}
