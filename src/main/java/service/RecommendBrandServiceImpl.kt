/*
 * Fetches recommended brands by running RecommendBrandApi as a Single and keeping only the item
 * list of its paged response.
 */
package service

import api.RecommendBrandApi
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.model.CarBrandInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class RecommendBrandServiceImpl : RecommendBrandService {

    /**
     * A null range is handed to the api unchanged, along with the requested count.
     */
    override fun fetchRecommendBrands(range: Range?, count: Int): Single<List<CarBrandInfo>> =
        RecommendBrandApi(range, count)
            .toSingle()
            .map(RecommendBrandListMapper)

    /**
     * A stateless mapper shared by all calls.
     */
    private object RecommendBrandListMapper : Function<PagingResponse<CarBrandInfo>, List<CarBrandInfo>> {
        override fun apply(t: PagingResponse<CarBrandInfo>): List<CarBrandInfo> {
            return t.itemList
        }
    }
}
