/*
 * Builds the request for recommended car series from a fixed URL. fillParams adds the city, a
 * positive series filter and a price filter only when each is set. Price goes out either as
 * separate min and max bounds or as one range value, as PriceParamUtils decides for the current
 * context.
 */
package api

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.rendavik.android.lib.base.BaseRequestApi
import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.model.CarSerialStats
import util.PriceParamUtils

class RecommendSeriesApi(
    val cityCode: String?,
    val screenSeriesId: Int,
    val price: Range?
) : BaseRequestApi<PagingResponse<CarSerialStats>>() {
    override fun getRequestUrl(): String = "/api/open/v2/hot-car-series/haoche-list.htm"

    override fun fillParams(params: MutableMap<String, String>) {
        cityCode?.let { params.put("city",it) }
        // A zero or negative id means no series filter, so the parameter is left out.
        if (screenSeriesId > 0)
            params.put("screenSeriesId", screenSeriesId.toString())
        // An unlimited range sends no price parameter at all.
        if (price != null && Range.isUnlimited(price).not()) {
            // Either separate min/max bounds (multiplied by 10000) or a single range value
            if (PriceParamUtils.useMinMaxPrice(CallalinConfig.getContext())) {
                // From 10 sends minPrice "100000". A zero bound is omitted, and a top of
                // Integer.MAX_VALUE counts as open-ended.
                if (price.from > 0) params.put("minPrice", "${price.from * 10000}")
                if (price.to > 0 && price.to != Integer.MAX_VALUE) params.put(
                    "maxPrice",
                    "${price.to * 10000}"
                )
            } else {
                // A null request value adds nothing.
                price.toRequestValue()?.let {
                    params.put("priceRange", it)
                }
            }

        }
    }

}
