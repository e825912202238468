/*
 * Fetches recommended car series by running RecommendSeriesApi with the city, series id and price
 * range as a Single, then reducing the paged response to its items.
 */
package service

import api.RecommendSeriesApi
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.model.CarSerialStats
import io.reactivex.Single
import io.reactivex.functions.Function

class RecommendSeriesServiceImpl : RecommendSeriesService {

    /**
     * The city and range may be null, and the api then simply omits those filters.
     */
    override fun fetchRecommendSeries(cityCode: String?, screenSeriesId: Int, priceRange: Range?): Single<List<CarSerialStats>> =
            RecommendSeriesApi(cityCode,screenSeriesId,priceRange).toSingle()
                    .map(RecommendSeriesListMapper)

    private object RecommendSeriesListMapper : Function<PagingResponse<CarSerialStats>, List<CarSerialStats>> {
        override fun apply(t: PagingResponse<CarSerialStats>): List<CarSerialStats> {
            return t.itemList
        }
    }

}
