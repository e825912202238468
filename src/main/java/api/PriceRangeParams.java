package api;

import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.optimus.lib.fragment.Range;
import util.PriceParamUtils;

/**
 * 价格区间参数，规则同 RecommendSeriesApi：单位万元，不限时不传。
 */
class PriceRangeParams {
    static void fill(Map<String, String> params, Range price) {
        if (price == null || Range.isUnlimited(price)) {
            return;
        }
        if (PriceParamUtils.useMinMaxPrice(CallalinConfig.getContext())) {
            if (price.getFrom() > 0) params.put("minPrice", String.valueOf(price.getFrom() * 10000));
            if (price.getTo() > 0 && price.getTo() != Integer.MAX_VALUE) params.put("maxPrice", String.valueOf(price.getTo() * 10000));
        } else {
            String value = price.toRequestValue();
            if (value != null) params.put("priceRange", value);
        }
    }
}
