/*
 * Fetches hot stages for a city and an optional price range through HotStagesApi.
 */
package service

import api.HotStagesApi
import cn.callalin.android.optimus.lib.fragment.Range
import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.lib.model.entity.HotStages
import cn.callalin.rendavik.android.model.CarInfo
import io.reactivex.Single
import io.reactivex.functions.Function

class HotStagesServiceImpl : HotStagesService {

    override fun fetchHotStages(city: String?, priceRange: Range?): Single<HotStages> =
            HotStagesApi(city, priceRange).toSingle()
                    .map(HotStagesMapper)

    /**
     * Wraps the response's item list in a HotStages object and drops the paging data. It is
     * stateless and shared by every call.
     */
    private object HotStagesMapper : Function<PagingResponse<CarInfo>, HotStages> {
        override fun apply(t: PagingResponse<CarInfo>): HotStages {
            return HotStages(t.itemList)
        }

    }
}
