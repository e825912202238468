/*
 * Declares a paged car-list fetch by brand, series, price, page size, sort and cursor, returning
 * the paging response.
 */
package service

import cn.callalin.rendavik.android.lib.base.PagingResponse
import cn.callalin.rendavik.android.model.CarInfo
import io.reactivex.Single

interface CarInfoListService {

    fun fetchCarInfos(brandId: Long, seriesId: Long, minPrice: Int, maxPrice: Int, pageSize: Int, sort: String?, cursor: String?): Single<PagingResponse<CarInfo>>
}
