/*
 * Fetches interested cars by building InterestedCarApi from the three arguments and running it as
 * a Single. The paged response is mapped down to its item list, so callers never see paging data.
 */
package service

import api.InterestedCarApi
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.model.CarInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class InterestedCarServiceImpl : InterestedCarService {

    override fun fetchInterestedCars(cityCode: String, viewedCarIds: String, priceRange: Range): Single<List<CarInfo>> =
            InterestedCarApi(cityCode, viewedCarIds, priceRange).toSingle()
                    .map(InterestedCarListMapper)

    /**
     * A stateless singleton shared by every call, which returns the response's list as is.
     */
    private object InterestedCarListMapper : Function<PagingResponse<CarInfo>, List<CarInfo>> {
        override fun apply(t: PagingResponse<CarInfo>): List<CarInfo> {
            return t.itemList
        }
    }
}
