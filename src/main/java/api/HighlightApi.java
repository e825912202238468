package api;

import java.util.Map;

import cn.callalin.rendavik.android.lib.base.BaseRequestApi;
import cn.callalin.rendavik.android.lib.model.entity.HighlightEntity;

/**
 * 车源的一条亮点详情。
 */
public class HighlightApi extends BaseRequestApi<HighlightEntity> {
    private final String carId;
    private final int highlightId;
    private final String city;

    public HighlightApi(String carId, int highlightId, String city) {
        this.carId = carId;
        this.highlightId = highlightId;
        this.city = city;
    }

    @Override
    public String getRequestUrl() {
        return "/api/open/v2/car/highlight.htm";
    }

    @Override
    public void fillParams(Map<String, String> params) {
        if (carId != null) params.put("carId", carId);
        params.put("highlightId", String.valueOf(highlightId));
        if (city != null) params.put("city", city);
    }
}
