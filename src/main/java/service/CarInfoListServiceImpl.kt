/*
 * Fetches one page of cars through CarInfoListApi.
 */
package service

import api.CarInfoListApi
import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.model.CarInfo
import io.reactivex.Single

class CarInfoListServiceImpl : CarInfoListService {

    override fun fetchCarInfos(brandId: Long, seriesId: Long, minPrice: Int, maxPrice: Int, pageSize: Int, sort: String?, cursor: String?): Single<PagingResponse<CarInfo>> {
        val api = CarInfoListApi(brandId, seriesId, minPrice, maxPrice, pageSize, sort)
        // The cursor is set on the api before it becomes a Single. The whole PagingResponse is
        // returned unmapped, unlike the other services.
        api.setCursor(cursor)
        return api.toSingle()
    }
}
